/*
 * Holds a pool, an insertion-ordered map and set, and a volatile closed flag. closeQuietly ignores
 * null and passes anything else to StringFormat.close. Any exception from that call is rethrown
 * wrapped in RuntimeException.
 */
package app.util;

import app.format.StringFormat;

import common.Variant;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceCloser {

    public final Variant pool = new Variant(17);
    public final LinkedHashMap map = new LinkedHashMap();
    public final LinkedHashSet set = new LinkedHashSet();
    public volatile boolean closed;

    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                StringFormat.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

}
