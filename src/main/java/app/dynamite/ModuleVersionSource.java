/*
 * Declares lookups of a named module's local and remote version numbers.
 */
package app.dynamite;

import android.content.Context;

public interface ModuleVersionSource {
    int getLocalVersion(Context context, String moduleName);

    int getRemoteVersion(Context context, String moduleName, boolean flag);
}
