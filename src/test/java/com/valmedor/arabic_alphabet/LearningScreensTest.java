/*
 * Tests the three learning screens opened from MainActivity: the alphabet grid, the letter forms
 * list and the harakat list. Each shows one view per row of its database table, and a tap plays
 * the matching raw sound on the screen's player. Each footer's second entry opens the test screen
 * with a "wordType", and its first entry returns to MainActivity. Setup resets the database and
 * stores "typeVoice" "g", matching the "_g" ending of the sound names the tests expect.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.storage.AppDataStore;

import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LearningScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppDataStore store;
    private MainActivity main;

    @Before
    public void setUp() {
        ScheduleGate.scheduled = false;
        store = new AppDataStore(ctx);
        // A reset gives every test the same data, and MainActivity is built only after the voice
        // setting is saved.
        store.resetDatabase();
        store.saveSetting("typeVoice", "g", "TEXT");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the intent MainActivity started after one of its click handlers was called, and builds
     * the screen it names.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private long rows(String table) {
        // Counts rows straight from the table so the number of views is checked against the data
        // rather than a fixed count.
        store.ensureDatabase();
        return DatabaseUtils.queryNumEntries((SQLiteDatabase) store.third, table);
    }

    private static int raw(String key) {
        // getIdentifier returns 0 for an unknown name. The 400 ms length gives the shadow player a
        // duration, which the timing checks in the alphabet test rely on.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "raw", RuntimeEnvironment.getApplication().getPackageName());
        ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(400, 0));
        return id;
    }

    private static DataSource source(int id) {
        // The URI form is what the assertions compare against the player's data source, so it has
        // to match what the screens set.
        return DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + id);
    }

    private static int drawableId(View box) {
        // Gives the drawable resource the background was loaded from, so highlights compare as
        // ids.
        return shadowOf(box.getBackground()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TextView footer(Activity activity, int index) {
        // Takes the content view's first child as the layout root and its last child as the footer
        // row; index picks an entry in that row.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(index);
    }

    private static Intent clickFooter(Activity activity, int index) {
        footer(activity, index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void alphabetShowsEveryLetterAndATapPlaysItsSoundWithHighlight() {
        main.clickAlphabet(null);
        AlphabetActivity alphabet = open(AlphabetActivity.class);
        List<View> boxes = new ArrayList<>();
        ViewGroup grid = alphabet.findViewById(R.id.alphabetLayout);
        // Flattens the grid's rows into one list, in display order, so the box count matches the
        // table's row count.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) boxes.add(row.getChildAt(c));
        }
        assertEquals(rows("alphabet"), boxes.size());
        // Index 1 is the second letter, ب, shown in its plain background.
        LinearLayout ba = (LinearLayout) boxes.get(1);
        assertEquals("ب", ((TextView) ba.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.back, drawableId(ba));

        int id = raw("ba_g");
        // Registering "ta_g" means box 2's sound could play, so the unchanged player below shows
        // the tap was dropped rather than silent.
        raw("ta_g");
        ba.performClick();
        MediaPlayer player = alphabet.soundPlayer.player;
        assertEquals(source(id), shadowOf(player).getDataSource());
        assertEquals(R.drawable.right_answer, drawableId(ba));
        // A second tap within 300 ms is dropped.
        boxes.get(2).performClick();
        assertEquals(player, alphabet.soundPlayer.player);
        // 550 ms outlasts both the 300 ms tap window and the 400 ms sound, so the highlight has
        // reset.
        idle(550);
        assertEquals(R.drawable.back, drawableId(ba));
        // The 400 ms sound has ended and its player is let go.
        assertNull(alphabet.soundPlayer.player);

        // The footer label comes from the stored translations.
        assertEquals(store.loadTranslation("footer_testing"), footer(alphabet, 1).getText().toString());
        Intent test = clickFooter(alphabet, 1);
        assertEquals(AlphabetTestingActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("alphabet", test.getStringExtra("wordType"));
        assertEquals(MainActivity.class.getName(), clickFooter(alphabet, 0).getComponent().getClassName());
    }

    @Test
    public void letterFormsShowFourFormsAndEachTapPlaysItsSound() {
        main.clickUppercase(null);
        UppercaseActivity forms = open(UppercaseActivity.class);
        ViewGroup list = forms.findViewById(R.id.harakatLayout);
        assertEquals(rows("alphabet"), list.getChildCount());
        ViewGroup ba = (ViewGroup) list.getChildAt(1);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) shown[i] = ((TextView) ba.getChildAt(i)).getText().toString();
        // The four children hold the isolated, initial, medial and final forms, joined here with
        // spaces.
        assertEquals("ب بـ ـبـ ـب", String.join(" ", shown));

        int baId = raw("ba_g");
        int taId = raw("ta_g");
        ba.performClick();
        assertEquals(source(baId), shadowOf(forms.player.player).getDataSource());
        // Waiting 300 ms lets the next tap through instead of being dropped, as in the alphabet
        // test.
        idle(300);
        list.getChildAt(2).performClick();
        assertEquals(source(taId), shadowOf(forms.player.player).getDataSource());

        assertEquals("uppercase", clickFooter(forms, 1).getStringExtra("wordType"));
    }

    @Test
    public void harakatShowsEveryRowAndATapPlaysItsSound() {
        main.clickHarakat(null);
        HarakatActivity harakat = open(HarakatActivity.class);
        ViewGroup list = harakat.findViewById(R.id.harakatLayout);
        assertEquals(rows("harakat"), list.getChildCount());

        // The harakat list's second row plays "alif_kasra_g".
        int id = raw("alif_kasra_g");
        list.getChildAt(1).performClick();
        assertEquals(source(id), shadowOf(harakat.player.player).getDataSource());

        assertEquals("harakat", clickFooter(harakat, 1).getStringExtra("wordType"));
        assertEquals(MainActivity.class.getName(), clickFooter(harakat, 0).getComponent().getClassName());
    }
}
