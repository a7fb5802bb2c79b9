package tasks;

import com.valmedor.arabic_alphabet.utils.ScheduleGate;

/**
 * Posted by ScheduleGate.scheduleOnce; kind 1 reopens the gate when the delay has passed.
 */
public final class DelayedTask implements Runnable {
    private final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ScheduleGate.scheduled = false;
        }
    }
}
