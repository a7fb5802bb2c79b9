/*
 * A node in a singly linked list of callbacks, each paired with its executor. EMPTY is a shared
 * node with neither set.
 */
package futures;

import executors.DirectExecutor;

import callbacks.Callback;

import java.util.concurrent.Executor;

public final class Listener {
  public static final Listener EMPTY = new Listener(null, null);

  public final Runnable runnable;
  public final Executor executor;

  public Listener next;

  public Listener(Callback runnable, DirectExecutor executor) {
    this.runnable = runnable;
    this.executor = executor;
  }
}
