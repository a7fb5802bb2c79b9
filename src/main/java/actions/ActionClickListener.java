/*
 * Forwards a click on the reset-password screen to its clickForgotAccount method, but only when
 * the listener was built with kind 5; a listener built with any other kind does nothing on click.
 */
package actions;

import android.view.View;

import com.valmedor.arabic_alphabet.customLogin.ResetPassword;

/**
 * Kind 5: the reset button of ResetPassword sends the reset e-mail.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ResetPassword activity;
    private final int kind;

    public ActionClickListener(ResetPassword activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            activity.clickForgotAccount(view);
        }
    }
}
