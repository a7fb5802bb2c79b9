/*
 * Handles system back on the account screens. It casts the held activity to the screen its kind
 * names and calls that screen's back action. The kind must match the object passed in, or the cast
 * throws ClassCastException. Any kind other than 1 and 2 is treated as SignIn.
 */
package navigation;

import androidx.activity.OnBackPressedCallback;

import com.valmedor.arabic_alphabet.customLogin.NewAccount;
import com.valmedor.arabic_alphabet.customLogin.ResetPassword;
import com.valmedor.arabic_alphabet.customLogin.SignIn;

/**
 * System back on the account screens: 1 NewAccount, 2 ResetPassword, 3 SignIn.
 */
public final class BackNavigationCallback extends OnBackPressedCallback {
    private final Object activity;
    private final int kind;

    public BackNavigationCallback(Object activity, int kind) {
        // true enables the callback at once, so it takes back presses as soon as it is registered.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
                ((NewAccount) activity).clickBack(null);
                break;
            case 2:
                ((ResetPassword) activity).navigateBack();
                break;
            default:
                ((SignIn) activity).navigateBack();
                break;
        }
    }
}
