/*
 * Forwards a click to AlphabetTestingActivity by type: 0 calls clickButYourResult, and any other
 * type calls clickReplayPlay, each getting the clicked view.
 */
package app.listeners;

import android.view.View;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;

public final class ButtonClickListener implements View.OnClickListener {

    private final int type;
    private final AlphabetTestingActivity activity;

    public ButtonClickListener(AlphabetTestingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View buttonView) {
        switch (this.type) {
            case 0:
                this.activity.clickButYourResult(buttonView);
                break;
            // Every type other than 0, negative values included, lands here.
            default:
                this.activity.clickReplayPlay(buttonView);
                break;
        }
    }

}
