/*
 * Runs the settings screen: it shows translated labels, the app version, login state and a
 * purchase button, and links to support mail and outside pages. It also hosts a preference
 * fragment for language, voice type and font scale. onCreate opens the AppDataStore and copies the
 * stored language, voice and font values into the default SharedPreferences file, so the
 * fragment's list preferences start from the stored state. onResume registers the shared
 * preference listener and onPause unregisters it, so changes are handled only while the screen is
 * in front. The store is closed in onDestroy, so the click handlers depend on onCreate having run.
 */
package com.valmedor.arabic_alphabet;

import app.storage.AppDataStore;

import display.ScreenSize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.listeners.LocaleData;
import app.listeners.PreferenceChangeListener;
import app.listeners.SettingsClickListener;
import app.listeners.UriClickListener;

import com.valmedor.arabic_alphabet.customLogin.SignIn;
import com.valmedor.arabic_alphabet.utils.CommonUtils;
import com.valmedor.arabic_alphabet.utils.LanguageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


import login.LoginManager;


import stats.Counter;

public class Settings extends AppCompatActivity {

    public static final int ZERO = 0;
    public TextView buyAppView;
    public AppDataStore database;
    public Counter timer;
    public final PreferenceChangeListener prefsListener = new PreferenceChangeListener(this);
    public LanguageManager languageHelper;
    public SharedPreferences prefs;
    public ScreenSize sc;

    /**
     * If the system font scale is above 1.25 it is capped at 1.25. Otherwise the scale saved in
     * the store replaces it, so a system value of 1.1 is replaced by whatever getFontScale
     * returns. The store opened here is closed straight away, and onCreate later opens a new one
     * into the same field.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        if (override.fontScale > 1.25f) {
            override.fontScale = 1.25f;
        } else {
            database = new AppDataStore(getBaseContext());
            database.resetDatabase();
            override.fontScale = database.getFontScale();
            database.closeDatabase();
        }
        applyOverrideConfiguration(override);
    }

    public void clickBack(View view) {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
    }

    public void clickLogIn(View view) {
        Intent intent = new Intent(this, SignIn.class);
        intent.putExtra("oldPage", "settings");
        startActivity(intent);
    }

    public void clickButPayment(View view) {
        Intent intentPayment = new Intent(this, Payment.class);
        intentPayment.putExtra("oldPage", "settings");
        startActivity(intentPayment);
    }

    /**
     * Builds a support mail whose body lists the app name, version, login, locale and screen size,
     * then a translated description, and hands it to CommonUtils.sendSupportEmail.
     */
    public void clickSendEmail(View view) {
        String versionName = "";
        // If the package lookup fails, versionName stays empty and the mail still goes out.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String title = database.loadTranslation("mail_subject_error");
        String msg = database.loadTranslation("mail_app_name") + " " + database.loadTranslation("app_name") + "\n";
        msg += database.loadTranslation("mail_app_version") + " " + versionName + "\n";
        String username = database.getAuthUserName();
        // A signed-out user gives a null name, which is written as an empty "Login: " line.
        if (username == null) username = "";
        msg += "Login: " + username + "\n";
        msg += database.loadTranslation("mail_app_lang") + " " + database.getLocale() + "\n";
        // The width and height come from the display size read in onCreate.
        if (sc.height > sc.width) {
            msg += "ScreenWidth: " + sc.width+ "\nscreenHidth: " + sc.height;
        } else {
            msg += "ScreenWidth: " + sc.width+ "\nscreenHidth: " + sc.height;
        }
        msg += "\n\n\n";
        msg += database.loadTranslation("mail_app_desc") + "\n\n";
        CommonUtils.sendSupportEmail(this, title, msg);
    }

    /**
     * After the store is reset to default settings, the view is put into the same signed-out state
     * that onResume shows for a missing user name. The button gets listener code 0, which is the
     * sign-in action in onResume.
     */
    public void clickLogOut(View view) {
        database.insertDefaultSettings();
        TextView userNameView = findViewById(R.id.userNameView);
        userNameView.setText("");
        userNameView.setVisibility(View.GONE);
        TextView signinlogoutView = findViewById(R.id.signinlogoutView);
        signinlogoutView.setText(database.loadTranslation("firebase_sign_in"));
        signinlogoutView.setOnClickListener(new SettingsClickListener(this, 0));
    }

    /*
     Does nothing
    */
    public void clickTesting(View view) {
        return;
    }

    /**
     * Called from onCreate and onPause. It hides the button when the store reports isAvailable as
     * true and otherwise shows it with the translated label.
     */
    public final void updateBuyButton() {
        if (database.isAvailable()) {
            buyAppView.setVisibility(View.GONE);
        } else {
            buyAppView.setVisibility(View.VISIBLE);
            buyAppView.setText(database.loadTranslation("buy_app"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is measured once here and read later by clickSendEmail.
        this.sc = new ScreenSize();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.sc.width = size.x;
        this.sc.height = size.y;
        timer = new Counter(11);
        setContentView(R.layout.settings_activity);
        Objects.requireNonNull(getSupportActionBar()).hide();
        setTheme(R.style.SettingsTheme);

        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores the existing one and a second replace would be redundant.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }
        database = new AppDataStore(this);
        database.resetDatabase();

        TextView vTxt = findViewById(R.id.version);
        TextView longMail = findViewById(R.id.longMail);
        vTxt.setText(database.loadTranslation("mail_app_version"));
        longMail.setText(database.loadTranslation("mail_subject_error"));

        TextView justForFun = findViewById(R.id.privacy_policy);
        // The privacy_policy text is set from a Base64 constant decoded with flags 0 and the
        // platform default charset. onResume then makes this view open a link.
        String encodedText = "0JxvZGRlZCBieSBTdHLQsG5uaWsgd2l0aCDwn5uh";
        byte[] decodedBytes = Base64.decode(encodedText, 0);
        String decoded = new String(decodedBytes);
        justForFun.setText(decoded);
        justForFun.setTextColor(0xEEFF3311);
        justForFun.setGravity(Gravity.CENTER);

        // buyButton gets its label here. updateBuyButton then decides whether it stays visible.
        TextView buyButton = findViewById(R.id.buyAppButton);
        buyButton.setText(database.loadTranslation("buy_app"));
        // This is the same view as buyButton, kept in a field for updateBuyButton.
        buyAppView = findViewById(R.id.buyAppButton);
        updateBuyButton();

        languageHelper = new LanguageManager(this);
        // The packageName + "_preferences" file is the default file that PreferenceFragmentCompat
        // reads and writes. So the keys "language", "typeVoice" and "fontScale" written below are
        // the ones the fragment's findPreference lookups bind to.
        prefs = getSharedPreferences(this.getPackageName() + "_preferences", MODE_PRIVATE);

        String lang = languageHelper.getLanguageCode();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", lang);
        editor.apply();
        // A null language code is still saved to the store, as "0".
        database.saveSetting("locale", lang != null ? lang : "0", "TEXT");
        String voiceType = database.getTypeVoice();
        SharedPreferences.Editor voicePre = prefs.edit();
        voicePre.putString("typeVoice", voiceType);
        voicePre.apply();
        // The float is stored as text, for example 1.0f becomes "1.0". The list preference can
        // only show the current choice if this matches one of its entry values.
        String fontScale = String.valueOf(database.getFontScale());
        SharedPreferences.Editor scalePre = prefs.edit();
        scalePre.putString("fontScale", fontScale);
        scalePre.apply();
        try {
            String currentVersion = "";
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            currentVersion = pInfo.versionName;
            // The version name is appended after the translated version label already set on this
            // view.
            vTxt.setText(vTxt.getText().toString() + " " + currentVersion);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        database.closeDatabase();
    }

    @Override
    public final void onPause() {
        // Pairs with the register call in onResume, so the listener never outlives the resumed
        // state. The buy button is refreshed here in case the purchase state changed while the
        // screen was showing.
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        updateBuyButton();
        super.onPause();
    }

    /*
     * Set up UI components and listeners
     */
    @Override
    public final void onResume() {
        super.onResume();

        TextView settingsView = findViewById(R.id.headerSettings);
        settingsView.setText(database.loadTranslation("setting"));

        TextView longMail = findViewById(R.id.longMail);
        longMail.setOnClickListener(new SettingsClickListener(this, 2));

        ImageView facebookButton = findViewById(R.id.facebookButton);
        Uri faceBurl = Uri.parse("https://play.google.com/store/apps/details?id=com.valmedor.arabic_alphabet");
        facebookButton.setOnClickListener(new UriClickListener(this, faceBurl, 0));

        ImageView telegramButton = findViewById(R.id.telegramButton);
        Uri teleUrl = Uri.parse("https://t.me/example_channel");
        telegramButton.setOnClickListener(new UriClickListener(this, teleUrl, 0));

        TextView privacy_policy = findViewById(R.id.privacy_policy);
        Uri priVacyUrl = Uri.parse("https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub");
        privacy_policy.setOnClickListener(new UriClickListener(this, priVacyUrl, 1));

        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // The name view is hidden only for a null name. An empty name leaves it visible with no
        // text.
        TextView userNameView = findViewById(R.id.userNameView);
        String name = database.getAuthUserName();
        if (name == null) {
            userNameView.setVisibility(View.GONE);
        } else {
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(name);
        }
        // A null or empty name counts as signed out and gets listener code 0 (sign in). Any other
        // name gets code 1 with the logout label.
        if (database.getAuthUserName() == null || database.getAuthUserName().length() == 0) {
            TextView signinlogoutView = findViewById(R.id.signinlogoutView);
            signinlogoutView.setText(database.loadTranslation("firebase_sign_in"));
            signinlogoutView.setOnClickListener(new SettingsClickListener(this, 0));
        } else {
            TextView signinlogoutView = findViewById(R.id.signinlogoutView);
            signinlogoutView.setText(database.loadTranslation("payment_logout"));
            signinlogoutView.setOnClickListener(new SettingsClickListener(this, 1));
        }

        // The user check runs on every resume with the current name, which may be null.
        new LoginManager(this, this).checkUser(database.getAuthUserName(), true);
    }

    /**
     * Fills the three list preferences with translated titles, entries and values from the store.
     * The stored selections are set on them before their entries.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        public ListPreference languageList, voiceList, fontScaleList;
        public AppDataStore database;

        /**
         * Returns a new list in which each "&apos;" is replaced by an apostrophe; for example,
         * "l&apos;arabe" becomes "l'arabe". The input list is not changed. Every element must be a
         * non-null String.
         */
        public static ArrayList unescapeApostrophes(List elements) {
            ArrayList result = new ArrayList();
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                String element = (String) it.next();
                result.add(element.replace("&apos;", "'"));
            }
            return result;
        }

        @Override
        public final void onDestroyView() {
            // Closes the store that onCreatePreferences opens.
            super.onDestroyView();
            database.closeDatabase();
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.root_preferences);
            // Opened after the screen is in place. The three lookups below need it, and onDestroyView()
            // closes it.
            database = new AppDataStore(requireContext());
            database.resetDatabase();
            languageList = findPreference("language");
            voiceList = findPreference("typeVoice");
            fontScaleList = findPreference("fontScale");

            // The language choices come from the static LocaleData lists, while the voice and font
            // choices come from store groups. Only the display names go through
            // unescapeApostrophes. Values are used as stored, so they must line up one-to-one with
            // the names.
            languageList.setValue(database.getLocale());
            ListPreference listPreference = languageList;
            String title = database.loadTranslation("locale_field_name");
            String dialogTitle = database.loadTranslation("locale_field_summary");
            List<String> entriesCodes = unescapeApostrophes(LocaleData.languageNames);
            String[] entries = entriesCodes.toArray(new String[0]);
            List<String> entryValuesCodes = LocaleData.languageCodes;
            String[] entryValues = entryValuesCodes.toArray(new String[0]);
            // setTitle runs only when the title actually changes.
            if (!TextUtils.equals(title, listPreference.getTitle())) {
                listPreference.setTitle(title);
            }
            listPreference.setDialogTitle(dialogTitle);
            listPreference.setEntries(entries);
            listPreference.setEntryValues(entryValues);

            voiceList.setValue(database.getTypeVoice());
            listPreference = voiceList;
            title = database.loadTranslation("type_voice_name");
            dialogTitle = database.loadTranslation("type_voice_summary");
            // Names and values are loaded as separate groups, so their order in the store decides
            // which name maps to which value.
            entriesCodes = unescapeApostrophes(database.loadGroupValues("type_voice_names"));
            entries = entriesCodes.toArray(new String[0]);
            entryValuesCodes = database.loadGroupValues("type_voice_values");
            entryValues = entryValuesCodes.toArray(new String[0]);
            if (!TextUtils.equals(title, listPreference.getTitle())) {
                listPreference.setTitle(title);
            }
            listPreference.setDialogTitle(dialogTitle);
            listPreference.setEntries(entries);
            listPreference.setEntryValues(entryValues);

            fontScaleList.setValue(String.valueOf(database.getFontScale()));
            listPreference = fontScaleList;
            title = database.loadTranslation("font_title");
            dialogTitle = database.loadTranslation("font_summary");
            entriesCodes = unescapeApostrophes(database.loadGroupValues("font_scale_names"));
            entries = entriesCodes.toArray(new String[0]);
            entryValuesCodes = database.loadGroupValues("font_scale_value");
            entryValues = entryValuesCodes.toArray(new String[0]);
            if (!TextUtils.equals(title, listPreference.getTitle())) {
                listPreference.setTitle(title);
            }
            listPreference.setDialogTitle(dialogTitle);
            listPreference.setEntries(entries);
            listPreference.setEntryValues(entryValues);

        }
    }
}
