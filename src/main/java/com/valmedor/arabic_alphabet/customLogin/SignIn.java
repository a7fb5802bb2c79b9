/*
 * Acts as the hub of the email login flow: it signs in with Firebase, opens the privacy policy,
 * and forwards to NewAccount or ResetPassword. When forwarding, it passes on the "oldPage" extra,
 * so those screens can come back here and this screen can still return to its origin. onCreate
 * loads localized labels from AppDataStore, and wires four buttons to SignInClickListener
 * instances and back to a BackNavigationCallback, each holding this activity. navigateBack sends
 * the user to Settings when the origin is "settings" and to Payment otherwise. clickEnabled
 * together with ScheduleGate decides whether repeated taps are acted on.
 */
package com.valmedor.arabic_alphabet.customLogin;

import completion.TaskCompleteListener;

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
import com.valmedor.arabic_alphabet.Payment;
import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.Settings;
import com.valmedor.arabic_alphabet.utils.CommonUtils;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import androidx.appcompat.app.AppCompatActivity;

import navigation.BackNavigationCallback;

import java.util.Objects;

import listeners.SignInClickListener;

public class SignIn extends AppCompatActivity {
    public FirebaseAuth auth;
    /**
     * Cleared by every accepted tap; once it is false, taps depend on
     * ScheduleGate.scheduleOnce(450).
     */
    public boolean clickEnabled = true;
    public TextInputEditText emailInput;
    public TextInputEditText passwordInput;
    public TextView signInButton;
    public TextView policyLink;
    public TextView newAccountButton;
    public TextView forgotPasswordButton;
    /**
     * Holds the screen that opened the login flow, and is carried through NewAccount and
     * ResetPassword and back unchanged.
     */
    public String previousPage = "payment";
    
    
    public AppDataStore localizer;

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        localizer.closeDatabase();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        Objects.requireNonNull(getSupportActionBar()).hide();

        localizer = new AppDataStore(this);
        localizer.resetDatabase();
        Intent intent = getIntent();
        previousPage = intent.getStringExtra("oldPage");
        // Because of this default, a launch without the extra returns to Settings in navigateBack.
        if (previousPage == null) previousPage = "settings";

        emailInput = findViewById(R.id.email_input_edit_text);
        passwordInput = findViewById(R.id.password_input_edit_text);

        signInButton = findViewById(R.id.button_sign_in);
        signInButton.setText(localizer.loadTranslation("firebase_sign_in"));

        policyLink = findViewById(R.id.link_policy);
        newAccountButton = findViewById(R.id.button_new_account);
        newAccountButton.setText(localizer.loadTranslation("firebase_new_account"));
        forgotPasswordButton = findViewById(R.id.button_forgot);
        forgotPasswordButton.setText(localizer.loadTranslation("firebase_forgot_password"));

        TextInputLayout tilEmail = findViewById(R.id.title_input_layout_email);
        tilEmail.setHint(localizer.loadTranslation("firebase_enter_email"));
        TextInputLayout tilPassword = findViewById(R.id.title_input_layout_password);
        tilPassword.setHint(localizer.loadTranslation("firebase_enter_password"));

        TextView tvPolicyRules = findViewById(R.id.text_policy_rules);
        tvPolicyRules.setText(localizer.loadTranslation("firebase_policy_rules"));
        TextView tvPolicy = findViewById(R.id.link_policy);
        tvPolicy.setText(localizer.loadTranslation("firebase_policy"));

        TextView tvMailHint = findViewById(R.id.text_login_title);
        tvMailHint.setText(localizer.loadTranslation("payment_title_login"));

        // The four listeners share this activity and are told apart by the code passed as the
        // second argument.
        signInButton.setOnClickListener(new SignInClickListener(this, 0));
        policyLink.setOnClickListener(new SignInClickListener(this, 1));
        newAccountButton.setOnClickListener(new SignInClickListener(this, 2));
        forgotPasswordButton.setOnClickListener(new SignInClickListener(this, 3));
        
        BackNavigationCallback callback = new BackNavigationCallback(this, 3);
        // Registering with this activity as lifecycle owner means the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        
    }

    public void clickBack(View view) {
        // Delegates to navigateBack, which needs no View argument.
        navigateBack();
    }

    public void clickForgotAccount(View view) {
        // Returns only when clicks are disabled and scheduleOnce(450) returns true; while
        // clickEnabled is true, the gate is not called.
        if(!clickEnabled && ScheduleGate.scheduleOnce(450)) return;
        clickEnabled = false;
        Intent intent = new Intent(SignIn.this, ResetPassword.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        // finish keeps a single login screen on the back stack; ResetPassword's back path restarts
        // SignIn with the same origin.
        finish();
    }

    public void clickNewAccount(View view) {
        if(!clickEnabled && ScheduleGate.scheduleOnce(450)) return;
        clickEnabled = false;
        Intent intent = new Intent(SignIn.this, NewAccount.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        // NewAccount likewise returns to a fresh SignIn carrying this origin.
        finish();
    }

    public void clickPolicy(View view) {
        if(!clickEnabled && ScheduleGate.scheduleOnce(450)) return;
        clickEnabled = false;
        // the Russian locale gets its own policy document
        String policyDocument = "https://docs.google.com/document/d/privacy-policy-document";
        // The comparison ignores case, so "RU" matches as well; all other locales get the default
        // document.
        if (localizer.getLocale().equalsIgnoreCase("ru")) {
            policyDocument = "https://docs.google.com/document/d/e/privacy-policy-document-ru/pub";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(policyDocument)));
    }

    public void clickSignIn(View view) {
        if (clickEnabled || !ScheduleGate.scheduleOnce(450)) {
            clickEnabled = false;
            String emailString = null;
            String passwordString = null;
            // If either Editable is missing, both strings stay null after the toast and are still
            // handed to validateEmailAndPassword.
            if ((emailInput.getText() != null) && (passwordInput.getText() != null)) {
                emailString = emailInput.getText().toString().trim();
                passwordString = passwordInput.getText().toString().trim();
            } else {
                String errMessage = localizer.loadTranslation("firebase_err_empty_login_pass");
                CommonUtils.showToast(SignIn.this, errMessage, false);
            }
            if (CommonUtils.validateEmailAndPassword(SignIn.this, emailString, passwordString)) {
                auth = FirebaseAuth.getInstance();
                // The complete listener runs for every outcome, and the failure listener runs in
                // addition when sign-in fails; both run on the main thread.
                auth.signInWithEmailAndPassword(emailString, passwordString)
                        .addOnCompleteListener(new TaskCompleteListener(this, 19))
                        .addOnFailureListener(new TaskCompleteListener(this, 10));
            }
        }
    }

    
    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(newBase);
        // The fontScale override is applied right after the base context is attached, before any
        // resources are read.
        applyOverrideConfiguration(overrideConfiguration);
    }

    public final void navigateBack() {
        Intent intent = new Intent(SignIn.this, Payment.class);
        // The null check covers calls made before onCreate sets the field; matching ignores case,
        // so "Settings" also leads to Settings, while "payment" or any other value leads to
        // Payment.
        if ((previousPage != null) && (previousPage.equalsIgnoreCase("settings"))) {
            intent = new Intent(SignIn.this, Settings.class);
        }
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }
}
