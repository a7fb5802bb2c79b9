/*
 * Shows an alphabet screen whose letter boxes play a sound and flash a right-answer background
 * when tapped, with links to the main screen and to the alphabet test. onCreate opens an
 * AppDataStore, fills the header from a stored translation, reads the voice suffix and then hands
 * further setup to a UiRunnable; createLetterView builds styled letter views. The store stays open
 * until onDestroy, and the SoundPlayer is stopped in both onStop and onDestroy.
 */
package com.valmedor.arabic_alphabet;

import audio.SoundPlayer;

import app.storage.AppDataStore;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.LayoutResetTimer;

import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import stats.Counter;

import tasks.UiRunnable;

public class AlphabetActivity extends AppCompatActivity {

    public AppDataStore prefs;
    public SoundPlayer soundPlayer;
    /**
     * Voice suffix added to a box tag to form a sound key; it stays "b" until onCreate replaces it
     * with the stored voice type.
     */
    public String soundSuffix = "b";
    public Counter counter;
    public float fontScale;


    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so prefs here is a short-lived store, opened and closed only to
        // read the font scale, and onCreate replaces it. A system font scale above 1.25 is capped
        // at 1.25 (1.3 becomes 1.25); at or below 1.25 the app's stored scale is used instead.
        Configuration newOverride = new Configuration(base.getResources().getConfiguration());

        if (newOverride.fontScale > 1.25f) {
            newOverride.fontScale = 1.25f;
        } else {
            prefs = new AppDataStore(getBaseContext());
            prefs.resetDatabase();
            newOverride.fontScale = prefs.getFontScale();
            prefs.closeDatabase();
        }

        applyOverrideConfiguration(newOverride);
    }

    public void clickBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void clickButYourResult(View view) {
        // The tap is ignored when ScheduleGate.scheduleOnce(300) returns true, so rapid repeats
        // don't replay the sound.
        if (ScheduleGate.scheduleOnce(300))
            return;

        // The sound key is the box's tag, an underscore and the voice suffix, for example tag "ba"
        // with suffix "b" gives "ba_b".
        String tagWord = view.getTag().toString() + "_" + soundSuffix;
        soundPlayer.play(tagWord);

        LinearLayout myLayout = findViewById(view.getId());
        myLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.right_answer));

        // LayoutResetTimer is given the same box whose background was just changed.
        new LayoutResetTimer(this, myLayout).start();

    }

    public void clickTesting(View view) {
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        intent.putExtra("wordType", "alphabet");
        startActivity(intent);
    }


    public final TextView createLetterView(String letter, boolean isUpper) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setText(Html.fromHtml(letter));
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setTextColor(ContextCompat.getColor(this, R.color.green_800));
        tv.setVisibility(View.VISIBLE);

        int size;
        Typeface font;
        // Upper letters use the Amiri font and the alp_letter_box_size dimension, others Amiri
        // Quran and the hafs size. Both sizes are pixel values, so they are applied with
        // COMPLEX_UNIT_PX to avoid scaling them twice.
        if (isUpper) {
            font = ResourcesCompat.getFont(this, R.font.amiri_regular);
            size = getResources().getDimensionPixelSize(R.dimen.alp_letter_box_size);
        } else {
            font = ResourcesCompat.getFont(this, R.font.amiri_quran_regular);
            size = getResources().getDimensionPixelSize(R.dimen.alp_letter_box_hafs_size);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv.setTypeface(font);

        return tv;
    }

    /* -----------------------------------------------------------------------
       Activity lifecycle
       ----------------------------------------------------------------------- */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        counter = new Counter(11);


        setContentView(R.layout.activity_alphabet);
        Objects.requireNonNull(getSupportActionBar()).hide();

        prefs = new AppDataStore(this);
        prefs.resetDatabase();

        TextView tv = findViewById(R.id.textView_header_title);
        tv.setText(prefs.loadTranslation("footer_testing"));
        soundPlayer = new SoundPlayer(this, 26);

        soundSuffix = prefs.getTypeVoice();



        // Called from onCreate on the UI thread, runOnUiThread runs the UiRunnable at once, after
        // prefs, soundPlayer and soundSuffix are set.
        runOnUiThread(new UiRunnable(this, 15));
    }

    @Override
    public final void onStop() {
        super.onStop();
        soundPlayer.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The store opened in onCreate is closed only here.
        prefs.closeDatabase();
        soundPlayer.stop();
    }
}
