/*
 * Robolectric tests that build MainActivity, tap its buttons and its menu, and check which screen
 * each tap starts. Each assertion reads the shadow's next started intent. That call removes the
 * intent it returns, so every check sees only the intent from the click just before it. Clicking
 * twice without reading would compare against the older intent.
 */
package com.valmedor.arabic_alphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A field initialiser, so JUnit builds a fresh MainActivity for every test method, because
     * JUnit 4 creates a new test instance per method.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String next() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        main.findViewById(R.id.main_alphabet_but).performClick();
        assertEquals(AlphabetActivity.class.getName(), next());
        main.findViewById(R.id.main_uppercase_but).performClick();
        assertEquals(UppercaseActivity.class.getName(), next());
        main.findViewById(R.id.main_harakat_but).performClick();
        assertEquals(HarakatActivity.class.getName(), next());
        main.findViewById(R.id.main_testing_but).performClick();
        // The testing button is checked by its wordType extra, not by the class it opens.
        assertEquals("testing", shadowOf(main).getNextStartedActivity().getStringExtra("wordType"));
        main.findViewById(R.id.main_other_apps_but).performClick();
        assertEquals(OtherAppsActivity.class.getName(), next());
    }

    @Test
    public void menuPopupSettingsItemOpensSettings() {
        main.findViewById(R.id.main_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Settings", popup.getMenu().getItem(0).getTitle().toString());
        // The listener is taken from the popup's shadow and called with the settings item, so no
        // real menu tap is needed.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_item_settings));
        assertEquals(Settings.class.getName(), next());
    }
}
