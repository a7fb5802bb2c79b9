/*
 * Copies changed shared preferences into the Settings screen's database and applies them. A
 * language change is checked against LocaleData's codes, saved as locale, applied to the
 * resources' configuration and followed by recreate. A font scale change is saved as a float
 * string and also recreates the screen. A voice type change is only saved, and other keys are
 * ignored.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valmedor.arabic_alphabet.Settings;

import java.util.Locale;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Settings settings;

    public PreferenceChangeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        float fontScale;
        String voiceType;
        // A null key throws NullPointerException, because switch on a String cannot take null.
        switch (key) {
            case "language":
                String language = prefs.getString("language", "en");
                // Unknown codes fall back to en, so only listed languages get saved and applied.
                if (!LocaleData.languageCodes.contains(language)) {
                    language = "en";
                }
                settings.database.saveSetting("locale", language, "TEXT");
                Resources resources = this.settings.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration conf = resources.getConfiguration();
                conf.setLocale(new Locale(language));
                resources.updateConfiguration(conf, dm);
                this.settings.recreate();
                break;
            case "fontScale":
                // parseFloat throws NumberFormatException if the stored text is not a number.
                fontScale = Float.parseFloat(prefs.getString("fontScale", String.valueOf(1.0f)));
                settings.database.saveSetting("fontScale", String.valueOf(fontScale), "FLOAT");
                this.settings.recreate();
                break;
            case "typeVoice":
                voiceType = prefs.getString("typeVoice", "b");
                settings.database.saveSetting("typeVoice", voiceType, "TEXT");
                break;
        }
    }

}
