/*
 * Robolectric tests for the Payment screen against a local PaymentServer. The server is started on
 * port 8765 before each test and stopped after it, with the app database reset in setUp. Payment
 * screens are opened through Settings' buy-button handler, so they receive the intent the app
 * builds. Server answers are handled through the main looper, so waitFor polls a condition while
 * draining that looper. The tests cover the price display and storage, a price with a mismatched
 * token, button targets, and the order check that unlocks the app only after the server marks the
 * user paid. One test runs the same check from Settings.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.storage.AppDataStore;

import com.valmedor.arabic_alphabet.customLogin.SignIn;
import com.valmedor.arabic_alphabet.robokassa.PaymentApi;
import com.valmedor.arabic_alphabet.robokassa.model.AppPrice;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import payserver.PaymentServer;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String USER = "user@mail.example";
    private PaymentServer server;
    private AppDataStore store;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server on the same port, and tearDown stops it, so two servers
        // never hold the port at once.
        server = new PaymentServer(8765);
        server.start();
        store = new AppDataStore(RuntimeEnvironment.getApplication());
        // Resetting clears prices, user names and the payment flag saved by a previous test.
        store.resetDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
        store.closeDatabase();
    }

    /** Waits for the loopback server's answer to reach the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds in all. The main looper is
        // idled after each sleep so posted callbacks run. The final assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Payment opened the way Settings' buy button opens it. */
    private static Payment openFromSettings() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The handler is called with a null view, as it does not need the clicked view here.
        settings.clickButPayment(null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(Payment.class, intent).setup().get();
    }

    private static Intent next(Payment payment) {
        return shadowOf(payment).getNextStartedActivity();
    }

    @Test
    public void signedPriceIsShownAndSavedAndAWrongSignatureChangesNothing() throws Exception {
        Payment payment = openFromSettings();
        TextView price = payment.findViewById(0x7f0901e0);
        // The text changes only once the server's answer has been handled, so the wait compares
        // against the exact string.
        waitFor(() -> price.getText().toString().equals("2.99 USD"));
        // The same answer stores 299 as priceRUB and 2.99 as priceUSD; the float is compared with
        // a 0.001 tolerance.
        assertEquals(299, store.getIntValue("priceRUB"));
        assertEquals(2.99f, store.getFloatValue("priceUSD", 0f), 0.001f);

        // The same callback Payment hands to Retrofit, fed a price whose token does not match.
        Callback callback = new AppDataStore(payment.getPackageName(), payment, payment, 2);
        // The Response is built locally with Response.success, so this runs synchronously without
        // the server.
        callback.onResponse(PaymentApi.create(payment).getPrice(payment.getPackageName()),
                Response.success(new AppPrice(1f, 0.5f, "0BAD")));
        // After the mismatched answer, the text and both stored prices keep the earlier values; 1
        // and 0.5 are never saved.
        assertEquals("2.99 USD", price.getText().toString());
        assertEquals(299, store.getIntValue("priceRUB"));
        assertEquals(2.99f, store.getFloatValue("priceUSD", 0f), 0.001f);
    }

    @Test
    public void buttonsGoWhereTheySayAndASignedOutBuyerSignsInFirst() {
        Payment payment = openFromSettings();
        // setUp left no authUserName, so the buy button starts SignIn with oldPage set to payment
        // instead of checking an order.
        payment.findViewById(R.id.payment_robokassa).performClick();
        Intent signIn = next(payment);
        assertEquals(SignIn.class.getName(), signIn.getComponent().getClassName());
        assertEquals("payment", signIn.getStringExtra("oldPage"));

        payment = openFromSettings();
        payment.findViewById(R.id.payment_sign_in).performClick();
        assertEquals("payment", next(payment).getStringExtra("oldPage"));

        // next() removes the intent it returns, so each assertion sees the intent from the click
        // just before it.
        payment.findViewById(R.id.payment_email).performClick();
        Intent mail = next(payment);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:"));

        payment.findViewById(R.id.payment_back).performClick();
        assertEquals(Settings.class.getName(), next(payment).getComponent().getClassName());
    }

    @Test
    public void robokassaOrderUnlocksOnlyOnThePaidAnswer() throws Exception {
        // Saving the user before Payment opens makes the buy button check an order instead of
        // opening SignIn.
        store.saveSetting("authUserName", USER, "TEXT");
        Payment payment = openFromSettings();
        payment.findViewById(R.id.payment_robokassa).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server has not marked this user, so the answer is unpaid: the toast says Not
        // purchased and the payment setting is stored as no.
        assertEquals("Not purchased", ShadowToast.getTextOfLatestToast());
        assertEquals("no", store.getStringValue("payment", null));

        // Cleared so the second wait stops only on a new toast, not on the one left from the first
        // click.
        ShadowToast.reset();
        server.markPaid(USER);
        payment.findViewById(R.id.payment_robokassa).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());
        // After markPaid the same button gives Purchased and the store reports the app available.
        assertTrue(store.isAvailable());
    }

    @Test
    public void settingsChecksTheSignedInUserAndStoresThePaidAnswer() throws Exception {
        store.saveSetting("authUserName", USER, "TEXT");
        server.markPaid(USER);
        // Only building Settings, with no click, must start the check for the stored user; waitFor
        // passes once the store reports the app available.
        Robolectric.buildActivity(Settings.class).setup();
        waitFor(store::isAvailable);
    }
}
