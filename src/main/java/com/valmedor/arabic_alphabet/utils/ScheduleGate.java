package com.valmedor.arabic_alphabet.utils;

import android.os.Handler;
import android.os.Looper;

import tasks.DelayedTask;

// Gate that is closed by the first call and reopened by a task posted after the delay
public abstract class ScheduleGate {
    public static boolean scheduled = false; // set while the gate is closed
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()); // main thread / ui

    /**
     * While scheduled is set, calls return true and post nothing; delay is in milliseconds, as
     * postDelayed takes.
     */
    public static boolean scheduleOnce(int delay) {
        if (scheduled) {
            // already scheduled
            return true;
        } else {
            // schedule the task and return false
            scheduled = true;
            DelayedTask task = new DelayedTask(1);
            mainHandler.postDelayed(task, delay);
            return false;
        }
    }
}
