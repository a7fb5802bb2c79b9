/*
 * A ThreadFactory with three naming schemes chosen by kind. Kind 0 counts "arch_disk_io_N" from 0.
 * Kind 1 counts "ModernAsyncTask #N" from 1. Kind 2 comes only from the AtomicLong constructor: it
 * uses the default factory, wraps the runnable in WrappingRunnable, and appends a shared long
 * counter.
 */
package app.threading;

import concurrent.WrappingRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Typed as Number so one field can hold either counter. newThread casts it to the type that
     * matches kind.
     */
    public final Number counter;

    public final int kind;

    /**
     * Only 0 and 1 find a matching cast in newThread. Any other int is stored as kind but falls to
     * the default branch, which casts this AtomicInteger to AtomicLong and throws
     * ClassCastException.
     */
    public NamedThreadFactory(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.counter = new AtomicInteger(1);
                break;
            default:
                this.counter = new AtomicInteger(0);
        }
    }

    public NamedThreadFactory(AtomicLong atomicLong) {
        this.kind = 2;
        this.counter = atomicLong;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable);
                thread.setName(
                        "arch_disk_io_" + ((AtomicInteger) this.counter).getAndIncrement());
                return thread;
            case 1:
                // The counter starts at 1 here, so the first thread is "ModernAsyncTask #1", then
                // "#2".
                return new Thread(runnable, "ModernAsyncTask #" + ((AtomicInteger) this.counter).getAndIncrement());
            default:
                Thread newThread =
                        Executors.defaultThreadFactory()
                                .newThread(new WrappingRunnable(runnable));
                // There is no separator before the number, so a counter at 5 gives
                // "...continuation executor5". Since the AtomicLong is passed in, factories that
                // share it also share one sequence.
                newThread.setName(
                        "awaitEvenIfOnMainThread task continuation executor"
                                + ((AtomicLong) this.counter).getAndIncrement());
                return newThread;
        }
    }
}
