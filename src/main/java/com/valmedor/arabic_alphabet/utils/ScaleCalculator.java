package com.valmedor.arabic_alphabet.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public final class ScaleCalculator {
    public float scale;
    public int shortSide;
    public final Activity activity;
    public int longSide;

    public ScaleCalculator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns (shortSide - 50) divided by a divisor picked from scale and screen size; e.g. scale
     * 1.0 on 1080x2340 gives round(1030 / 5.0) = 206.
     */
    public final int computeSize(float f) {
        this.scale = f;

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        int width = point.x;
        int height = point.y;
        if (height > width) {
            this.shortSide = width;
            this.longSide = height;
        } else {
            this.shortSide = height;
            this.longSide = width;
        }

        float f1 = this.shortSide;
        // f2 is the divisor for an elongated screen, squareDivisor for a square one
        float f2;
        float squareDivisor;
        // Exact float comparison: only the literals 1.0F and 1.2F match; every other scale takes
        // the last branch.
        if (this.scale == 1.0F) {
            if (f1 < 1080.0F) {
                f2 = 4.5F;
                squareDivisor = 4.8F;
            } else {
                f2 = 5.0F;
                squareDivisor = 11.0F;
            }
        } else if (this.scale == 1.2F) {
            if (f1 >= 1080.0F) {
                f2 = 4.4F;
                squareDivisor = 10.0F;
            } else {
                squareDivisor = 9.0F;
                f2 = 4.0F;
            }
        } else if (f1 < 1080.0F) {
            f2 = 3.8F;
            squareDivisor = 6.0F;
        } else {
            squareDivisor = 8.0F;
            f2 = 4.0F;
        }

        // A screen counts as square only when width equals height, since longSide is never below
        // shortSide.
        return Math.round((f1 - 50) / (this.longSide <= f1 ? squareDivisor : f2));
    }
}
