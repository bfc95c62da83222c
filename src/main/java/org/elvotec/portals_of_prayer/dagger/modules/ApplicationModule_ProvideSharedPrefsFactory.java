/*
 * Returns the SharedPreferences from ApplicationModule.provideSharedPrefs, handing it a Context
 * fetched from its provider when get() runs and rejecting a null result.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
    private final ApplicationModule module;

    /**
     * Requested only inside get(), so building the factory reads no preferences and asks for no
     * Context.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideSharedPrefsFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // A fresh Context is fetched on every call and the module is asked again; a null return
        // throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideSharedPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideSharedPrefsFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideSharedPrefsFactory(module, contextProvider);
    }

    /**
     * Uses the caller's Context directly, with the same null check.
     */
    public static SharedPreferences proxyProvideSharedPrefs(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideSharedPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
