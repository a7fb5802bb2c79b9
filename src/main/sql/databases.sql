-- Prebuilt database shipped in assets as databases.db.
-- Build: sqlite3 databases.db < databases.sql
-- Encoding: UTF-8.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

-- ---------------------------------------------------------------------------
-- Settings: one row per key (saveSetting only updates existing rows).
-- ---------------------------------------------------------------------------
CREATE TABLE account (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    valueInt INTEGER,
    valueStr TEXT,
    valueFloat REAL
);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('authUserName', NULL, NULL, NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('locale', NULL, '0', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('typeVoice', NULL, 'b', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('fontScale', NULL, NULL, 1.0);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('paymentId', -1, NULL, NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('payment', NULL, 'no', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('paymentSynchronization', NULL, 'false', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('acknowledgePurchase', NULL, 'no', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('nextTimeAcknowledge', NULL, NULL, 0);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('showReview', NULL, 'yes', NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('priceRUB', 0, NULL, NULL);
INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES ('priceUSD', NULL, NULL, 0);

-- ---------------------------------------------------------------------------
-- Test results (filled by the app).
-- ---------------------------------------------------------------------------
CREATE TABLE score (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    type TEXT,
    level INTEGER,
    lastTime INTEGER,
    lastCountScoreTrue INTEGER,
    lastCountScoreFalse INTEGER
);

-- ---------------------------------------------------------------------------
-- Saved state of the listening test (the app only UPDATEs this row).
-- ---------------------------------------------------------------------------
CREATE TABLE state (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    value TEXT
);
INSERT INTO state (name, value) VALUES ('alphabet', '');

-- ---------------------------------------------------------------------------
-- UI texts. Translation keys: itemName set, groupName ''.
-- List groups: groupName set, itemName ''; ordered by _id, paired by position.
-- Only EN and RU are filled; other languages stay '' (the app falls back to RU).
-- ---------------------------------------------------------------------------
CREATE TABLE allValues (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    itemName TEXT,
    groupName TEXT,
    valueKK TEXT NOT NULL DEFAULT '',
    valueJA TEXT NOT NULL DEFAULT '',
    valueBN TEXT NOT NULL DEFAULT '',
    valueKO TEXT NOT NULL DEFAULT '',
    valueTG TEXT NOT NULL DEFAULT '',
    valueRU TEXT NOT NULL DEFAULT '',
    valueIT TEXT NOT NULL DEFAULT '',
    valueTR TEXT NOT NULL DEFAULT '',
    valueFR TEXT NOT NULL DEFAULT '',
    valueES TEXT NOT NULL DEFAULT '',
    valueDE TEXT NOT NULL DEFAULT '',
    valueEN TEXT NOT NULL DEFAULT '',
    valueUZ TEXT NOT NULL DEFAULT '',
    valueHI TEXT NOT NULL DEFAULT '',
    valueMS TEXT NOT NULL DEFAULT '',
    valueAZ TEXT NOT NULL DEFAULT ''
);

-- Translation keys
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('app_name', '', 'Arabic Alphabet', 'Арабский алфавит');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('buy_app', '', 'Buy full version', 'Купить полную версию');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('custom_toast', '', 'Find the letter', 'Найдите букву');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('dialog_need_buy_app_desc', '', 'This part is available in the full version. Buy it once to unlock all levels and lessons.', 'Этот раздел доступен в полной версии. Купите её один раз, чтобы открыть все уровни и уроки.');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_enter_email', '', 'Enter your e-mail', 'Введите e-mail');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_enter_password', '', 'Enter your password', 'Введите пароль');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_err_empty_login_pass', '', 'Enter your e-mail and password', 'Введите e-mail и пароль');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_err_len_password', '', 'The password must be at least 6 characters long', 'Пароль должен содержать не менее 6 символов');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_forgot_password', '', 'Forgot your password?', 'Забыли пароль?');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_new_account', '', 'Create account', 'Создать аккаунт');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_new_account_policy_rules', '', 'By creating an account, you agree to the', 'Создавая аккаунт, вы соглашаетесь с документом');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_policy', '', 'Privacy Policy', 'Политика конфиденциальности');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_policy_rules', '', 'By signing in, you agree to the', 'Входя в аккаунт, вы соглашаетесь с документом');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_reset_password', '', 'Reset password', 'Сбросить пароль');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_sign_in', '', 'Sign in', 'Войти');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_title_new_account', '', 'New account', 'Новый аккаунт');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_title_reset_account', '', 'Password recovery', 'Восстановление пароля');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_err_sign_in', '', 'Wrong e-mail or password', 'Неверный e-mail или пароль');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_err_new_account', '', 'Could not create the account. This e-mail may already be in use.', 'Не удалось создать аккаунт. Возможно, этот e-mail уже занят.');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_reset_sent', '', 'A password reset link has been sent to your e-mail', 'Ссылка для сброса пароля отправлена на ваш e-mail');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('firebase_err_reset', '', 'No account found with this e-mail', 'Аккаунт с таким e-mail не найден');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('font_summary', '', 'Choose the text size', 'Выберите размер текста');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('font_title', '', 'Text size', 'Размер текста');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('footer_testing', '', 'Test', 'Тест');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('footer_other_app', '', 'Other apps', 'Другие приложения');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('harakat_tashdid', '', 'Tashdid', 'Ташдид');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('locale_field_name', '', 'Language', 'Язык');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('locale_field_summary', '', 'Choose the app language', 'Выберите язык приложения');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_app_desc', '', 'Please describe the problem:', 'Опишите, пожалуйста, проблему:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_app_lang', '', 'Language:', 'Язык:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_app_name', '', 'App:', 'Приложение:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_app_version', '', 'Version:', 'Версия:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_subject_error', '', 'Report a problem', 'Сообщить об ошибке');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('mail_text_error', '', 'No e-mail app found on this device', 'На устройстве нет почтового приложения');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_menu_item1', '', 'Settings', 'Настройки');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_menu_item2', '', 'Reset progress', 'Сбросить прогресс');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_menu_item3', '', 'Other apps', 'Другие приложения');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_alphabet', '', 'Alphabet', 'Алфавит');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_uppercase', '', 'Letter forms', 'Формы букв');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('main_harakat', '', 'Harakat', 'Огласовки');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_answers_false', '', 'Wrong answers:', 'Неверных ответов:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_answers_true', '', 'Correct answers:', 'Верных ответов:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_but_next_level', '', 'Next level', 'Следующий уровень');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_but_reply_level', '', 'Play again', 'Пройти ещё раз');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_end_level', '', 'Level complete', 'Уровень пройден');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_level', '', 'Level', 'Уровень');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_new_record', '', 'New record!', 'Новый рекорд!');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_time', '', 'Time:', 'Время:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_title_start_0', '', 'Try again', 'Попробуйте ещё раз');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_title_start_1', '', 'Not bad', 'Неплохо');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_title_start_2', '', 'Well done!', 'Хорошо!');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_title_start_3', '', 'Excellent!', 'Отлично!');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_total_answers', '', 'Total answers:', 'Всего ответов:');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('modal_your_result', '', 'Your result', 'Ваш результат');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_title', '', 'Full version', 'Полная версия');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_but_robokassa', '', 'Pay with Robokassa', 'Оплатить через Робокассу');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_status_unpaid', '', 'Not purchased', 'Не оплачено');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_status_paid', '', 'Purchased', 'Оплачено');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_logout', '', 'Sign out', 'Выйти');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('payment_title_login', '', 'Sign in to keep and restore your purchase', 'Войдите, чтобы сохранить и восстановить покупку');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('setting', '', 'Settings', 'Настройки');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('type_voice_name', '', 'Voice', 'Голос');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('type_voice_summary', '', 'Choose the voice', 'Выберите голос');

-- List groups (order matters: names pair with values by position)
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'type_voice_names', 'Male voice', 'Мужской голос');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'type_voice_names', 'Female voice', 'Женский голос');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'type_voice_values', 'b', 'b');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'type_voice_values', 'g', 'g');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_names', 'Normal', 'Обычный');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_names', 'Large', 'Крупный');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_names', 'Larger', 'Очень крупный');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_value', '1.0', '1.0');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_value', '1.2', '1.2');
INSERT INTO allValues (itemName, groupName, valueEN, valueRU) VALUES ('', 'font_scale_value', '1.25', '1.25');

-- ---------------------------------------------------------------------------
-- The 28 letters: isolated, initial, medial, final forms (tatweel U+0640).
-- Non-joining letters (ا د ذ ر ز و): initial = isolated, medial = final.
-- ---------------------------------------------------------------------------
CREATE TABLE alphabet (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    arabic TEXT,
    arabicStart TEXT,
    arabicMiddle TEXT,
    arabicEnd TEXT,
    translateEN TEXT,
    translateRU TEXT,
    pathVoice TEXT,
    shortTrEN TEXT,
    shortTrRU TEXT
);
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ا', 'ا', 'ـا', 'ـا', 'Alif', 'Алиф', 'alif', 'a', 'а');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ب', 'بـ', 'ـبـ', 'ـب', 'Ba', 'Ба', 'ba', 'b', 'б');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ت', 'تـ', 'ـتـ', 'ـت', 'Ta', 'Та', 'ta', 't', 'т');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ث', 'ثـ', 'ـثـ', 'ـث', 'Tha', 'Са', 'tha', 'th', 'с');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ج', 'جـ', 'ـجـ', 'ـج', 'Jim', 'Джим', 'jim', 'j', 'дж');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ح', 'حـ', 'ـحـ', 'ـح', 'Ḥa', 'Ха', 'ha', 'ḥ', 'х');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('خ', 'خـ', 'ـخـ', 'ـخ', 'Kha', 'Хо', 'kha', 'kh', 'х');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('د', 'د', 'ـد', 'ـد', 'Dal', 'Даль', 'dal', 'd', 'д');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ذ', 'ذ', 'ـذ', 'ـذ', 'Dhal', 'Заль', 'dhal', 'dh', 'з');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ر', 'ر', 'ـر', 'ـر', 'Ra', 'Ра', 'ra', 'r', 'р');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ز', 'ز', 'ـز', 'ـز', 'Zay', 'Зай', 'zay', 'z', 'з');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('س', 'سـ', 'ـسـ', 'ـس', 'Sin', 'Син', 'sin', 's', 'с');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ش', 'شـ', 'ـشـ', 'ـش', 'Shin', 'Шин', 'shin', 'sh', 'ш');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ص', 'صـ', 'ـصـ', 'ـص', 'Ṣad', 'Сод', 'sad', 'ṣ', 'с');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ض', 'ضـ', 'ـضـ', 'ـض', 'Ḍad', 'Дод', 'dad', 'ḍ', 'д');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ط', 'طـ', 'ـطـ', 'ـط', 'Ṭa', 'То', 'taa', 'ṭ', 'т');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ظ', 'ظـ', 'ـظـ', 'ـظ', 'Ẓa', 'Зо', 'zaa', 'ẓ', 'з');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ع', 'عـ', 'ـعـ', 'ـع', 'Ayn', 'Айн', 'ayn', 'ʿ', 'ъ');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('غ', 'غـ', 'ـغـ', 'ـغ', 'Ghayn', 'Гойн', 'ghayn', 'gh', 'г');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ف', 'فـ', 'ـفـ', 'ـف', 'Fa', 'Фа', 'fa', 'f', 'ф');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ق', 'قـ', 'ـقـ', 'ـق', 'Qaf', 'Къоф', 'qaf', 'q', 'къ');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ك', 'كـ', 'ـكـ', 'ـك', 'Kaf', 'Каф', 'kaf', 'k', 'к');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ل', 'لـ', 'ـلـ', 'ـل', 'Lam', 'Лям', 'lam', 'l', 'л');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('م', 'مـ', 'ـمـ', 'ـم', 'Mim', 'Мим', 'mim', 'm', 'м');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ن', 'نـ', 'ـنـ', 'ـن', 'Nun', 'Нун', 'nun', 'n', 'н');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ه', 'هـ', 'ـهـ', 'ـه', 'Ha', 'Һа', 'haa', 'h', 'һ');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('و', 'و', 'ـو', 'ـو', 'Waw', 'Вав', 'waw', 'w', 'в');
INSERT INTO alphabet (arabic, arabicStart, arabicMiddle, arabicEnd, translateEN, translateRU, pathVoice, shortTrEN, shortTrRU) VALUES ('ي', 'يـ', 'ـيـ', 'ـي', 'Ya', 'Йа', 'ya', 'y', 'й');

-- ---------------------------------------------------------------------------
-- Short vowels on the first ten letters: fatha (U+064E), kasra (U+0650),
-- damma (U+064F).
-- ---------------------------------------------------------------------------
CREATE TABLE harakat (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    arabic TEXT,
    translateEN TEXT,
    translateRU TEXT,
    pathVoice TEXT
);
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('اَ', 'a', 'а', 'alif_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('اِ', 'i', 'и', 'alif_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('اُ', 'u', 'у', 'alif_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('بَ', 'ba', 'ба', 'ba_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('بِ', 'bi', 'би', 'ba_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('بُ', 'bu', 'бу', 'ba_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('تَ', 'ta', 'та', 'ta_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('تِ', 'ti', 'ти', 'ta_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('تُ', 'tu', 'ту', 'ta_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ثَ', 'tha', 'са', 'tha_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ثِ', 'thi', 'си', 'tha_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ثُ', 'thu', 'су', 'tha_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('جَ', 'ja', 'джа', 'jim_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('جِ', 'ji', 'джи', 'jim_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('جُ', 'ju', 'джу', 'jim_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('حَ', 'ḥa', 'ха', 'ha_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('حِ', 'ḥi', 'хи', 'ha_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('حُ', 'ḥu', 'ху', 'ha_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('خَ', 'kha', 'хо', 'kha_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('خِ', 'khi', 'хи', 'kha_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('خُ', 'khu', 'ху', 'kha_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('دَ', 'da', 'да', 'dal_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('دِ', 'di', 'ди', 'dal_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('دُ', 'du', 'ду', 'dal_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ذَ', 'dha', 'за', 'dhal_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ذِ', 'dhi', 'зи', 'dhal_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('ذُ', 'dhu', 'зу', 'dhal_damma');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('رَ', 'ra', 'ра', 'ra_fatha');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('رِ', 'ri', 'ри', 'ra_kasra');
INSERT INTO harakat (arabic, translateEN, translateRU, pathVoice) VALUES ('رُ', 'ru', 'ру', 'ra_damma');

-- ---------------------------------------------------------------------------
-- Other apps of the maker; the row linking to this app is hidden by the app.
-- ---------------------------------------------------------------------------
CREATE TABLE otherApps (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    translateRU TEXT,
    translateEN TEXT,
    nameImage TEXT,
    link TEXT
);
INSERT INTO otherApps (translateRU, translateEN, nameImage, link) VALUES ('Арабские слова', 'Arabic words', 'other_app_1', 'https://play.google.com/store/apps/details?id=com.valmedor.arabic_words');
INSERT INTO otherApps (translateRU, translateEN, nameImage, link) VALUES ('Арабские числа', 'Arabic numbers', 'other_app_2', 'https://play.google.com/store/apps/details?id=com.valmedor.arabic_numbers');
INSERT INTO otherApps (translateRU, translateEN, nameImage, link) VALUES ('Арабский алфавит', 'Arabic Alphabet', 'other_app_self', 'https://play.google.com/store/apps/details?id=com.valmedor.arabic_alphabet');

PRAGMA user_version = 156;
