/*
 * Shows a registration screen whose texts come from translations in an AppDataStore, and creates a
 * Firebase email/password account from the two input fields. onCreate opens the store, reads the
 * "oldPage" extra and wires the policy link, the create button and system back to listener objects
 * that receive this activity, so they share its public fields and click methods. The store opened
 * in onCreate is closed in onDestroy. Back returns to SignIn carrying the same origin page, and
 * the outcome of account creation goes to NewAccountResultListener callbacks.
 */
package com.valmedor.arabic_alphabet.customLogin;

import app.storage.AppDataStore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.utils.CommonUtils;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import androidx.appcompat.app.AppCompatActivity;

import navigation.BackNavigationCallback;

import java.util.Objects;

import listeners.NewAccountResultListener;
import listeners.NewAccountClickListener;

public class NewAccount extends AppCompatActivity {
    public FirebaseAuth auth;
    /**
     * Each accepted tap clears this flag; once it is false, whether a tap proceeds is left to
     * ScheduleGate.scheduleOnce(450).
     */
    public boolean clickEnabled = true;
    public TextInputEditText emailInput;
    public TextInputEditText passwordInput;
    public TextView newAccountButton;
    public TextView policyLink;
    /**
     * onCreate overwrites this with the "oldPage" extra, or with "settings" when the extra is
     * absent, so "payment" only holds before onCreate runs.
     */
    public String previousPage = "payment";
    
    
    public AppDataStore localizer;

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the AppDataStore created in onCreate.
        localizer.closeDatabase();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        Objects.requireNonNull(getSupportActionBar()).hide();

        localizer = new AppDataStore(this);
        localizer.resetDatabase();
        Intent intent = getIntent();
        previousPage = intent.getStringExtra("oldPage");
        // A launch without the extra is treated as coming from settings; SignIn later uses this
        // value to choose Settings over Payment.
        if (previousPage == null) previousPage = "settings";

        emailInput = findViewById(R.id.email_input_edit_text);
        passwordInput = findViewById(R.id.password_input_edit_text);

        newAccountButton = findViewById(R.id.button_new_account);
        newAccountButton.setText(localizer.loadTranslation("firebase_new_account"));

        policyLink = findViewById(R.id.link_policy);

        TextView tvTitle = findViewById(R.id.text_sign_in_title);
        tvTitle.setText(localizer.loadTranslation("firebase_title_new_account"));

        TextInputLayout tilEmail = findViewById(R.id.title_input_layout_email);
        tilEmail.setHint(localizer.loadTranslation("firebase_enter_email"));
        TextInputLayout tilPassword = findViewById(R.id.title_input_layout_password);
        tilPassword.setHint(localizer.loadTranslation("firebase_enter_password"));

        TextView tvPolicyRules = findViewById(R.id.text_policy_rules);
        tvPolicyRules.setText(localizer.loadTranslation("firebase_new_account_policy_rules"));
        TextView tvPolicy = findViewById(R.id.link_policy);
        tvPolicy.setText(localizer.loadTranslation("firebase_policy"));

        policyLink.setOnClickListener(new NewAccountClickListener(this, 0));
        newAccountButton.setOnClickListener(new NewAccountClickListener(this, 1));
        
        BackNavigationCallback callback = new BackNavigationCallback(this, 1);
        // Registering with this activity as lifecycle owner means the dispatcher only calls the
        // callback while the activity is started, and removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
        
        
    }

    public void clickBack(View view) {
        Intent intent = new Intent(NewAccount.this, SignIn.class);
        // Passing the origin on lets SignIn still return to the screen that began the login flow;
        // finish takes this screen off the back stack.
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }

    public void clickNewAccount(View view) {
        // When clickEnabled is true, the || short-circuits and the gate is not called; otherwise
        // the tap goes through only when scheduleOnce(450) returns false.
        if (clickEnabled || !ScheduleGate.scheduleOnce(450)) {
            clickEnabled = false;
            String emailString = null;
            String passwordString = null;
            // Both fields must have an Editable; if either is missing, the strings stay null, a
            // toast is shown, and the nulls are still passed to the validation below.
            if ((emailInput.getText() != null) && (passwordInput.getText() != null)) {
                emailString = emailInput.getText().toString().trim();
                // Because of the trim, a password typed with surrounding spaces is registered
                // without them.
                passwordString = passwordInput.getText().toString().trim();
            } else {
                String errMessage = localizer.loadTranslation("firebase_err_empty_login_pass");
                CommonUtils.showToast(NewAccount.this, errMessage, false);
            }
            if (CommonUtils.validateEmailAndPassword(NewAccount.this, emailString, passwordString)) {
                auth = FirebaseAuth.getInstance();
                // Each outcome gets its own NewAccountResultListener; Task callbacks added without
                // an executor run on the main thread after this method has returned.
                auth.createUserWithEmailAndPassword(emailString, passwordString).addOnSuccessListener(new NewAccountResultListener(this)).addOnFailureListener(new NewAccountResultListener(this));
            }
        }
    }

    public void clickPolicy(View view) {
        // This is the same gate as clickNewAccount, written the other way round: it returns only
        // when clicks are disabled and scheduleOnce(450) returns true.
        if(!clickEnabled && ScheduleGate.scheduleOnce(450)) return;
        clickEnabled = false;
        // the Russian locale gets its own policy document
        String policyDocument = "https://docs.google.com/document/d/privacy-policy-document";
        // equalsIgnoreCase also lets "RU" match; every other locale keeps the default document.
        if (localizer.getLocale().equalsIgnoreCase("ru")) {
            policyDocument = "https://docs.google.com/document/d/e/privacy-policy-document-ru/pub";
        }
        // The activity is not finished, so leaving the viewer lands back on this screen.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(policyDocument)));
    }

    
    @Override
    public final void attachBaseContext(Context newBase) {
        // Copying the incoming configuration and pinning fontScale to 1.0 keeps text at its
        // designed size whatever the system font setting is.
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(newBase);
        // The override must be applied after the base context is attached and before resources are
        // first read, and this method runs at that point.
        applyOverrideConfiguration(overrideConfiguration);
    }
}
