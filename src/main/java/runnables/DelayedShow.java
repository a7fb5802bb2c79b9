/*
 * Run later on the test screen with kind 5, it plays the sound named by the record's pathVoice and
 * the activity's suffix joined with an underscore, then shows that record's custom toast. Other
 * kinds do nothing.
 */
package runnables;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;

/**
 * Kind 5: plays the new target's sound under the current voice and shows its toast.
 */
public final class DelayedShow implements Runnable {
    private final int kind;
    private final AlphabetTestingActivity activity;
    private final OrderRecord record;

    public DelayedShow(int kind, AlphabetTestingActivity activity, OrderRecord record) {
        this.kind = kind;
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void run() {
        if (kind == 5) {
            activity.soundPlayer.play(record.pathVoice + "_" + activity.suffix);
            activity.showCustomToast(record);
        }
    }
}
