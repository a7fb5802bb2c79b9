/*
 * A node in a linked list of waiting threads. The no-argument constructor stores the calling
 * thread through the helper, and EMPTY leaves it unset.
 */
package futures;

public final class Waiter {
    public static final Waiter EMPTY = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        AbstractFuture.helper.setThread(this, Thread.currentThread());
    }

    // Sentinel constructor: leaves the thread unset.
    public Waiter(int unused) {}

}
