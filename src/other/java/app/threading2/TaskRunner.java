/*
 * Wraps one TaskWork for background execution. The constructor binds a kind-0 TaskCallable and a
 * TaskFuture to this runner. Results return through postResult to one shared MainHandler, which
 * opens doneLatch after delivery.
 */
package app.threading2;

import android.os.Handler;
import android.os.Looper;

import app.threading.NamedThreadFactory;
import loader.TaskWork;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Runnable {
    public static final ThreadPoolExecutor executor;
    public static MainHandler mainHandler;
    public final CountDownLatch doneLatch;
    public final TaskFuture future;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean started;
    public final TaskCallable callable;

    public final TaskWork task;

    public volatile int state;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory(1);
        LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(10);
        // With 5 core threads, a queue of 10 and a maximum of 128, tasks 1–5 each get a new thread
        // and 6–15 wait in the queue. Later tasks add threads up to 128, and any thread past the
        // core 5 ends after 1 idle second. Once 128 threads and 10 queued tasks are busy, a
        // further submission is rejected.
        executor = new ThreadPoolExecutor(5, 128, 1l, TimeUnit.SECONDS, blockingQueue, threadFactory);
    }

    public TaskRunner(TaskWork task) {
        this.task = task;
        this.state = 1;
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.callable = new TaskCallable(this, 0);
        this.future = new TaskFuture(this, this.callable);
        this.doneLatch = new CountDownLatch(1);
    }

    public final void postResult(Object obj) {
        Handler handler;
        // Created lazily under the class lock, so all runners share one handler on the main
        // looper.
        synchronized (TaskRunner.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.obtainMessage(1, new ResultHolder(this, obj)).sendToTarget();
    }

    @Override  // java.lang.Runnable
    public final void run() {
       task.executePendingTask();
    }
}
