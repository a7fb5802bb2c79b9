/*
 * Shows a localized screen that asks for an email and, when the input looks like an address, asks
 * Firebase to send a password-reset message to it. onCreate loads the labels from AppDataStore and
 * records the origin page from the "oldPage" extra. It also hands this activity to an
 * ActionClickListener and a BackNavigationCallback, which can reach its public fields and methods.
 * clickBack and navigateBack both go to SignIn with the origin passed on, and the store is closed
 * in onDestroy.
 */
package com.valmedor.arabic_alphabet.customLogin;

import app.storage.AppDataStore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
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

import listeners.ResetPasswordResultListener;

import actions.ActionClickListener;

public class ResetPassword extends AppCompatActivity {
    /**
     * Each accepted tap clears this flag; after that, ScheduleGate.scheduleOnce(450) decides
     * whether taps proceed.
     */
    public boolean clickEnabled = true;
    public TextInputEditText emailInput;
    public TextView resetButton;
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
        setContentView(R.layout.activity_reset_password);
        Objects.requireNonNull(getSupportActionBar()).hide();

        localizer = new AppDataStore(this);
        localizer.resetDatabase();
        Intent intent = getIntent();
        previousPage = intent.getStringExtra("oldPage");
        // A missing extra defaults to "settings", which overrides the "payment" initializer;
        // SignIn receives this value back.
        if (previousPage == null) previousPage = "settings";

        emailInput = findViewById(R.id.email_input_edit_text);

        resetButton = findViewById(R.id.button_reset_password);
        resetButton.setText(localizer.loadTranslation("firebase_reset_password"));

        TextView tvTitle = findViewById(R.id.text_sign_in_title);
        tvTitle.setText(localizer.loadTranslation("firebase_title_reset_account"));

        TextInputLayout tilEmail = findViewById(R.id.title_input_layout_email);
        tilEmail.setHint(localizer.loadTranslation("firebase_enter_email"));

        resetButton.setOnClickListener(new ActionClickListener(this, 5));
        
        BackNavigationCallback callback = new BackNavigationCallback(this, 2);
        // Tied to this activity's lifecycle, so the callback only receives back presses while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, callback);

        
    }

    public void clickBack(View view) {
        Intent intent = new Intent(ResetPassword.this, SignIn.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }

    public void clickForgotAccount(View view) {
        // With clickEnabled true the gate is short-circuited; otherwise the tap proceeds only when
        // scheduleOnce(450) returns false.
        if (clickEnabled || !ScheduleGate.scheduleOnce(450)) {
            clickEnabled = false;
            String emailString = null;
            // The emptiness check uses the raw text, so input of only spaces passes here, is
            // trimmed to "", and is then stopped by the isEmpty check below without any message.
            if (emailInput.getText() != null && !emailInput.getText().toString().isEmpty()) {
                emailString = emailInput.getText().toString().trim();
            } else {
                String errMessage = localizer.loadTranslation("firebase_err_empty_login_pass");
                CommonUtils.showToast(this, errMessage, false);
            }
            if (!TextUtils.isEmpty(emailString)) {
                // An address that fails Android's EMAIL_ADDRESS pattern is dropped without a
                // message; for example, "user@" sends nothing.
                if (Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
                    FirebaseAuth auth = FirebaseAuth.getInstance();
                    // Firebase answers asynchronously, and separate ResetPasswordResultListener
                    // instances receive success and failure on the main thread.
                    auth.sendPasswordResetEmail(emailString).addOnSuccessListener(new ResetPasswordResultListener(this)).addOnFailureListener(new ResetPasswordResultListener(this));
                }
            }
        }
    }

    
    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        // Pinning fontScale to 1.0 keeps this layout at its designed text size regardless of the
        // system font setting.
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(newBase);
        applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Navigates the same way as clickBack but takes no View, so code can call it without a click.
     */
    public final void navigateBack() {
        Intent intent = new Intent(ResetPassword.this, SignIn.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }
}
