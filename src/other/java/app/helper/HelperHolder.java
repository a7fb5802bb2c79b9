/*
 * Lazily builds one PackageInspector and shares it across the app through a static holder. The
 * first getHelper call fixes the instance, and every later call returns that same object whatever
 * context it passes.
 */
package app.helper;

import android.content.Context;

import com.valmedor.arabic_alphabet.utils.PackageInspector;

public final class HelperHolder {

    public static final HelperHolder INSTANCE;
    public PackageInspector helper;

    static {
        HelperHolder helperHolder = new HelperHolder();
        helperHolder.helper = null;
        INSTANCE = helperHolder;
    }

    public static PackageInspector getHelper(Context context) {
        PackageInspector helper;
        // Locking on the shared holder means two threads calling at once cannot both build a
        // helper.
        synchronized (INSTANCE) {
            if (INSTANCE.helper == null) {
                // Uses the application context when one exists, so the shared helper does not keep
                // the caller's own context alive.
                Context context2 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.helper = new PackageInspector(context2, 2);
            }
            helper = INSTANCE.helper;
        }
        return helper;
    }

}
