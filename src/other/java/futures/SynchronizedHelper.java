/*
 * Updates the future's fields with plain writes, and runs its three compare-and-set operations
 * while holding the future's own lock. Each of those compares the field by reference identity,
 * writes the update only on a match and returns whether it wrote.
 */
package futures;

import app.dynamite.AbstractFutureBase;

public final class SynchronizedHelper extends AbstractFutureBase {
    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(AbstractFuture future, Listener expect, Listener update) {
        // The lock makes the check and the write one step for every caller of this helper. If two
        // callers pass the same expect, only the first one matches.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            } else {
                future.listeners = update;
                return true;
            }
        }
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            } else {
                future.value = update;
                return true;
            }
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            } else {
                future.waiters = update;
                return true;
            }
        }
    }
}
