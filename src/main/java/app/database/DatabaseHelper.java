/*
 * Opens the app's SQLite database, which ships prebuilt in assets and is copied into the app's
 * databases directory on first run, so onCreate has nothing to build. The constructor sets the
 * shared StoragePaths.databaseDir first, then copies the file if it is absent, and then opens the
 * database. That open makes SQLiteOpenHelper call onUpgrade when the stored version is below 156.
 * onUpgrade reads the account and score tables into the public accounts and scores lists and
 * writes both as JSON backup files under the app's files directory through writeBackupCsv.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.valmedor.arabic_alphabet.myModel.ELTableAccount;
import com.valmedor.arabic_alphabet.myModel.ELTableScore;
import com.valmedor.arabic_alphabet.myModel.ProductEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import storage.StoragePaths;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public ArrayList<ELTableAccount> accounts;
    public final Context context;
    public ArrayList<ELTableScore> scores;
    /**
     * Set to true at the start of onUpgrade when the version rises.
     */
    public boolean upgrading;

    public DatabaseHelper(Context context) {
        // Version 156 is compared with the version stored in the file; a lower stored version
        // makes the first open call onUpgrade.
        super(context, "databases.db", null, 156);
        this.upgrading = false;
        this.scores = new ArrayList<>();
        // Must be set before checkAndCopyDatabase, which builds the target path from it; it is a
        // static field, so every helper shares the last value written.
        StoragePaths.databaseDir = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
        checkAndCopyDatabase();
        // Opening here runs any pending onUpgrade during construction rather than at first use.
        getReadableDatabase();
    }

    public final void copyDatabaseFromAssets() throws IOException {
        try (InputStream input = this.context.getAssets().open("databases.db");
             FileOutputStream fileOutputStream = new FileOutputStream(StoragePaths.databaseDir + "databases.db")) {
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop,
            // and try-with-resources closes both streams.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    return;
                }
            }
        }
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    public final void checkAndCopyDatabase() {
        if (!new File(StoragePaths.databaseDir + "databases.db").exists()) {
            // Opening once creates the databases directory and an empty file, and closing releases
            // that file so the asset copy can overwrite it.
            getReadableDatabase();
            close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A failed copy becomes an Error that escapes the constructor, so construction
                // does not go on to open a database that was never copied.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Nothing is built here because checkAndCopyDatabase has already placed a complete database
     * file before the first open.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String[] columnNames;
        ProductEntry productEntry;
        // Runs only when the version rises; an equal or lower new version leaves everything
        // untouched.
        if (newVersion > oldVersion) {
            this.upgrading = true;
            // This first query only supplies the column names; it is closed at once, and closed
            // again by the catch below if anything later fails.
            Cursor query = database.query("account", null, null, null, null, null, null);
            try {
                columnNames = query.getColumnNames();
                query.close();
                ArrayList<String> columns = new ArrayList<>(Arrays.asList(columnNames));
                columns.remove("_id");
                String[] remaining = columns.toArray(new String[0]);
                ArrayList<ELTableAccount> accountList;
                // When all four columns exist, each row already holds one setting as a name plus
                // three typed values and becomes one ELTableAccount directly.
                if (Arrays.asList(remaining).contains("name") && Arrays.asList(remaining).contains("valueInt") && Arrays.asList(remaining).contains("valueStr") && Arrays.asList(remaining).contains("valueFloat")) {
                    accountList = new ArrayList<>();
                    Cursor accountCursor = database.query("account", new String[]{"name", "valueInt", "valueStr", "valueFloat"}, null, null, null, null, null);
                    while (accountCursor.moveToNext()) {
                        accountList.add(new ELTableAccount(accountCursor.getString(accountCursor.getColumnIndexOrThrow("name")), accountCursor.getString(accountCursor.getColumnIndexOrThrow("valueStr")), accountCursor.getInt(accountCursor.getColumnIndexOrThrow("valueInt")), accountCursor.getFloat(accountCursor.getColumnIndexOrThrow("valueFloat"))));
                    }
                    accountCursor.close();
                } else {
                    // older schema: take the column defaults as the stored values
                    Cursor infoCursor = database.rawQuery("PRAGMA table_info(account)", null);
                    ArrayList<ProductEntry> entries = new ArrayList<>();
                    while (infoCursor.moveToNext()) {
                        String name = infoCursor.getString(infoCursor.getColumnIndexOrThrow("name"));
                        if (!name.equals("_id")) {
                            String type = infoCursor.getString(infoCursor.getColumnIndexOrThrow("type"));
                            // fontScale is always read as a float; other columns go by declared
                            // type, and only the exact text INTEGER counts, so a column level
                            // INTEGER DEFAULT 3 gives valueInt 3 while a type written as integer
                            // takes the string branch.
                            if (name.equals("fontScale")) {
                                float floatValue = infoCursor.getFloat(infoCursor.getColumnIndexOrThrow("dflt_value"));
                                productEntry = new ProductEntry();
                                productEntry.name = name;
                                productEntry.valueFloat = floatValue;
                            } else if (type.equals("INTEGER")) {
                                int intValue = infoCursor.getInt(infoCursor.getColumnIndexOrThrow("dflt_value"));
                                productEntry = new ProductEntry();
                                productEntry.name = name;
                                productEntry.valueInt = intValue;
                            } else {
                                String defaultValue = infoCursor.getString(infoCursor.getColumnIndexOrThrow("dflt_value"));
                                productEntry = new ProductEntry();
                                productEntry.name = name;
                                productEntry.valueStr = defaultValue;
                            }
                            entries.add(productEntry);
                        }
                    }
                    infoCursor.close();
                    // Each entry carries only the one value its branch set; its other value fields
                    // keep whatever ProductEntry starts them with.
                    ArrayList<ELTableAccount> converted = new ArrayList<>();
                    Iterator<ProductEntry> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        ProductEntry entry = iterator.next();
                        converted.add(new ELTableAccount(entry.name, entry.valueStr, entry.valueInt, entry.valueFloat));
                    }
                    accountList = converted;
                }
                this.accounts = accountList;
                // Scores are read the same way for both account layouts, and the new list replaces
                // any earlier one.
                Cursor scoreCursor = database.query("score", new String[]{"type", "lastTime", "level", "lastCountScoreTrue", "lastCountScoreFalse"}, null, null, null, null, null);
                this.scores = new ArrayList<>();
                while (scoreCursor.moveToNext()) {
                    String type = scoreCursor.getString(scoreCursor.getColumnIndexOrThrow("type"));
                    int level = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("level"));
                    long lastTime = scoreCursor.getLong(scoreCursor.getColumnIndexOrThrow("lastTime"));
                    int countTrue = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("lastCountScoreTrue"));
                    int countFalse = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("lastCountScoreFalse"));
                    this.scores.add(new ELTableScore(type, level, lastTime, countTrue, countFalse));
                }
                scoreCursor.close();
                File backupDir = new File(this.context.getFilesDir(), "oldBackup/");
                if (!backupDir.exists()) {
                    backupDir.mkdir();
                }
                // Old backups are deleted first because writeBackupCsv appends, so each file ends
                // up holding only this upgrade's JSON.
                for (String fileName : new String[]{"tableAccount.csv", "tableSore.csv"}) {
                    File backupFile = new File(backupDir.getAbsolutePath(), fileName);
                    if (backupFile.exists()) {
                        backupFile.delete();
                    }
                }
                // Each backup write is guarded on its own, so a failure in one still lets the
                // other run and does not stop the upgrade.
                try {
                    writeBackupCsv("tableAccount.csv", new Gson().toJson(this.accounts));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    writeBackupCsv("tableSore.csv", new Gson().toJson(this.scores));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Throwable th) {
                // Closes the first cursor before rethrowing; an error from that close is attached
                // as suppressed so the original cause still surfaces.
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
    }

    /**
     * Creates the backup directory and file if absent, then appends the content and a line break,
     * so repeated calls stack lines in one file. The content passed in is Gson JSON rather than
     * comma-separated text, and I/O errors are printed and swallowed.
     */
    public final void writeBackupCsv(String fileName, String content) {
        File backupDir = new File(this.context.getFilesDir(), "oldBackup/");
        if (!backupDir.exists()) {
            backupDir.mkdir();
        }
        File backupFile = new File(backupDir.getAbsolutePath(), fileName);
        try {
            if (!backupFile.exists()) {
                backupFile.createNewFile();
            }
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(backupFile, true))) {
                bufferedWriter.append(content);
                bufferedWriter.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
