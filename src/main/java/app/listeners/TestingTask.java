/*
 * Runs one setup step of AlphabetTestingActivity, chosen by type. Types 0 to 2 each build a
 * candidate list and store what selectItems picks from it in the activity's items. Type 3 records
 * the start time, loads and lays out items and checks for level end. Any other type restores saved
 * state and blanks the stored alphabet state row.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;

import app.storage.AppDataStore;

import java.util.ArrayList;
import java.util.Collections;

public final class TestingTask implements Runnable {

    private final int type;
    private final AlphabetTestingActivity activity;

    public TestingTask(AlphabetTestingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<OrderRecord> buffer;
        switch (this.type) {
            case 0:
                buffer = this.activity.buildOptions(false);
                int itemCount_0 = this.activity.computeItemCount();
                this.activity.items = this.activity.selectItems(itemCount_0, buffer, false);
                break;
            case 1:
                buffer = this.activity.prefs.loadHarakat();
                // Harakat records are shuffled for premium users or when wordType is alphabet;
                // otherwise they keep the order loadHarakat returned.
                if (this.activity.isPremium) {
                    Collections.shuffle(buffer);
                }
                else if (this.activity.wordType.equals("alphabet")) {
                    Collections.shuffle(buffer);
                }
                int itemCount_1 = this.activity.computeItemCount();
                this.activity.items = this.activity.selectItems(itemCount_1, buffer, false);
                break;
            case 2:
                buffer = this.activity.buildOptions(true);
                ArrayList<OrderRecord> harakat_list = this.activity.prefs.loadHarakat();
                ArrayList<OrderRecord> buffer_temp = new ArrayList<>();
                buffer_temp.addAll(buffer);
                int bufferLength = buffer.size();
                // Shuffling first means the cap below takes a random subset rather than the first
                // records.
                Collections.shuffle(harakat_list);
                ArrayList<OrderRecord> finalBufferHarakat = new ArrayList<>();
                for (OrderRecord record : harakat_list) {
                    // Harakat records are capped at the number of options, so at most half the mix
                    // is harakat. For example, 5 options and 8 harakat records give 5 harakat
                    // added and 10 records in total before shuffling.
                    if (finalBufferHarakat.size() >= bufferLength) {
                        break;
                    }
                    finalBufferHarakat.add(record);
                }
                buffer_temp.addAll(finalBufferHarakat);
                Collections.shuffle(buffer_temp);
                int itemCount_2 = this.activity.computeItemCount();
                this.activity.items = this.activity.selectItems(itemCount_2, buffer_temp, true);
                break;
            case 3:
                // Set before loadItems and layoutItems, so elapsed time counts from before the
                // items appear.
                this.activity.startTime = System.currentTimeMillis();
                this.activity.loadItems();
                this.activity.layoutItems(true);
                this.activity.checkLevelEnd();
                break;
            default:
                this.activity.restoreState();
                AppDataStore store = this.activity.prefs;
                // ensureDatabase is called before store.third is used directly.
                store.ensureDatabase();
                // clear the saved "alphabet" state
                String[] whereArgs = {"alphabet"};
                ContentValues values = new ContentValues();
                values.put("value", "");
                ((SQLiteDatabase) store.third).update("state", values, "name = ?", whereArgs);
                break;
        }
    }

}
