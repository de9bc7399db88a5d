/*
 * Caches every AppModule constant, in declaration order, as one shared array.
 */
package app.modules;

import app.common.AppModule;

public final class AppModules {

    public static final AppModule[] ALL = AppModule.values();

    private AppModules() {
    }
}
