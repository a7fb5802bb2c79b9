/*
 * Ties exactly one TaskWork loader to this holder. The constructor fills the loader's listener
 * slot. e() starts a fresh load, f() only marks the loader stopped, and g() drops the cached
 * observer and pending data. LoaderViewModel later reads the listener slot and clears it.
 */
package app.loader;

import androidx.lifecycle.r_2;
import androidx.lifecycle.y_2;
import androidx.lifecycle.z_2;

import app.threading2.TaskRunner;

import loading.DataObserver;

import tasks.TaskExecutor;

import work.TaskWork;

public final class LoaderInfo extends y_2 {

    public final TaskWork loader;
    public DataObserver pendingData;
    public r_2 observer;

    /**
     * Throws IllegalStateException if the loader already has a listener, so a loader can never be
     * bound to two LoaderInfo objects.
     */
    public LoaderInfo(TaskWork loader) {
        this.loader = loader;
        if (this.loader.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        } else {
            TaskWork updatedLoader = this.loader;
            updatedLoader.listener = this;
        }
    }

    @Override
    public final void e() {
        // The three flags are set before any work begins, so the loader reads as started, not
        // reset and not abandoned while its new task runs.
        this.loader.started = true;
        this.loader.reset = false;
        this.loader.abandoned = false;

        TaskWork load = this.loader;
        {
                load.permits.drainPermits();  // drain permits
        }

        // Runs while this.loader.task still holds the previous runner, because the next line
        // overwrites that field.
        this.loader.cancelTask(); // cancel

        this.loader.task = new TaskRunner(loader); // new task for this loader
        this.loader.startTask(); // start running the task
    }

    @Override
    public final void f() {
        TaskWork loader = this.loader;
        loader.started = false;
    }

    @Override
    public final void g(z_2 observerToRemove) {
        super.g(observerToRemove);
        this.observer = null;
        this.pendingData = null;
    }

    /**
     * Does nothing unless both an observer and pending data are stored. g() clears both of them,
     * so it has no effect after a removal.
     */
    public final void redeliverResult() {

        r_2 observer = this.observer;
        DataObserver pendingData = this.pendingData;
        if (observer != null && pendingData != null) {
            super.g(pendingData);
            this.d(observer, pendingData);
        }
    }

    @Override
    public final String toString() {
        // 64 is only the builder's starting capacity.
        StringBuilder builder = new StringBuilder(64);
        builder.append("LoaderInfo{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" #");
        // The id printed after " #" is always 0.
        builder.append(0);
        builder.append(" : ");
        TaskExecutor.appendDebugTag(this.loader, builder);
        builder.append("}}");
        return builder.toString();
    }
}
