/*
 * Tests the listening test screen, AlphabetTestingActivity. Each round announces the target,
 * items.get(0), by sound and toast. A right tap removes the target and a wrong tap flashes both
 * boxes. Finishing a level opens a result dialog with stars and a record mark and stores the
 * score; pausing saves the level to a "state" row, and finishing level five logs one review
 * request. Helpers open the screen from a launcher's Testing button, answer a whole level, read
 * the stars, and read the saved row straight from the database file.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.myModel.OrderRecord;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ListeningTestTest {
    private static final String PKG = "com.valmedor.arabic_alphabet";

    @Before
    public void setUp() throws Exception {
        // The static field keeps its value between tests, so each test starts with it false.
        ScheduleGate.scheduled = false;
        // Every raw sound gets a length, standing in for the device's audio.
        for (Field f : R.raw.class.getFields()) {
            // Each R.raw field is static, so getInt(null) gives its resource id; every sound is
            // given 500 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PKG + "/" + f.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the test screen from the intent that launcher's Testing button sent. */
    private static ActivityController<AlphabetTestingActivity> open(Activity launcher) {
        ActivityController<AlphabetTestingActivity> c = Robolectric.buildActivity(AlphabetTestingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        // Running tasks due now lets the first announcement happen before the test asserts.
        idle(0);
        return c;
    }

    /** The test over the alphabet, opened from the alphabet screen. */
    private static ActivityController<AlphabetTestingActivity> start() {
        AlphabetActivity alphabet = Robolectric.buildActivity(AlphabetActivity.class).setup().get();
        // The Testing button queues the intent that open() reads.
        alphabet.clickTesting(null);
        return open(alphabet);
    }

    private static View box(AlphabetTestingActivity t, OrderRecord r) {
        return t.findViewById(r.viewId);
    }

    private static OrderRecord wrongOne(AlphabetTestingActivity t) {
        for (OrderRecord r : t.items) {
            // A box counts as wrong only if its text is none of the target's forms, so another
            // form of the target letter is never picked.
            if (!t.items.get(0).forms.contains(r.arabic)) return r;
        }
        throw new AssertionError("no wrong box");
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** The target's sound is playing and its toast is the last one shown. */
    private static void assertAnnounced(AlphabetTestingActivity t, OrderRecord target) {
        // The sound's name is pathVoice, "_" and the screen's suffix; an id of 0 means no such
        // sound, caught before the data sources are compared.
        int id = t.getResources().getIdentifier(target.pathVoice + "_" + t.suffix, "raw", PKG);
        assertTrue(id != 0);
        assertEquals(DataSource.toDataSource("android.resource://" + PKG + "/" + id), shadowOf(t.soundPlayer.player).getDataSource());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        // Only the end of the toast is checked, the target's translation.
        assertTrue(text.getText().toString().endsWith(target.translation));
    }

    /** Answers every target until the result dialog opens; `wrong` wrong taps follow the first right one. */
    private static Dialog playLevel(AlphabetTestingActivity t, int wrong) {
        // The cap of 80 taps stops an endless loop; if no dialog opened, endDialog is still null
        // and the return line throws.
        for (int i = 0; i < 80 && t.endDialog == null; i++) {
            // With wrong = 4, tap 0 is right, taps 1 to 4 are wrong and the rest are right; wrong
            // taps remove nothing, so a 16-box level takes 20 taps.
            box(t, i > 0 && i <= wrong ? wrongOne(t) : t.items.get(0)).performClick();
            idle(300);
        }
        return t.endDialog.getDialog();
    }

    private static int stars(Dialog d) {
        int full = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
            // Counts the star images loaded from star_full.
            if (res(((ImageView) d.findViewById(id)).getDrawable()) == R.drawable.star_full) full++;
        }
        return full;
    }

    private static boolean newRecordShown(Dialog d) {
        return d.findViewById(R.id.new_record).getVisibility() == View.VISIBLE;
    }

    private static String stateRow(Activity t) {
        // Opening the file read-only, apart from the app's own store, shows what was actually
        // written. stringForQuery throws if the row is missing, so an empty string means the row
        // exists and was cleared.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(t.getDatabasePath("databases.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.stringForQuery(db, "SELECT value FROM state WHERE name = 'alphabet'", null);
        } finally {
            db.close();
        }
    }

    private static int reviewRequests() {
        int n = 0;
        // Review requests are counted from "PlayCore" log lines that mention requestInAppReview.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains("requestInAppReview")) n++;
        }
        return n;
    }

    @Test
    public void rightTapRemovesTargetAndWrongTapMarksBoth() {
        AlphabetTestingActivity t = start().get();
        // Level one shows 12 boxes, the last being alp_item_12.
        assertEquals(12, t.items.size());
        assertNotNull(t.findViewById(R.id.alp_item_12));
        OrderRecord target = t.items.get(0);
        assertAnnounced(t, target);
        MediaPlayer first = t.soundPlayer.player;
        // Replay makes a new player and a second toast for the same target.
        t.findViewById(R.id.ll_play_replay).performClick();
        assertNotSame(first, t.soundPlayer.player);
        assertEquals(2, ShadowToast.shownToastCount());
        assertAnnounced(t, target);

        box(t, target).performClick();
        idle(300);
        assertFalse(t.items.contains(target));
        assertEquals(11, t.items.size());
        assertEquals(1, t.correctCount);
        assertAnnounced(t, t.items.get(0));

        View wrong = box(t, wrongOne(t));
        View right = box(t, t.items.get(0));
        wrong.performClick();
        // A wrong tap marks the tapped box wrong and the target right; after 300 ms both return to
        // back, and nothing is removed or counted as correct.
        assertEquals(R.drawable.wrong_anwser, res(wrong.getBackground()));
        assertEquals(R.drawable.right_answer, res(right.getBackground()));
        assertEquals(1, t.wrongCount);
        idle(300);
        assertEquals(R.drawable.back, res(wrong.getBackground()));
        assertEquals(R.drawable.back, res(right.getBackground()));
        assertEquals(11, t.items.size());
        assertEquals(1, t.correctCount);
    }

    /** The grid holds the word type's records, the target is announced, and a right tap takes it out. */
    private static void assertPlayable(AlphabetTestingActivity t, String wordType) {
        assertEquals(wordType, t.wordType);
        int n = t.items.size();
        // Each word type fills between 1 and 12 boxes, and each box's tag is its record's Arabic
        // text.
        assertTrue(n > 0 && n <= 12);
        for (OrderRecord r : t.items) assertEquals(r.arabic, box(t, r).getTag());
        OrderRecord target = t.items.get(0);
        assertAnnounced(t, target);
        box(t, target).performClick();
        idle(300);
        assertEquals(n - 1, t.items.size());
        assertEquals(1, t.correctCount);
    }

    @Test
    public void everyWordTypeStartsAPlayableGrid() {
        // Each launcher passes its own word type; MainActivity passes "testing".
        UppercaseActivity upper = Robolectric.buildActivity(UppercaseActivity.class).setup().get();
        upper.clickTesting(null);
        assertPlayable(open(upper).get(), "uppercase");
        HarakatActivity harakat = Robolectric.buildActivity(HarakatActivity.class).setup().get();
        harakat.clickTesting(null);
        assertPlayable(open(harakat).get(), "harakat");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickTesting(null);
        assertPlayable(open(main).get(), "testing");
    }

    @Test
    public void emptyLevelShowsStarsAndSavesOnlyABetterRecord() {
        // A half-hour zone must not shift the minutes of the level's duration.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        AlphabetTestingActivity t = start().get();
        Dialog d = playLevel(t, 0);
        // A level with no wrong taps earns 3 stars, and the first score is a record.
        assertEquals(3, stars(d));
        assertTrue(newRecordShown(d));
        assertTrue(((TextView) d.findViewById(R.id.true_answers)).getText().toString().endsWith(" 12"));
        assertEquals(12, t.prefs.findScore(1, "alphabet").trueAnswers);
        long ms = t.prefs.findScore(1, "alphabet").time;
        // The time is whole minutes and leftover seconds of the stored milliseconds, e.g. 65000 ms
        // reads "1m : 5s".
        assertTrue(((TextView) d.findViewById(R.id.time_text)).getText().toString()
                .endsWith(" " + ms / 60000 + "m : " + ms / 1000 % 60 + "s"));

        d.findViewById(R.id.but_next_level).performClick();
        // Three seconds lets the next level finish loading; level two shows 16 boxes.
        idle(3000);
        assertEquals(2, t.level);
        assertEquals(16, t.items.size());
        // Four wrong taps earn 2 stars, still a record as level two's first score.
        d = playLevel(t, 4);
        assertEquals(2, stars(d));
        assertTrue(newRecordShown(d));
        assertEquals(4, t.prefs.findScore(2, "alphabet").falseAnswers);

        // Replaying with no wrong taps beats 4, so the record shows and falseAnswers becomes 0.
        d.findViewById(R.id.but_reply_level).performClick();
        idle(3000);
        d = playLevel(t, 0);
        assertTrue(newRecordShown(d));
        assertEquals(0, t.prefs.findScore(2, "alphabet").falseAnswers);

        d.findViewById(R.id.but_reply_level).performClick();
        idle(3000);
        // Four wrong taps again are worse than the stored 0, so no record shows, the score stays
        // and the level stays 2.
        d = playLevel(t, 4);
        assertFalse(newRecordShown(d));
        assertEquals(0, t.prefs.findScore(2, "alphabet").falseAnswers);
        assertEquals(2, t.level);
        d.onBackPressed();
        idle(0);
        assertFalse(d.isShowing());
    }

    @Test
    public void pausedGameComesBackAtItsLevel() throws Exception {
        ActivityController<AlphabetTestingActivity> c = start();
        playLevel(c.get(), 0).findViewById(R.id.but_next_level).performClick();
        idle(3000);
        // Pausing writes the level into the "state" row as JSON.
        c.pause();
        assertTrue(stateRow(c.get()).contains("\"level\":2"));
        c.resume();
        // Polls up to 500 times at 10 ms, about 5 s, for the row to become empty, rather than
        // expecting it right after resume().
        for (int i = 0; i < 500 && !stateRow(c.get()).isEmpty(); i++) Thread.sleep(10);
        assertEquals("", stateRow(c.get()));
        assertEquals(2, c.get().level);

        // Recreating the activity rebuilds it at level two with its 16 boxes.
        c.recreate();
        idle(0);
        assertEquals(2, c.get().level);
        assertEquals(16, c.get().items.size());
    }

    @Test
    public void levelFiveAsksForReviewOnceAndClearsTheSetting() {
        AlphabetTestingActivity t = start().get();
        // No review request is logged before each of the first five levels is finished; after the
        // fifth, the level is 6, exactly one request has been logged and "showReview" is "no".
        for (int level = 1; level <= 5; level++) {
            assertEquals(0, reviewRequests());
            playLevel(t, 0).findViewById(R.id.but_next_level).performClick();
            idle(3000);
        }
        assertEquals(6, t.level);
        assertEquals(1, reviewRequests());
        assertEquals("no", t.prefs.getStringValue("showReview", null));
    }
}
