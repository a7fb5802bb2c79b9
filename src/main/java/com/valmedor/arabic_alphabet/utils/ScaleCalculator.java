/*
 * Computes a pixel size from the display's short side and a scale value. computeSize stores the
 * scale and both sides in public fields, then picks two divisors by scale (1.0, 1.2 or any other
 * value) and by whether the short side is under 1080. It divides the short side minus 50 by the
 * divisor that fits the screen shape.
 */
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

    public final int computeSize(float scale) {
        this.scale = scale;

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        int width = point.x;
        int height = point.y;
        // Orientation does not matter: 1080x2340 and 2340x1080 both give shortSide 1080 and
        // longSide 2340.
        if (height > width) {
            this.shortSide = width;
            this.longSide = height;
        } else {
            this.shortSide = height;
            this.longSide = width;
        }

        float side = this.shortSide;
        // elongatedDivisor is the divisor for an elongated screen, squareDivisor for a square one
        float elongatedDivisor;
        float squareDivisor;
        // Float comparison is exact, so only 1.0F and 1.2F take these first branches; 1.19F falls
        // through to the last two.
        if (this.scale == 1.0F) {
            if (side < 1080.0F) {
                elongatedDivisor = 4.5F;
                squareDivisor = 4.8F;
            } else {
                elongatedDivisor = 5.0F;
                squareDivisor = 11.0F;
            }
        } else if (this.scale == 1.2F) {
            if (side >= 1080.0F) {
                elongatedDivisor = 4.4F;
                squareDivisor = 10.0F;
            } else {
                squareDivisor = 9.0F;
                elongatedDivisor = 4.0F;
            }
        } else if (side < 1080.0F) {
            elongatedDivisor = 3.8F;
            squareDivisor = 6.0F;
        } else {
            squareDivisor = 8.0F;
            elongatedDivisor = 4.0F;
        }

        // squareDivisor applies only when longSide is not greater than the short side. For
        // example, 1080x2340 at scale 1.0 uses 5.0 and returns round(1030 / 5.0) = 206.
        return Math.round((side - 50) / (this.longSide <= side ? squareDivisor : elongatedDivisor));
    }
}
