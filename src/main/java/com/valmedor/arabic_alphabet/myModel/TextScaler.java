package com.valmedor.arabic_alphabet.myModel;

import android.app.Activity;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;

/**
 * The other-apps footer text, whose size follows the stored font scale.
 */
public final class TextScaler {
    public final boolean scalable;
    public final TextView textView;
    public final float baseSize;

    public TextScaler(Activity activity) {
        this.textView = activity.findViewById(R.id.footer_rigth_but);
        // The size before the configuration's font scale, which the activity applies again.
        this.baseSize = textView.getTextSize() / activity.getResources().getConfiguration().fontScale;
        this.scalable = true;
    }
}
