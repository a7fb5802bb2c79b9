/*
 * Creates the Handler used for main-thread posting and owns a fixed thread pool. From API 28 on,
 * createMainHandler delegates to AsyncHandlerFactory. Below that it reflects on Handler's (Looper,
 * Callback, boolean) constructor and passes true, falling back to a plain Handler if reflection
 * fails. MainThreadPoster fills mainHandler under lock.
 */
package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskExecutor;

public final class MainHandlerProvider extends TaskExecutor {

    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public static Handler createMainHandler(Looper mainLooper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerFactory.create(mainLooper);
        } else {
            try {
                // Reflectively request an async handler on older platforms
                Constructor constructor =
                        Handler.class.getDeclaredConstructor(
                                Looper.class,
                                Handler.Callback.class,
                                boolean.class);
                return (Handler)
                        constructor.newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // A failure to find, access or run the reflected constructor still yields a usable
                // Handler on the same looper.
                return new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                return new Handler(mainLooper);
            }
        }
    }

    public final ExecutorService executor;

    {
        // Each provider gets four threads from NamedThreadFactory kind 0, named "arch_disk_io_0",
        // "arch_disk_io_1" and so on.
        executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(0));
    }

}
