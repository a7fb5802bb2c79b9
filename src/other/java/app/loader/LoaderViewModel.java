/*
 * Holds LoaderInfo entries in a CompactSparseArray. b() tears every entry down and then empties
 * the array.
 */
package app.loader;

import androidx.lifecycle.N_2;

import collection.CompactSparseArray;

import common.Variant;

import loading.DataObserver;

import work.TaskWork;

public class LoaderViewModel extends N_2 {
    public static final Variant recyclePool = new Variant(18);
    public final CompactSparseArray loaderInfos = new CompactSparseArray();
    public boolean retained = false;

    @Override
    public final void b() {
        CompactSparseArray sparseArray = this.loaderInfos;
        int i = sparseArray.size;
        // For each entry it cancels the loader's task, marks the loader abandoned, and removes any
        // pending data through LoaderInfo.g. That call also clears the info's observer.
        for (int i2 = 0; i2 < i; i2++) {
            LoaderInfo loaderInfo = (LoaderInfo) sparseArray.values[i2];
            TaskWork loader = loaderInfo.loader;
            loader.cancelTask();

            loader.abandoned = true;
            DataObserver data = loaderInfo.pendingData;
            if (data != null) {
                loaderInfo.g(data);
            }
            // The loader must still list this exact LoaderInfo as its listener, the pairing made
            // in the LoaderInfo constructor. A missing listener throws IllegalStateException and a
            // different one throws IllegalArgumentException.
            LoaderInfo listener = loader.listener;
            if (listener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (listener != loaderInfo) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            loader.listener = null;
            if (data != null) {
                DataObserver loadData = data;
                boolean flag = loadData.delivered;
            }

            // Leaves the loader reset, stopped, not abandoned and with no pending content change.
            loader.reset = true;
            loader.started = false;
            loader.abandoned = false;
            loader.contentChanged = false;
        }
        // Nulls every used slot before setting size to 0, so the array keeps no references to the
        // removed infos.
        int i4 = sparseArray.size;
        Object[] objArr = sparseArray.values;
        for (int i5 = 0; i5 < i4; i5++) {
            objArr[i5] = null;
        }
        sparseArray.size = 0;
    }
}
