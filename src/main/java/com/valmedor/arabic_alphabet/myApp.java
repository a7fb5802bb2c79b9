/*
 * Before Firebase starts, sets up process-wide state: the app's files directory is stored in
 * StoragePaths, and an uncaught exception handler is installed for all threads.
 */
package com.valmedor.arabic_alphabet;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.FirebaseApp;

import storage.StoragePaths;
import unnamed.CustomizedExceptionHandler;

public class myApp extends Application {

    @Override
    public final void onCreate() {
        // Assigned before super.onCreate, and so before any activity of the process is created.
        StoragePaths.filesDir = getFilesDir();
        // Replaces the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
    }
}
