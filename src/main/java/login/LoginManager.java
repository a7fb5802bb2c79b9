package login;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.storage.AppDataStore;

import com.valmedor.arabic_alphabet.robokassa.PaymentApi;
import com.valmedor.arabic_alphabet.robokassa.model.PaymentSynchronization;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the payment server whether a signed-in user has paid and keeps the answer in the payment
 * setting ("yes" only for a paid answer).
 */
public final class LoginManager implements Callback<PaymentSynchronization> {
    public final Context context;
    public final Activity activity;

    public LoginManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Nothing is asked for a signed-out user (null or empty name); store says whether the answer
     * is saved.
     */
    public void checkUser(String userName, boolean store) {
        if (userName == null || userName.isEmpty() || !store) {
            return;
        }
        PaymentApi.create(context).userStatus(userName).enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<PaymentSynchronization> call, @NonNull Response<PaymentSynchronization> response) {
        PaymentSynchronization body = response.body();
        if (!response.isSuccessful() || body == null) {
            return;
        }
        AppDataStore store = new AppDataStore(context);
        store.resetDatabase();
        store.saveSetting("payment", "paid".equals(body.getStatus()) ? "yes" : "no", "TEXT");
        store.closeDatabase();
    }

    @Override
    public void onFailure(@NonNull Call<PaymentSynchronization> call, @NonNull Throwable t) {
    }
}
