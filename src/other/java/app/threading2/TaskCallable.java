/*
 * Picks its work from kind: 0 runs a TaskRunner's background load and posts the result, and 1
 * wraps a ServiceState's data. Any other value, including the 2 set by the three-argument
 * constructor, runs service checks and then throws.
 */
package app.threading2;

import android.os.Binder;

import com.google.android.gms.internal.measurement.zzt;

import java.util.concurrent.Callable;

import measurement.EventData;
import measurement.ServiceBinder;
import measurement.ServiceManager;
import measurement.ServiceState;
import measurement.WorkerComponent;

public final class TaskCallable implements Callable {
    public final int kind; public final Object target;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaskCallable(ServiceBinder binder, EventData event, String name) {
        this.kind = 2;
        this.target = binder;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    TaskRunner runner = (TaskRunner) this.target;
                    runner.started.set(true);
                    Object result;
                    try {
                        // Drops this pool thread to background priority 10 before the load.
                        android.os.Process.setThreadPriority(10);
                        result = runner.task.loadInBackground();
                        Binder.flushPendingCommands();
                    } catch (Throwable th) {
                        // On failure the runner is marked cancelled and a null result is still
                        // posted, so MainHandler releases the done latch; the throwable is then
                        // rethrown.
                        try {
                            runner.cancelled.set(true);
                            throw th;
                        } finally {
                            runner.postResult(null);
                        }
                    }
                    runner.postResult(result);
                    return result;
                }
            case 1:
                {
                    ServiceState serviceState = (ServiceState) this.target;
                    return new zzt(serviceState.data);
                }
            default:
                {
                    ServiceBinder binder = (ServiceBinder) this.target;
                    // Initialization and thread checks run first, so their own errors surface
                    // before the fixed IllegalStateException below.
                    binder.manager.ensureInitialized();
                    WorkerComponent worker = binder.manager.worker;
                    ServiceManager.checkComponent(worker);
                    worker.verifyThread();
                    throw new IllegalStateException("Unexpected call on client side");
                }
        }
    }
}
