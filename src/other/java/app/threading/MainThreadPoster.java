/*
 * Supplies one process-wide poster. It holds a single MainHandlerProvider, whose handler is
 * created on the first post and reused for every later runnable on the main looper.
 */
package app.threading;

import android.os.Looper;

import tasks.TaskExecutor;

/** Posts tasks on the main app thread. */
public final class MainThreadPoster extends TaskExecutor {

    public static volatile MainThreadPoster instance;
    public final MainHandlerProvider handlerHolder = new MainHandlerProvider();

    /**
     * Double-checked locking on the class builds the instance only once. The volatile field makes
     * the finished object visible to other threads.
     */
    public static MainThreadPoster getInstance() {
        if (instance != null) return instance;
        synchronized (MainThreadPoster.class) {
            if (instance != null) return instance;
            instance = new MainThreadPoster();
            return instance;
        }
    }

    public final void post(Runnable runnable) {
        MainHandlerProvider handlerHolder = this.handlerHolder;
        // Lazily create the main-thread handler with double-checked locking
        if (handlerHolder.mainHandler == null) {
            synchronized (handlerHolder.lock) {
                if (handlerHolder.mainHandler == null) {
                    handlerHolder.mainHandler = MainHandlerProvider.createMainHandler(Looper.getMainLooper());
                }
            }
        }
        // By this point mainHandler is non-null, so each runnable is queued on the main looper.
        handlerHolder.mainHandler.post(runnable);
    }
}
