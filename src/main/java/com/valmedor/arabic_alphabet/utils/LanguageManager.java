/*
 * Picks the app's language code from a saved setting and falls back to the device locale. The
 * constructor opens an AppDataStore with resetDatabase, getLanguageCode reads the saved locale on
 * every call, and onDestroy closes the store.
 */
package com.valmedor.arabic_alphabet.utils;

import android.content.Context;

import app.listeners.LocaleData;
import app.storage.AppDataStore;

import androidx.appcompat.app.AppCompatActivity;

public final class LanguageManager extends AppCompatActivity {
    public final AppDataStore preferences;
    public final Context context;
    public String localeTag;

    public LanguageManager(Context context) {
        this.context = context;
        this.preferences = new AppDataStore(context);
        this.preferences.resetDatabase();
    }

    public final String getLanguageCode() {
        // Each call refreshes localeTag from the current configuration, for example "ar_EG",
        // before the saved value is checked.
        this.localeTag = this.context.getResources().getConfiguration().locale.toString();
        String savedLocale = this.preferences.getLocale();
        // A missing value or the literal text "null" is treated as "en".
        if (savedLocale == null || savedLocale.equals("null")) {
            savedLocale = "en";
        }
        // A saved "0" uses the device language: "ar_EG" gives "ar" if LocaleData.languageCodes
        // contains it, and "en" otherwise.
        if (savedLocale.equals("0")) {
            String languageCode = this.localeTag.split("_")[0];
            if (LocaleData.languageCodes.contains(languageCode)) {
                return languageCode;
            }
            return "en";
        }
        return savedLocale;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.preferences.closeDatabase();
    }
}
