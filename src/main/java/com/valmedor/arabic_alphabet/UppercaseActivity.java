/*
 * Shows a letter screen whose taps play sounds. Each sound id is built from the tapped view's tag
 * and the voice type read from the store. A test button opens AlphabetTestingActivity with this
 * screen's word set. The font scale is pinned to 1.0 whatever the system setting. The store and
 * sound player are created in onCreate. The player is released in onStop and again in onDestroy.
 */
package com.valmedor.arabic_alphabet;

import audio.SoundPlayer;

import app.storage.AppDataStore;

import tasks.UiRunnable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import stats.Counter;

public class UppercaseActivity extends AppCompatActivity {
    public TextView letterView1, letterView2, letterView3, letterView4, letterView5, letterView6;
    public LinearLayout harakatLayout;
    public AppDataStore database;
    public Counter timer;
    public SoundPlayer player;
    public boolean canClick = true;
    /**
     * Overwritten in onCreate with the stored voice type. It forms the suffix of every sound id.
     */
    public String harakatType = "b";
    // The word set of this screen; HarakatActivity sets "harakat".
    public String wordType = "uppercase";
    /**
     * Fixing fontScale at 1.0 keeps the letter layout the same size regardless of the user's
     * system font setting.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    public void clickBack(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void clickHarakat(View view) {
        // After the first tap, a tap is dropped when ScheduleGate.scheduleOnce(200) reports true.
        if (!canClick) {
            if (ScheduleGate.scheduleOnce(200)) return;
        }
        canClick = false;
        // The tag must be set on every tappable view. For a tag "x" and voice type "b" the id
        // played is "x_b".
        String id = view.getTag().toString() + "_" + harakatType;
        player.play(id);
    }

    public void clickTesting(View view) {
        Intent prepareExam = new Intent(this, AlphabetTestingActivity.class);
        // Tells the test screen to use this screen's word set.
        prepareExam.putExtra("wordType", wordType);
        startActivity(prepareExam);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.timer = new Counter(11);
        setContentView(R.layout.uppercase_activity);
        Objects.requireNonNull(getSupportActionBar()).hide();

        database = new AppDataStore(this);
        database.resetDatabase();

        TextView footerTesting = findViewById(R.id.headerSettings);
        footerTesting.setText(database.loadTranslation("footer_testing"));

        // Both the voice type and the player must exist before the UI runnable posted below runs.
        player = new SoundPlayer(this, 26);
        harakatType = database.getTypeVoice();
        runOnUiThread(new UiRunnable(this, 16));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        database.closeDatabase();
        player.release();
    }

    @Override
    public final void onStop() {
        super.onStop();
        player.release();
    }
}
