package app.listeners;

import android.os.CountDownTimer;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;

/**
 * Counts down millisInFuture ms, ticking every countDownInterval ms. Ticks do nothing, and both
 * types run checkLevelEnd on finish.
 */
public final class ActivityTimer extends CountDownTimer {

    private final int type;
    private final AlphabetTestingActivity activity;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, passed
     * straight to CountDownTimer.
     */
    public ActivityTimer(AlphabetTestingActivity activity, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (type) {
            case 0:
                pulseFirst(millisUntilFinished);
                break;
            default:
                pulseSecond(millisUntilFinished);
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (type) {
            case 0:
                this.activity.checkLevelEnd();
                break;
            default:
                this.activity.checkLevelEnd();
        }
    }

    private void pulseFirst(long millisUntilFinished) {
    }

    private void pulseSecond(long millisUntilFinished) {
    }

}
