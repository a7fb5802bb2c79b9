/*
 * Builds the letter views of a learning screen in code, choosing the path by kind. Kind 15 fills
 * AlphabetActivity's alphabetLayout from prefs.loadAlphabet; every other kind fills the
 * harakatLayout of an UppercaseActivity from its database. Both paths make each item with newBox,
 * which puts the record's pathVoice in the tag, and add text with newLabel. The activity must be
 * of the type its kind expects, or the cast throws.
 */
package tasks;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.valmedor.arabic_alphabet.AlphabetActivity;
import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.UppercaseActivity;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;

import java.util.ArrayList;

/**
 * Fills a learning screen on the UI thread. Kind 15 lays out one box per letter on
 * AlphabetActivity; kind 16 lays out one row per letter (with its forms) or per haraka on
 * UppercaseActivity and HarakatActivity. The tag of each box is the record's sound name.
 */
public final class UiRunnable implements Runnable {
    private final Object activity;
    private final int kind;

    public UiRunnable(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                AlphabetActivity alphabet = (AlphabetActivity) activity;
                LinearLayout grid = alphabet.findViewById(R.id.alphabetLayout);
                LinearLayout row = null;
                ArrayList<OrderRecord> letters = alphabet.prefs.loadAlphabet();
                for (int i = 0; i < letters.size(); i++) {
                    // Four boxes a row.
                    if (i % 4 == 0) {
                        // i 0 always opens a row, so row is set before its first addView; 10
                        // letters give rows of 4, 4 and 2.
                        row = new LinearLayout(alphabet);
                        row.setGravity(Gravity.CENTER);
                        grid.addView(row);
                    }
                    OrderRecord letter = letters.get(i);
                    LinearLayout box = newBox(alphabet, letter.pathVoice);
                    // The click handler receives the box itself as its view, so the pathVoice tag
                    // set in newBox is available there.
                    box.setOnClickListener(alphabet::clickButYourResult);
                    box.addView(alphabet.createLetterView(letter.arabic, true));
                    box.addView(newLabel(alphabet, letter.translation));
                    row.addView(box);
                }
                break;
            default:
                UppercaseActivity forms = (UppercaseActivity) activity;
                forms.harakatLayout = forms.findViewById(R.id.harakatLayout);
                // HarakatActivity sets wordType to harakat in its constructor and so gets
                // loadHarakat; UppercaseActivity, or any other wordType, gets the alphabet
                // records.
                ArrayList<OrderRecord> records = forms.wordType.equals("harakat")
                        ? forms.database.loadHarakat() : forms.database.loadAlphabet();
                for (OrderRecord record : records) {
                    LinearLayout line = newBox(forms, record.pathVoice);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setOnClickListener(forms::clickHarakat);
                    // Each form becomes its own Amiri label at 36 sp, side by side in the
                    // horizontal line, followed by one translation label; a letter with four forms
                    // gives five labels.
                    for (String form : record.forms) {
                        TextView formView = newLabel(forms, form);
                        formView.setTypeface(ResourcesCompat.getFont(forms, R.font.amiri_regular));
                        formView.setTextSize(36);
                        line.addView(formView);
                    }
                    line.addView(newLabel(forms, record.translation));
                    forms.harakatLayout.addView(line);
                }
                break;
        }
    }

    private static LinearLayout newBox(android.app.Activity activity, String tag) {
        LinearLayout box = new LinearLayout(activity);
        // generateViewId gives an id that does not clash with the ids from R, so each box built at
        // run time has its own id.
        box.setId(View.generateViewId());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // setPadding here and setMargins below take raw pixels, not dp, so the spacing looks
        // smaller on denser screens.
        box.setPadding(12, 12, 12, 12);
        box.setTag(tag);
        box.setBackground(ContextCompat.getDrawable(activity, R.drawable.back));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        box.setLayoutParams(params);
        return box;
    }

    private static TextView newLabel(android.app.Activity activity, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setPadding(8, 0, 8, 0);
        // Every label, form or translation, shares this green color; the form labels only add a
        // font and a size after it.
        label.setTextColor(ContextCompat.getColor(activity, R.color.green_800));
        return label;
    }
}
