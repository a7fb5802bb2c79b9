/*
 * Robolectric tests for the Settings screen, opened the way MainActivity's menu opens it. A
 * MainMenuItemListener handles a fake settings item, and the resulting intent builds Settings.
 * choose changes preference lists through their real dialogs. The tests then check that each
 * choice reaches the AppDataStore, updates texts or font scale, and changes later screens, such as
 * which sound AlphabetActivity plays. Other tests check the support mail and link intents, and
 * that a paid user found on the server hides the buy button.
 */
package com.valmedor.arabic_alphabet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.MailTo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import app.listeners.MainMenuItemListener;
import app.storage.AppDataStore;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import payserver.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private PaymentServer server;

    @Before
    public void setUp() {
        // The flag is static, so without this reset a value set in one test would carry into the
        // next.
        ScheduleGate.scheduled = false;
    }

    @After
    public void tearDown() {
        // Only the paid-user test starts a server; the field stays null in the others.
        if (server != null) server.stop();
    }

    /** Settings as MainActivity's popup item opens it. */
    private ActivityController<Settings> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener gets a RoboMenuItem with the settings id, so no popup has to be shown.
        new MainMenuItemListener(main, main.findViewById(R.id.main_menu))
                .onMenuItemClick(new RoboMenuItem(R.id.menu_item_settings));
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<Settings> c = Robolectric.buildActivity(Settings.class, next).setup();
        // Idling lets the fragment transaction and posted work finish before the fragment is
        // looked up.
        shadowOf(getMainLooper()).idle();
        return c;
    }

    private static Settings.SettingsFragment fragment(ActivityController<Settings> c) {
        // The fragment is looked up by its container id; the cast fails if another fragment fills
        // that container.
        return (Settings.SettingsFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Opens the list's dialog and taps entry index, as a user does. */
    private static void choose(Settings.SettingsFragment f, ListPreference list, int index) {
        list.performClick();
        shadowOf(getMainLooper()).idle();
        // The preference library shows list dialogs as a DialogFragment under this tag, added to
        // the parent fragment manager, which is why the lookup goes there.
        DialogFragment d = (DialogFragment) f.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        // Taps the entry at the given index in the dialog's list. The idle afterwards lets the
        // change listener and any recreation run.
        shadowOf(((AlertDialog) d.getDialog()).getListView()).performItemClick(index);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void voiceAndFontScaleAreStoredAndUsedByTheAlphabet() {
        ActivityController<Settings> c = openSettings();
        Settings.SettingsFragment f = fragment(c);
        // Defaults: voice value b, whose entry 1 is the female voice, font scale 1.0, and English
        // titles.
        assertEquals("b", f.voiceList.getValue());
        assertEquals("Female voice", f.voiceList.getEntries()[1].toString());
        assertEquals("1.0", f.fontScaleList.getValue());
        assertEquals("Voice", f.voiceList.getTitle().toString());

        // Entry 1 of the voice list maps to g and entry 2 of the scale list to 1.25, as the
        // assertions below show.
        choose(f, f.voiceList, 1);
        choose(f, f.fontScaleList, 2);
        // The controller is read again after both choices, and the stored voice and scale are
        // checked on that activity.
        Settings recreated = c.get();
        assertEquals("g", recreated.database.getTypeVoice());
        assertEquals(1.25f, recreated.database.getFontScale(), 0f);
        assertEquals(1.25f, recreated.getResources().getConfiguration().fontScale, 0f);
        assertEquals("1.25", fragment(c).fontScaleList.getValue());

        // A new AlphabetActivity also gets scale 1.25, so the setting reaches screens created
        // after the change, not only Settings.
        AlphabetActivity alphabet = Robolectric.buildActivity(AlphabetActivity.class).setup().get();
        assertEquals(1.25f, alphabet.getResources().getConfiguration().fontScale, 0f);
        // The first child of alphabetLayout's first child is used as a letter box. Its tag plus _g
        // names the raw sound for the female voice.
        View box = ((android.view.ViewGroup) ((android.view.ViewGroup) alphabet.findViewById(R.id.alphabetLayout)).getChildAt(0)).getChildAt(0);
        String pkg = alphabet.getPackageName();
        // getIdentifier returns 0 for a missing resource, which would make the expected URI end in
        // /0.
        int id = alphabet.getResources().getIdentifier(box.getTag() + "_g", "raw", pkg);
        DataSource sound = DataSource.toDataSource("android.resource://" + pkg + "/" + id);
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it; here that is a 300 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(300, 0));
        box.performClick();
        // The player's source must be the _g resource, so the stored voice decides which sound
        // plays.
        assertEquals(sound, ((ShadowMediaPlayer) Shadow.extract(alphabet.soundPlayer.player)).getDataSource());
    }

    @Test
    public void languageIsStoredAndTextsFollowItAndAnUnlistedCodeBecomesEnglish() {
        ActivityController<Settings> c = openSettings();
        Settings.SettingsFragment f = fragment(c);
        assertEquals("en", f.languageList.getValue());
        choose(f, f.languageList, 5); // Русский
        Settings ru = c.get();
        assertEquals("ru", ru.database.getLocale());
        assertEquals("Настройки", text(ru, R.id.headerSettings));
        assertEquals("Голос", fragment(c).voiceList.getTitle().toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Алфавит", text(main, R.id.main_alphabet_but));

        // Writes an unsupported code straight into the preferences, skipping the dialog. The store
        // then falls back to en and the header returns to English.
        ru.prefs.edit().putString("language", "pt").commit();
        shadowOf(getMainLooper()).idle();
        assertEquals("en", c.get().database.getLocale());
        assertEquals("Settings", text(c.get(), R.id.headerSettings));
    }

    @Test
    public void supportMailAndLinksCarryTheirData() {
        Settings s = openSettings().get();
        assertEquals("Version: 1.5.6", text(s, R.id.version));
        s.findViewById(R.id.longMail).performClick();
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // MailTo.parse splits the mailto URI so recipient, subject and body can be checked one by
        // one.
        MailTo to = MailTo.parse(mail.getData().toString());
        assertEquals("support@mail.example", to.getTo());
        assertEquals("Report a problem", to.getSubject());
        // The screen width in the body depends on the device, so only the fixed start and the
        // closing prompt are compared. The body is passed as the message so a failure shows it.
        assertTrue(to.getBody(), to.getBody().startsWith("App: Arabic Alphabet\nVersion: 1.5.6\nLogin: \nLanguage: en\nScreenWidth: "));
        assertTrue(to.getBody(), to.getBody().endsWith("Please describe the problem:\n\n"));

        s.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub",
                shadowOf(s).getNextStartedActivity().getDataString());
        s.findViewById(R.id.telegramButton).performClick();
        assertEquals("https://t.me/example_channel", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void paidUserSeenOnResumeHidesTheBuyButton() throws Exception {
        server = new PaymentServer(8765);
        server.start();
        server.markPaid("paid@example.com");
        AppDataStore store = new AppDataStore(org.robolectric.RuntimeEnvironment.getApplication());
        store.resetDatabase();
        // The server marks the user paid and the store names that user before Settings opens.
        store.saveSetting("authUserName", "paid@example.com", "TEXT");

        ActivityController<Settings> c = openSettings();
        Settings s = c.get();
        // Straight after opening, the buy button is still visible, as the server's answer has not
        // been handled yet.
        assertEquals(View.VISIBLE, s.buyAppView.getVisibility());
        assertEquals("paid@example.com", text(s, R.id.userNameView));
        assertEquals("Sign out", text(s, R.id.signinlogoutView));
        // Polls up to 100 times at 50 ms, about 5 seconds, draining the main looper each time. A
        // timeout does not fail here; the visibility check below does.
        for (int i = 0; i < 100 && !s.database.isAvailable(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The button is expected to be gone once the paid state is stored and the activity has
        // been paused.
        c.pause();
        assertEquals(View.GONE, s.buyAppView.getVisibility());
    }
}
