/*
 * Obtains the FirebaseAnalytics tracker from ApplicationModule.provideTracker, passing a Context
 * fetched from its provider at call time, and rejects a null tracker.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTrackerFactory implements Factory<FirebaseAnalytics> {
    private final ApplicationModule module;

    /**
     * Read only when get() runs; construction touches neither the provider nor the module.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideTrackerFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        // Each call fetches a Context and asks the module again; this class keeps no tracker of
        // its own.
        return Preconditions.checkNotNull(module.provideTracker(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideTrackerFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideTrackerFactory(module, contextProvider);
    }

    /**
     * Same call with a Context the caller already holds.
     */
    public static FirebaseAnalytics proxyProvideTracker(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideTracker(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
