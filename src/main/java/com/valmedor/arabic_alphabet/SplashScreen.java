/*
 * Opens and prepares the AppDataStore, immediately starts MainActivity and finishes itself. The
 * store is closed when the activity is destroyed.
 */
package com.valmedor.arabic_alphabet;

import app.storage.AppDataStore;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    public AppDataStore database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new AppDataStore(this.getBaseContext());
        database.resetDatabase();
        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        database.closeDatabase();
    }
}
