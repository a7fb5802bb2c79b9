package completion;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.valmedor.arabic_alphabet.customLogin.SignIn;
import com.valmedor.arabic_alphabet.utils.CommonUtils;

/**
 * Sign-in answers. Kind 19 handles a completed sign-in: on success the user name is stored and
 * the screen goes back where oldPage says. Kind 10 handles a failure with its toast.
 */
public final class TaskCompleteListener implements OnCompleteListener<AuthResult>, OnFailureListener {
    private final SignIn activity;
    private final int kind;

    public TaskCompleteListener(SignIn activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (kind == 19 && task.isSuccessful()) {
            activity.localizer.saveSetting("authUserName", task.getResult().getUser().getEmail(), "TEXT");
            activity.navigateBack();
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (kind == 10) {
            CommonUtils.showToast(activity, activity.localizer.loadTranslation("firebase_err_sign_in"), false);
        }
    }
}
