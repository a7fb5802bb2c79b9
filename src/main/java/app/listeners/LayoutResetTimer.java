/*
 * One-shot timer that sets the given layout's background back to the back drawable when it
 * finishes; its tick does nothing.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

import com.valmedor.arabic_alphabet.AlphabetActivity;
import com.valmedor.arabic_alphabet.R;

import androidx.core.content.ContextCompat;

public final class LayoutResetTimer extends CountDownTimer {

    private final AlphabetActivity activity;
    private final LinearLayout layout;

    public LayoutResetTimer(AlphabetActivity activity, LinearLayout layout) {
        // Equal duration and interval give one 550 ms delay before onFinish.
        super(550L, 550L);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Drawable drawable = ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.back);
        layout.setBackground(drawable);
    }

}
