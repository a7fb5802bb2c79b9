/*
 * Runs the unlock purchase screen. onCreate opens an AppDataStore, labels four buttons and wires
 * them through PaymentClickListener types 0 to 3, then asks the payment server for the price; a
 * second AppDataStore is the callback for that answer. clickButPaymentRobokassa builds an order
 * for the signed-in user from the stored paymentId, prices and locale, and posts it. Only a status
 * of exactly paid writes the payment setting as yes. The oldPage extra decides where the back
 * button leads.
 */
package com.valmedor.arabic_alphabet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PaymentClickListener;
import app.storage.AppDataStore;

import com.valmedor.arabic_alphabet.customLogin.SignIn;
import com.valmedor.arabic_alphabet.myModel.ELRobokassaFormBuy;
import com.valmedor.arabic_alphabet.robokassa.PaymentApi;
import com.valmedor.arabic_alphabet.robokassa.model.StatusPayment;
import com.valmedor.arabic_alphabet.utils.CommonUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unlock purchase: shows the server's signed price and sends a Robokassa order for the signed-in
 * user. Only the server's "paid" answer unlocks the app.
 */
public class Payment extends AppCompatActivity {
    public AppDataStore dataStore;
    public String oldPage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Objects.requireNonNull(getSupportActionBar()).hide();
        dataStore = new AppDataStore(this);
        dataStore.resetDatabase();
        oldPage = getIntent().getStringExtra("oldPage");

        ((TextView) findViewById(R.id.payment_title_text)).setText(dataStore.loadTranslation("payment_title"));
        // A null key skips setText, so the back button keeps its layout text; the numbers 0 to 3
        // are the codes each PaymentClickListener receives.
        setButton(R.id.payment_back, null, 0);
        setButton(R.id.payment_sign_in, "firebase_sign_in", 1);
        setButton(R.id.payment_email, "mail_subject_error", 2);
        setButton(R.id.payment_robokassa, "payment_but_robokassa", 3);

        // The answer is checked against its signature in AppDataStore.onResponse, which shows and
        // saves the price.
        PaymentApi.create(this).getPrice(getPackageName())
                .enqueue((Callback) new AppDataStore(getPackageName(), this, this, 2));
    }

    private void setButton(int id, String key, int type) {
        TextView button = findViewById(id);
        if (key != null) {
            button.setText(dataStore.loadTranslation(key));
        }
        button.setOnClickListener(new PaymentClickListener(this, type));
    }

    public void clickBack(View view) {
        // Only oldPage settings, in any letter case, returns to Settings; null, testing or any
        // other value returns to MainActivity. Calling equalsIgnoreCase on the literal keeps a
        // null oldPage from throwing.
        Class<?> target = "settings".equalsIgnoreCase(oldPage) ? Settings.class : MainActivity.class;
        startActivity(new Intent(this, target));
        finish();
    }

    public void clickFirebaseBut(View view) {
        Intent intent = new Intent(this, SignIn.class);
        intent.putExtra("oldPage", "payment");
        startActivity(intent);
        // finish closes this screen, and the oldPage extra set to payment tells SignIn which
        // screen sent the user.
        finish();
    }

    public void clickSendEmail(View view) {
        CommonUtils.sendSupportEmail(this, dataStore.loadTranslation("mail_subject_error"), dataStore.loadTranslation("mail_app_desc"));
    }

    /**
     * A signed-out user is sent to sign in first.
     */
    public void clickButPaymentRobokassa(View view) {
        String user = dataStore.getAuthUserName();
        if (user == null || user.isEmpty()) {
            clickFirebaseBut(view);
            return;
        }
        // The order uses the paymentId and prices saved in the store; priceUSD falls back to 0f
        // when it has not been saved.
        ELRobokassaFormBuy form = new ELRobokassaFormBuy(dataStore.getIntValue("paymentId"), user, getPackageName(),
                dataStore.getIntValue("priceRUB"), dataStore.getFloatValue("priceUSD", 0f), dataStore.getLocale());
        PaymentApi.create(this).order(form).enqueue(new Callback<StatusPayment>() {
            @Override
            public void onResponse(@NonNull Call<StatusPayment> call, @NonNull Response<StatusPayment> response) {
                StatusPayment status = response.body();
                // A null body or any status other than exactly paid counts as unpaid: no setting
                // is written and the unpaid toast is shown.
                boolean paid = status != null && "paid".equals(status.getStatus());
                if (paid) {
                    dataStore.saveSetting("payment", "yes", "TEXT");
                }
                CommonUtils.showToast(Payment.this, dataStore.loadTranslation(paid ? "payment_status_paid" : "payment_status_unpaid"), false);
            }

            // A network failure shows nothing and leaves the payment setting as it was.
            @Override
            public void onFailure(@NonNull Call<StatusPayment> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate.
        dataStore.closeDatabase();
    }
}
