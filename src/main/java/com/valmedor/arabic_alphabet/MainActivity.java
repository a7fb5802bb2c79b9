/*
 * Builds the start screen. onCreate opens an AppDataStore, sets each button label from a stored
 * translation key and gives the menu icon an ItemClickListener of kind 0. Each click method starts
 * one screen; clickTesting also puts the wordType extra, set to testing, on its Intent. The store
 * opened in onCreate serves the activity for its whole life and is closed in onDestroy.
 */
package com.valmedor.arabic_alphabet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ItemClickListener;
import app.storage.AppDataStore;

import java.util.Objects;

/**
 * The main screen: opens the alphabet, letter forms, harakat, the test and the other apps; its
 * menu icon opens the popup menu.
 */
public class MainActivity extends AppCompatActivity {
    public AppDataStore settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // requireNonNull throws if the current theme gives this activity no action bar, instead of
        // failing later on hide.
        Objects.requireNonNull(getSupportActionBar()).hide();
        settings = new AppDataStore(this);
        // The store is reset right after it is made and before any label is read from it, the same
        // order Payment and LoginManager use.
        settings.resetDatabase();

        ((TextView) findViewById(R.id.textView_header_title)).setText(settings.loadTranslation("app_name"));
        ((TextView) findViewById(R.id.main_alphabet_but)).setText(settings.loadTranslation("main_alphabet"));
        ((TextView) findViewById(R.id.main_uppercase_but)).setText(settings.loadTranslation("main_uppercase"));
        ((TextView) findViewById(R.id.main_harakat_but)).setText(settings.loadTranslation("main_harakat"));
        ((TextView) findViewById(R.id.main_testing_but)).setText(settings.loadTranslation("footer_testing"));
        ((TextView) findViewById(R.id.main_other_apps_but)).setText(settings.loadTranslation("footer_other_app"));

        ImageView menu = findViewById(R.id.main_menu);
        menu.setOnClickListener(new ItemClickListener(this, menu, 0));
    }

    public void clickAlphabet(View view) {
        startActivity(new Intent(this, AlphabetActivity.class));
    }

    public void clickUppercase(View view) {
        startActivity(new Intent(this, UppercaseActivity.class));
    }

    public void clickHarakat(View view) {
        startActivity(new Intent(this, HarakatActivity.class));
    }

    public void clickTesting(View view) {
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        intent.putExtra("wordType", "testing");
        startActivity(intent);
    }

    public void clickOtherApps(View view) {
        startActivity(new Intent(this, OtherAppsActivity.class));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate, so no translation can be read from it after this
        // point.
        settings.closeDatabase();
    }
}
