/*
 * Shows the outcome of the reset e-mail request made on ResetPassword: success shows
 * firebase_reset_sent with the true flag of showToast, and failure shows firebase_err_reset with
 * false.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valmedor.arabic_alphabet.customLogin.ResetPassword;
import com.valmedor.arabic_alphabet.utils.CommonUtils;

/**
 * Reports whether the reset e-mail went out; an unknown e-mail is reported as such.
 */
public final class ResetPasswordResultListener implements OnSuccessListener<Void>, OnFailureListener {
    private final ResetPassword activity;

    public ResetPasswordResultListener(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        CommonUtils.showToast(activity, activity.localizer.loadTranslation("firebase_reset_sent"), true);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The exception is not inspected, so every cause of failure gives the same message.
        CommonUtils.showToast(activity, activity.localizer.loadTranslation("firebase_err_reset"), false);
    }
}
