/*
 * Robolectric tests for the list of other apps. Each test resets the app database and saves a
 * locale. It then opens the list screen through MainActivity's own click handler and compares the
 * RecyclerView rows with the otherApps table, read directly. Expected names come from the table
 * column for that locale, leaving out the row whose link is this app's own. A further test checks
 * that the footer text grows with the system font scale.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.AppDataStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * Link of this app's own row in otherApps; otherRows drops any row carrying it.
     */
    private static final String OWN_LINK = "https://play.google.com/store/apps/details?id=com.valmedor.arabic_alphabet";

    private RecyclerView openList(String locale) {
        AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
        store.resetDatabase();
        // Saved before MainActivity is built, so the whole screen chain opens under this locale.
        store.saveSetting("locale", locale, "TEXT");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler is called directly with a null view, which works only while it ignores its
        // view argument.
        main.clickOtherApps(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherAppsActivity.class.getName(), next.getComponent().getClassName());
        OtherAppsActivity screen = Robolectric.buildActivity(OtherAppsActivity.class, next).setup().get();
        // Runs work posted to the main looper so the list is filled before it is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = screen.recyclerView;
        // A RecyclerView creates child views only on layout. The 480 by 2000 pixel box must be
        // tall enough for every row, or names() misses the rows below it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Names in the given column and links of the otherApps rows, the own one left out. */
    private static List<String[]> otherRows(String column) {
        AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
        store.resetDatabase();
        List<String[]> rows = new ArrayList<>();
        // Queries through store.third cast to SQLiteDatabase. Column 0 is the requested name
        // column and column 1 is the link.
        try (Cursor c = ((SQLiteDatabase) store.third).query("otherApps",
                new String[] {column, "link"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (!c.getString(1).equals(OWN_LINK)) rows.add(new String[] {c.getString(0), c.getString(1)});
            }
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Only attached children are read, so the result follows the laid-out rows, not the
        // adapter's full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.other_app_name)).getText().toString());
        }
        return shown;
    }

    @Test
    public void listsTheOtherAppsAndATapOpensTheLink() {
        RecyclerView list = openList("en");
        List<String[]> rows = otherRows("translateEN");
        List<String> expected = new ArrayList<>();
        for (String[] row : rows) expected.add(row[0]);
        assertEquals(expected, names(list));
        // Each row shows the image that its nameImage names.
        int[] images = {R.drawable.other_app_1, R.drawable.other_app_2};
        for (int i = 0; i < images.length; i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.other_app_image);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // Taps the second row. The expected link is the second non-own table row, which assumes
        // the list keeps the table's order.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(rows.get(1)[1], view.getDataString());
    }

    @Test
    public void footerGrowsUnderALargeSystemFontScale() {
        // The screen is built twice: at the default scale, then at a system font scale of 1.5. The
        // footer's pixel text size must be strictly larger the second time.
        float normal = footerSize(openList("en"));
        RuntimeEnvironment.setFontScale(1.5f);
        assertTrue(footerSize(openList("en")) > normal);
    }

    private static float footerSize(RecyclerView list) {
        // The footer id is spelled as the layout defines it.
        return ((TextView) list.getRootView().findViewById(R.id.footer_rigth_but)).getTextSize();
    }

    @Test
    public void namesFollowTheRussianLanguage() {
        List<String> expected = new ArrayList<>();
        for (String[] row : otherRows("translateRU")) expected.add(row[0]);
        // The expected names come from translateRU because openList saves the locale ru.
        assertEquals(expected, names(openList("ru")));
    }
}
