/*
 * Handles the result of creating an account on NewAccount. On success it saves the account's
 * e-mail as authUserName, opens Settings or Payment as previousPage says and passes previousPage
 * on as oldPage. It then finishes NewAccount, so back does not return there. On failure it shows
 * the new-account error toast.
 */
package listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.valmedor.arabic_alphabet.Payment;
import com.valmedor.arabic_alphabet.Settings;
import com.valmedor.arabic_alphabet.customLogin.NewAccount;
import com.valmedor.arabic_alphabet.utils.CommonUtils;

/**
 * A created account stores the user name and returns to Settings or Payment, as oldPage says; a
 * failure shows its toast.
 */
public final class NewAccountResultListener implements OnSuccessListener<AuthResult>, OnFailureListener {
    private final NewAccount activity;

    public NewAccountResultListener(NewAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuthResult result) {
        activity.localizer.saveSetting("authUserName", result.getUser().getEmail(), "TEXT");
        // previousPage must not be null, since equalsIgnoreCase is called on it; settings in any
        // letter case gives Settings, and payment, testing or any other value gives Payment.
        Class<?> target = activity.previousPage.equalsIgnoreCase("settings") ? Settings.class : Payment.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra("oldPage", activity.previousPage);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        CommonUtils.showToast(activity, activity.localizer.loadTranslation("firebase_err_new_account"), false);
    }
}
