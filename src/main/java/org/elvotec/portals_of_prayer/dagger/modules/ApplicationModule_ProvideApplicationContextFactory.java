/*
 * Supplies the application Context to the Dagger graph by calling
 * ApplicationModule.provideApplicationContext on each get(), and turns a null result into a
 * NullPointerException carrying the message shown.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationContextFactory(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Keeps no copy of the result; every call asks the module again.
        return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideApplicationContextFactory create(final ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationContextFactory(module);
    }

    public static Context proxyProvideApplicationContext(final ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
