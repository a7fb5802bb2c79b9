/*
 * Performs the future's field operations with atomic field updaters passed in by the caller. Two
 * target Waiter's thread and next fields, and three target the future's waiters, listeners and
 * value. setNext and setThread use lazySet, an ordered write that other threads may see later than
 * a volatile write. Each compare-and-set repeats while the field still holds expect and returns
 * false once it holds something else.
 */
package futures;

import app.dynamite.AbstractFutureBase;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterHelper extends AbstractFutureBase {
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> casWaiters;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> casListeners;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> casValue;

    public UpdaterHelper(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater,
                  AtomicReferenceFieldUpdater<AbstractFuture, Waiter> casWaiters, AtomicReferenceFieldUpdater<AbstractFuture, Listener> casListeners,
                  AtomicReferenceFieldUpdater<AbstractFuture, Object> casValue) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.casWaiters = casWaiters;
        this.casListeners = casListeners;
        this.casValue = casValue;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(AbstractFuture future, Listener expect, Listener update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.casListeners;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);

        return false;
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.casValue;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);

        return false;
    }

    @Override
    public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.casWaiters;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);

        return false;
    }
}
