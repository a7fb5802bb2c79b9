/*
 * Tests a limit on the listening test screen: for the "uppercase" word type, the tenth counted
 * right answer opens the buy dialog tagged "modalNeedPayment". Its buy button leads to Payment.
 * The "alphabet" word type never opens the dialog, and neither does a stored "payment" setting of
 * "yes". Each answer taps the target box and then runs the main looper for 300 ms.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.storage.AppDataStore;

import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeLimitTest {
    @Before
    public void openGate() {
        // The static field keeps its value between tests, so each test starts with it false.
        ScheduleGate.scheduled = false;
    }

    private static AlphabetTestingActivity test(String wordType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlphabetTestingActivity.class);
        // The "wordType" extra selects which records the screen tests, and so whether the limit
        // applies.
        return Robolectric.buildActivity(AlphabetTestingActivity.class, intent.putExtra("wordType", wordType)).setup().get();
    }

    /** Taps the target's box (items.get(0)) count times, letting the gate and the flip timer run out. */
    private static void answerRight(AlphabetTestingActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            activity.findViewById(activity.items.get(0).viewId).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static DialogFragment buyDialog(AlphabetTestingActivity activity) {
        // Null until the dialog is shown, so a null check tells whether the limit was hit.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("modalNeedPayment");
    }

    @Test
    public void tenthCountedAnswerOpensBuyDialogWhoseButtonOpensPayment() {
        AlphabetTestingActivity activity = test("uppercase");
        // Nine answers leave no dialog; the tenth opens it, which pins the limit at exactly ten.
        answerRight(activity, 9);
        assertNull(buyDialog(activity));
        answerRight(activity, 1);
        DialogFragment dialog = buyDialog(activity);
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.buy_app).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Payment.class.getName(), intent.getComponent().getClassName());
        // Building Payment from the dialog's intent checks that the screen starts without error.
        Robolectric.buildActivity(Payment.class, intent).setup();
    }

    @Test
    public void noLimitWithTheUnlockOrInTheAlphabetTest() {
        AlphabetTestingActivity alphabet = test("alphabet");
        answerRight(alphabet, 10);
        assertNull(buyDialog(alphabet));
        // Two boxes remain after ten right answers, so every tap counted and the game went on
        // without a dialog.
        assertEquals(2, alphabet.items.size());

        AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
        // Resetting first means the "payment" setting is the only stored difference. Closing the
        // store's handle comes before the activity opens the database.
        store.resetDatabase();
        store.saveSetting("payment", "yes", "TEXT");
        store.closeDatabase();
        AlphabetTestingActivity activity = test("uppercase");
        answerRight(activity, 10);
        assertNull(buyDialog(activity));
        assertEquals(2, activity.items.size());
    }
}
