/*
 * Shows a list of other apps read from the "otherApps" table through AppDataStore, with text sized
 * to a stored font scale. attachBaseContext fixes the font scale before any view exists, and
 * onCreate uses that value to size scalable text and set the footer label. onResume reloads the
 * table each time the screen becomes visible, drops the row pointing to this package's own store
 * page, and binds the rest to a RecyclerView. dbHelper is created in onCreate and closed in
 * onDestroy, so onResume relies on onCreate having run first.
 */
package com.valmedor.arabic_alphabet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmedor.arabic_alphabet.myModel.OtherAppsAdapter;
import com.valmedor.arabic_alphabet.myModel.OtherAppsListAdapter;
import com.valmedor.arabic_alphabet.myModel.OtherApp;
import com.valmedor.arabic_alphabet.myModel.TextScaler;
import com.valmedor.arabic_alphabet.utils.LanguageManager;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.AppDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OtherAppsActivity extends AppCompatActivity
{
    /**
     * Scale chosen in attachBaseContext, read back in onCreate when sizing scalable text.
     */
    public float fontScale;
    public AppDataStore dbHelper;
    List<OtherApp> otherApps = new ArrayList<OtherApp>();
    public RecyclerView recyclerView;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Works on a copy so the override does not change the resources' own configuration object.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // A system scale above 1.25 is capped at 1.25; otherwise the stored scale replaces the
        // system one, so a system scale of 1.1 with a stored 0.9 gives 0.9.
        if(configuration.fontScale > 1.25f)
            configuration.fontScale = 1.25f;
        else {
            // A short-lived helper is closed at once here; onCreate builds its own instance that
            // lives until onDestroy.
            dbHelper = new AppDataStore(getBaseContext());
            dbHelper.resetDatabase();
            configuration.fontScale = dbHelper.getFontScale();
            dbHelper.closeDatabase();
        }
        fontScale = configuration.fontScale;
        // Applied here, before the activity's resources are used, so every view built later sees
        // the chosen scale.
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);

        Objects.requireNonNull(getSupportActionBar()).hide();
        dbHelper = new AppDataStore(this);
        dbHelper.resetDatabase();

        recyclerView = findViewById(R.id.other_app_recycler);

        ((TextView) findViewById(R.id.footer_rigth_but)).setText(dbHelper.loadTranslation("footer_other_app"));
        // Holds one scale per entry of textScalerList, indexed by i in step with the loop; both
        // have one element here.
        float fonts[] = { fontScale };
        List<TextScaler> textScalerList = new ArrayList<TextScaler>();
        textScalerList.add(new TextScaler(this));
        int i = 0;
        for(TextScaler t : textScalerList){
            // at a system font scale of 1.25 or more the base size is scaled by 1.25
            if(t.scalable) t.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    t.baseSize * (getResources().getConfiguration().fontScale >= 1.25f ? 1.25f : fonts[i]));
            i++;
        }
    }
    public void clickTesting(View view){

    }
    /**
     * Starts MainActivity as a new activity without finishing this one.
     */
    public void clickBack(View view){
        startActivity(new Intent(this,MainActivity.class));
    }
    @Override
    public final void onStop(){
        super.onStop();
    }
    @Override
    public final void onDestroy(){
        super.onDestroy();
        dbHelper.closeDatabase();
    }
    @Override
    public final void onResume(){
        super.onResume();

        dbHelper.ensureDatabase();
        // Rebuilt from scratch on each resume so rows from an earlier pass are not added twice.
        otherApps = new ArrayList<OtherApp>();
        // These resolve to the column names translateRU and translateEN.
        String columnRu = "translate" + "ru".toUpperCase();
        String columnEn = "translate" + "en".toUpperCase();
        String [] projection = {
                columnRu,
                columnEn,
                "nameImage",
                "link" };

        // No filter, grouping or ordering, so every row is read in whatever order the query
        // returns.
        Cursor cursor = ((SQLiteDatabase) dbHelper.third).query(
                "otherApps", // таблица БД
                projection,            // колонки
                null,            // условие для WHERE
                null,   // WHERE field =?
                null,               // не нужно группировать строки
                null,                // не нужно фильтровать по группам строк
                null                 // порядок сортировки
        );
        OtherApp otherApp;
        while(cursor.moveToNext()) {

            String translationRu = cursor.getString(cursor.getColumnIndexOrThrow(columnRu));
            String translationEn = cursor.getString(cursor.getColumnIndexOrThrow(columnEn));
            String itemImage = cursor.getString(cursor.getColumnIndexOrThrow("nameImage"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            otherApp = new OtherApp(translationRu,translationEn,itemImage,link);

            otherApps.add(otherApp);
        }
        cursor.close();
        List<OtherAppsAdapter> entries = new ArrayList<OtherAppsAdapter>();
        for (OtherApp app : otherApps){
            // Skips the row whose link is this package's own store page, so only other apps are
            // listed; the match is exact, so any variation in the stored URL keeps the row.
            if(!app.link.equals("https://play.google.com/store/apps/details?id=com.valmedor.arabic_alphabet"))
                entries.add(new OtherAppsAdapter(1, app));
        }
        // Cache size equals the entry count, so each row's view is kept once created instead of
        // being rebound on scroll.
        recyclerView.setItemViewCacheSize(entries.size());
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The last argument is true only when the language code is "ru", choosing Russian text
        // over English.
        recyclerView.setAdapter(new OtherAppsListAdapter(this, entries, new LanguageManager(this).getLanguageCode().equals("ru")));
    }
}
