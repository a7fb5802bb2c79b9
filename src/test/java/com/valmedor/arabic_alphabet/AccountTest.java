/*
 * Robolectric tests walk the sign-in, new-account, password-reset and settings screens the way a
 * user would, by typing into their fields, tapping buttons and following each intent a screen
 * starts. Every step takes the current activity's next started intent and builds the expected
 * activity from it. The "oldPage" extra decides where a screen returns after success or system
 * back, and the tests check it leads to Payment or Settings. Accounts are made and then reused
 * within a test, so later sign-ins and resets depend on earlier steps in the same method.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.customLogin.NewAccount;
import com.valmedor.arabic_alphabet.customLogin.ResetPassword;
import com.valmedor.arabic_alphabet.customLogin.SignIn;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        // The field is static and keeps its value across tests in the same JVM, so each test
        // resets it to start from the same state.
        ScheduleGate.scheduled = false;
    }

    /**
     * Robolectric removes the intent from the activity's queue as it returns it, and returns null
     * when nothing was started; tests use null to prove a screen stayed put.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checking the target class first makes a wrong navigation fail here with a clear class-name
     * mismatch, rather than later in a cast or a view lookup.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds SignIn directly with an explicit component and the given "oldPage", as if it had been
     * opened from that page.
     */
    private static SignIn signInFrom(String oldPage) {
        return start(SignIn.class, new Intent().setClassName("com.valmedor.arabic_alphabet", SignIn.class.getName())
                .putExtra("oldPage", oldPage));
    }

    /** Types e-mail and password (where the screen has one) and taps the button. */
    private static void submit(Activity a, String email, String password, int button) {
        ((EditText) a.findViewById(R.id.email_input_edit_text)).setText(email);
        // A null password skips the password field, which the reset screen is used without.
        if (password != null) ((EditText) a.findViewById(R.id.password_input_edit_text)).setText(password);
        a.findViewById(button).performClick();
        // Idling the main looper runs the work the click queued there before the caller checks
        // toasts or started activities.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newAccountThenSignInStoresTheNameSettingsShowsItAndLogoutClearsIt() {
        // A freshly built Settings shows "Sign in"; the chain Settings, SignIn, NewAccount,
        // Settings then creates the account and returns signed in with the e-mail as the name.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Sign in", text(settings, R.id.signinlogoutView));
        settings.findViewById(R.id.signinlogoutView).performClick();
        SignIn signIn = start(SignIn.class, next(settings));
        signIn.findViewById(R.id.button_new_account).performClick();
        NewAccount newAccount = start(NewAccount.class, next(signIn));
        submit(newAccount, "flow@example.com", "secret1", R.id.button_new_account);
        settings = start(Settings.class, next(newAccount));
        assertEquals("flow@example.com", settings.database.getAuthUserName());
        assertEquals("flow@example.com", text(settings, R.id.userNameView));
        assertEquals("Sign out", text(settings, R.id.signinlogoutView));

        // While signed in, the same view signs out in place: no screen starts, the stored name
        // becomes null and the name view is hidden.
        settings.findViewById(R.id.signinlogoutView).performClick();
        assertNull(settings.database.getAuthUserName());
        assertEquals(View.GONE, settings.findViewById(R.id.userNameView).getVisibility());
        assertEquals("Sign in", text(settings, R.id.signinlogoutView));

        // Signing in again with the same credentials proves the account made above is still there
        // and that sign-in stores the name too.
        settings.findViewById(R.id.signinlogoutView).performClick();
        signIn = start(SignIn.class, next(settings));
        submit(signIn, "flow@example.com", "secret1", R.id.button_sign_in);
        settings = start(Settings.class, next(signIn));
        assertEquals("flow@example.com", text(settings, R.id.userNameView));
    }

    @Test
    public void invalidEmailAndShortPasswordShowTheirToastsAndCallNothing() {
        SignIn signIn = signInFrom("settings");
        // "not-an-email" fails the e-mail check even with a valid password; "12345" has 5
        // characters, one under the minimum of 6.
        submit(signIn, "not-an-email", "secret1", R.id.button_sign_in);
        assertEquals("Enter your e-mail", ShadowToast.getTextOfLatestToast());
        submit(signIn, "short@example.com", "12345", R.id.button_sign_in);
        assertEquals("The password must be at least 6 characters long", ShadowToast.getTextOfLatestToast());
        // The auth field still being null and no intent queued show both checks stopped before
        // anything else ran.
        assertNull(signIn.auth);
        assertNull(next(signIn));

        // NewAccount applies the same length rule to the same 5-character password.
        NewAccount newAccount = start(NewAccount.class, new Intent(signIn, NewAccount.class));
        submit(newAccount, "short@example.com", "12345", R.id.button_new_account);
        assertEquals("The password must be at least 6 characters long", ShadowToast.getTextOfLatestToast());
        assertNull(newAccount.auth);
    }

    @Test
    public void wrongPasswordFailsWithAToastAndTheRightOneReturnsToPayment() {
        // With "oldPage" set to "payment", a successful account creation goes straight to Payment.
        NewAccount newAccount = start(NewAccount.class, new Intent().setClassName("com.valmedor.arabic_alphabet",
                NewAccount.class.getName()).putExtra("oldPage", "payment"));
        submit(newAccount, "wrong@example.com", "secret1", R.id.button_new_account);
        assertEquals(Payment.class.getName(), next(newAccount).getComponent().getClassName());
        // A second NewAccount with the same e-mail fails with the in-use toast.
        submit(start(NewAccount.class, new Intent(newAccount, NewAccount.class)), "wrong@example.com", "secret1", R.id.button_new_account);
        assertEquals("Could not create the account. This e-mail may already be in use.", ShadowToast.getTextOfLatestToast());

        // The account made above exists, so "secret2" gets the error toast and no screen starts,
        // while "secret1" opens Payment because this SignIn was given "payment".
        SignIn signIn = signInFrom("payment");
        submit(signIn, "wrong@example.com", "secret2", R.id.button_sign_in);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertNull(next(signIn));
        submit(signIn, "wrong@example.com", "secret1", R.id.button_sign_in);
        assertEquals(Payment.class.getName(), next(signIn).getComponent().getClassName());
    }

    @Test
    public void resetSendsForAKnownEmailAndReportsAnUnknownOne() {
        SignIn signIn = signInFrom("settings");
        // The intent this NewAccount starts is queued on that screen, not on signIn, so
        // next(signIn) below sees only the reset screen.
        submit(start(NewAccount.class, new Intent(signIn, NewAccount.class)), "reset@example.com", "secret1",
                R.id.button_new_account);
        signIn.findViewById(R.id.button_forgot).performClick();
        ResetPassword reset = start(ResetPassword.class, next(signIn));
        // An unknown e-mail gives the not-found toast; the one just registered gets the reset-link
        // toast.
        submit(reset, "nobody@example.com", null, R.id.button_reset_password);
        assertEquals("No account found with this e-mail", ShadowToast.getTextOfLatestToast());
        submit(reset, "reset@example.com", null, R.id.button_reset_password);
        assertEquals("A password reset link has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemBackGoesWhereEachCallbackSays() {
        // System back follows "oldPage": "payment" leads to Payment and "settings" leads to
        // Settings.
        SignIn signIn = signInFrom("payment");
        signIn.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Payment.class.getName(), next(signIn).getComponent().getClassName());
        signIn = signInFrom("settings");
        signIn.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Settings.class.getName(), next(signIn).getComponent().getClassName());

        // NewAccount and ResetPassword go back to SignIn and pass "oldPage" on, so the rebuilt
        // SignIn's previousPage still reads "payment".
        NewAccount newAccount = start(NewAccount.class, new Intent(signIn, NewAccount.class).putExtra("oldPage", "payment"));
        newAccount.getOnBackPressedDispatcher().onBackPressed();
        Intent back = next(newAccount);
        assertEquals("payment", start(SignIn.class, back).previousPage);

        ResetPassword reset = start(ResetPassword.class, new Intent(signIn, ResetPassword.class).putExtra("oldPage", "payment"));
        reset.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("payment", start(SignIn.class, next(reset)).previousPage);
    }
}
