/*
 * Robolectric tests for app start: the SplashScreen launcher, the crash handler set up by the
 * application class, and replacement of an older database. The splash screen must leave
 * databases.db in the database folder, finish itself and start MainActivity with English texts.
 * The crash test clears the static StoragePaths folders and reruns the application's onCreate. The
 * handler must then write a stack trace with no database opened and still hand the exception to
 * the handler set before. The upgrade test writes a version 155 database by hand and expects CSV
 * backups plus the asset copy at version 156.
 */
package com.valmedor.arabic_alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<SplashScreen> start() {
        return Robolectric.buildActivity(SplashScreen.class).setup();
    }

    @Test
    public void launcherCopiesDatabaseAndOpensMainWithTranslatedTexts() {
        ActivityController<SplashScreen> splash = start();
        assertTrue(context.getDatabasePath("databases.db").exists());
        // isFinishing is true only if the splash screen called finish after starting MainActivity.
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Alphabet", ((TextView) main.findViewById(R.id.main_alphabet_but)).getText().toString());
    }

    @Test
    public void crashBeforeAnyDatabaseOpenLeavesItsStackTraceThenCallsPreviousHandler() {
        Throwable[] handed = new Throwable[1];
        // Set before onCreate runs again, so this is the previous handler the app's handler must
        // pass crashes on to; the array lets the lambda record the throwable.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        // Clearing these static folders makes the crash happen as if no database had been opened
        // yet.
        StoragePaths.databaseDir = null;
        StoragePaths.filesDir = null;
        ((myApp) context).onCreate();
        RuntimeException crash = new RuntimeException("boom at start");
        // Calls the current default handler, the one onCreate installed, directly with a new
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), crash);

        File[] traces = new File(context.getFilesDir(), "StackTraces").listFiles();
        // Exactly one file is expected, so StackTraces must start empty. listFiles returns null
        // when the folder is missing, and the test then fails.
        assertEquals(1, traces.length);
        assertTrue(read(traces[0]).contains("boom at start"));
        assertEquals(crash, handed[0]);
    }

    @Test
    public void olderDatabaseIsBackedUpAndReplacedByTheAssetCopy() {
        File file = context.getDatabasePath("databases.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // An old-format account row holding the signed-in e-mail, and a score row for alphabet
        // with lastCountScoreTrue 12.
        old.execSQL("CREATE TABLE account(_id INTEGER PRIMARY KEY, name TEXT, valueInt INTEGER, valueStr TEXT, valueFloat REAL)");
        old.execSQL("INSERT INTO account(name, valueStr) VALUES('authUserName', 'old@user.test')");
        old.execSQL("CREATE TABLE score(type TEXT, level INTEGER, lastTime INTEGER, lastCountScoreTrue INTEGER, lastCountScoreFalse INTEGER)");
        old.execSQL("INSERT INTO score VALUES('alphabet', 3, 4000, 12, 1)");
        // Version 155, one below what the app expects, is what makes start() back up and replace
        // the file.
        old.setVersion(155);
        old.close();

        start();

        File backup = new File(context.getFilesDir(), "oldBackup");
        assertTrue(read(new File(backup, "tableAccount.csv")).contains("old@user.test"));
        // The score backup is named tableSore.csv as written; its rows hold quoted key and value
        // pairs such as lastCountScoreTrue 12.
        assertTrue(read(new File(backup, "tableSore.csv")).contains("\"lastCountScoreTrue\":12"));
        SQLiteDatabase now = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor letters = now.rawQuery("SELECT COUNT(*) FROM alphabet", null)) {
            letters.moveToFirst();
            // The replaced file holds the asset's 28-row alphabet table and version 156.
            assertEquals(28, letters.getInt(0));
            assertEquals(156, now.getVersion());
        } finally {
            now.close();
        }
    }

    /**
     * Reads with the platform default charset; any I/O error becomes an AssertionError, so callers
     * need no throws clause.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
