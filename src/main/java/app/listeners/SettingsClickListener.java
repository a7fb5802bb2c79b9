/*
 * Routes a click on the Settings screen by type: 0 calls clickLogIn, 1 calls clickLogOut, and any
 * other value calls clickSendEmail, each with the clicked view.
 */
package app.listeners;

import android.view.View;

import com.valmedor.arabic_alphabet.Settings;

public final class SettingsClickListener implements View.OnClickListener {

    private final int type;
    private final Settings settings;

    public SettingsClickListener(Settings settings, int type) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                settings.clickLogIn(view);
                break;
            case 1:
                settings.clickLogOut(view);
                break;
            // Any type other than 0 or 1 ends here.
            default:
                settings.clickSendEmail(view);
                break;
        }
    }

}
