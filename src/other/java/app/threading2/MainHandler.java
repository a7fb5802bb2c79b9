/*
 * Runs on the looper it is given; TaskRunner posts finished background results to it as what-1
 * messages carrying a ResultHolder. For a cancelled runner it lets the owning task start any
 * queued work, and otherwise it passes the result to the task's completion dispatch. Either way it
 * releases the runner's done latch and sets the runner's state to 3.
 */
package app.threading2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

import loader.TaskWork;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        ResultHolder holder = (ResultHolder) message.obj;
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                return;
            }
            TaskRunner runner = holder.runner;
            return;
        }
        TaskRunner runner = holder.runner;
        Object obj = holder.values[0];
        if (runner.cancelled.get()) {
            CountDownLatch countDownLatch = runner.doneLatch;
            try {
                TaskWork work = runner.task;
                // a cancelled task has finished; start any load that was queued meanwhile
                if (work.cancellingTask == runner) {
                    SystemClock.uptimeMillis();
                    work.cancellingTask = null;
                    work.executePendingTask();
                }
            } finally {
                // Counted down in finally so threads waiting on the latch are released even if the
                // task callback throws.
                countDownLatch.countDown();
            }
        } else {
            CountDownLatch countDownLatch2 = runner.doneLatch;
            try {
                runner.task.dispatchOnLoadComplete(runner, obj);
            } finally {
                countDownLatch2.countDown();
            }
        }
        runner.state = 3;
    }
}
