/*
 * Routes a click on the sign-in screen to one of four actions on SignIn, chosen by the type fixed
 * at construction.
 */
package listeners;

import android.view.View;

import com.valmedor.arabic_alphabet.customLogin.SignIn;

/**
 * Type 0 signs in, 1 opens the policy, 2 the new-account screen, any other the password reset.
 */
public final class SignInClickListener implements View.OnClickListener {
    private final SignIn activity;
    private final int type;

    public SignInClickListener(SignIn activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                activity.clickSignIn(view);
                // Each case breaks, so exactly one action runs per click and a sign-in never falls
                // through into the policy.
                break;
            case 1:
                activity.clickPolicy(view);
                break;
            case 2:
                activity.clickNewAccount(view);
                break;
            default:
                activity.clickForgotAccount(view);
                break;
        }
    }
}
