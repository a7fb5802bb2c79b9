/*
 * One-shot timer that finishes a card flip in AlphabetTestingActivity and then calls
 * checkLevelEnd. Type 0 fades out the flipped card and moves the activity's first item into
 * answeredTags. Any other type resets both backgrounds and, on any level but 1, moves one random
 * answered record back into items and fades its view in again. It reads and changes the activity's
 * items and answeredTags lists directly, so those lists must be set up before the timer finishes.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;
import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;

import androidx.core.content.ContextCompat;

import java.util.Collections;

public final class CardFlipTimer extends CountDownTimer {

    private final int type;
    private final AlphabetTestingActivity activity;
    private final LinearLayout layout;
    private final View view;

    public CardFlipTimer(AlphabetTestingActivity activity, LinearLayout layout, View view, int type) {
        // Duration and interval are both 250 ms, the same length as the flip animations started in
        // onFinish.
        super(250L, 250L);
        this.type = type;
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (type) {
            case 0:
                pulseFirst(millisUntilFinished);
                break;
            default:
                pulseSecond(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        switch (type) {
            case 0:
                layout.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.back));
                activity.findViewById(this.view.getId()).animate().rotationY(360).setDuration(250L).alpha(0.0f).start();
                // items must hold at least one record here, because its first entry is read and
                // then removed as the card just answered.
                OrderRecord record = activity.items.get(0);
                activity.answeredTags.add(record);
                activity.items.remove(0);
                activity.checkLevelEnd();
                break;
            default:
                layout.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.back));
                view.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.back));
                int count = activity.answeredTags.size();
                // Level 1 lets no record return, and other levels let one. For example, level 2
                // with 3 answered records gives min(1, 3) = 1.
                int maxCount = activity.level == 1 ? 0 : 1;
                int len = Math.min(maxCount, count);
                if (len > 0) {
                    if (activity.answeredTags.size() > 0) {
                        // Shuffling first makes the returned record a random one rather than the
                        // oldest.
                        Collections.shuffle(activity.answeredTags);
                        for (int i = 0; i < len; i++) {
                            if (i >= activity.answeredTags.size()) {
                                continue;
                            }
                            OrderRecord record2 = activity.answeredTags.get(i);
                            activity.findViewById(record2.viewId).animate().rotationY(360).setDuration(250L).alpha(1.0f).start();
                            activity.items.add(record2);
                        }
                        // Drops the records just re-added to items, so none of them stays in both
                        // lists.
                        activity.answeredTags.subList(0, len).clear();
                    }
                }
                activity.checkLevelEnd();
        }
    }

    private void pulseFirst(long millisUntilFinished) {
    }

    private void pulseSecond(long millisUntilFinished) {
    }

}
