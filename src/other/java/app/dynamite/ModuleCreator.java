/*
 * Declares a factory that builds a named module's result from a version source.
 */
package app.dynamite;

import modules.ModuleResult;

import android.content.Context;

public interface ModuleCreator {
    ModuleResult createModule(Context context, String moduleName, ModuleVersionSource moduleVersionSource);
}
