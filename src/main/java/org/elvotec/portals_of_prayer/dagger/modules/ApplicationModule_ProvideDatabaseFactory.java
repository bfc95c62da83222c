/*
 * Obtains the app's Database from ApplicationModule.provideDatabase, passing a Context pulled from
 * its provider at call time, and rejects a null result.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.Database;

public final class ApplicationModule_ProvideDatabaseFactory implements Factory<Database> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideDatabaseFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Database get() {
        // Holds no Database itself; each get() fetches a fresh Context and calls the module again,
        // and a null return becomes a NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideDatabaseFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideDatabaseFactory(module, contextProvider);
    }

    /**
     * Bypasses the provider and uses the given Context; the null check is the same as in get().
     */
    public static Database proxyProvideDatabase(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
