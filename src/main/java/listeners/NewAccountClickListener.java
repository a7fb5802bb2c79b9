/*
 * Routes a click on the new-account screen by the type fixed at construction: 0 calls clickPolicy,
 * and every other value, negatives included, calls clickNewAccount.
 */
package listeners;

import android.view.View;

import com.valmedor.arabic_alphabet.customLogin.NewAccount;

/**
 * Type 0 opens the policy; any other type creates the account.
 */
public final class NewAccountClickListener implements View.OnClickListener {
    private final NewAccount activity;
    private final int type;

    public NewAccountClickListener(NewAccount activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            activity.clickPolicy(view);
        } else {
            activity.clickNewAccount(view);
        }
    }
}
