/*
 * Shared locale constants: the UTF-8 charset and two matching lists of language display names and
 * codes.
 */
package app.listeners;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public abstract class LocaleData {

    public static final Charset utf8Charset;
    public static final List<String> languageNames;
    public static final List<String> languageCodes;

    static {
        utf8Charset = StandardCharsets.UTF_8;
        // Entry i names the language whose code is at index i of languageCodes, so index 11 is
        // English and en. Keep both lists the same length and order.
        languageNames = Arrays.asList("Қазақ тілі", "日本語", "বাংলা", "한국인", "Тоҷикӣ", "Русский", "Italiano", "Türk", "Français", "Español", "Deutsche", "English", "o'zbek tili", "हिंदी", "Melayu", "Azərbaycan");
        languageCodes = Arrays.asList("kk", "ja", "bn", "ko", "tg", "ru", "it", "tr", "fr", "es", "de", "en", "uz", "hi", "ms", "az");
    }

}
