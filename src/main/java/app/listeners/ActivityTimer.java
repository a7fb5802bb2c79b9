package app.listeners;

import android.os.CountDownTimer;

import com.valmedor.arabic_alphabet.AlphabetTestingActivity;

/**
 * Counts down timerNumber ms, ticking every timerValue ms. Ticks do nothing, and both types run
 * checkLevelEnd on finish.
 */
public final class ActivityTimer extends CountDownTimer {

    private final int type;
    private final AlphabetTestingActivity activity;

    /**
     * timerNumber is the total duration and timerValue the tick interval, passed straight to
     * CountDownTimer.
     */
    public ActivityTimer(AlphabetTestingActivity activity, long timerNumber, long timerValue, int type) {
        super(timerNumber, timerValue);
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
