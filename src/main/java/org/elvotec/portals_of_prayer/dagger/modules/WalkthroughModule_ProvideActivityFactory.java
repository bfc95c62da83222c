/*
 * Supplies the Activity that WalkthroughModule.provideActivity() returns, through the Factory
 * interface or through the static method for a given module.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalkthroughModule_ProvideActivityFactory implements Factory<Activity> {
    private final WalkthroughModule module;

    public WalkthroughModule_ProvideActivityFactory(final WalkthroughModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // Nothing is cached: each get() asks the module, and a null Activity throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WalkthroughModule_ProvideActivityFactory create(final WalkthroughModule module) {
        return new WalkthroughModule_ProvideActivityFactory(module);
    }

    /**
     * Same null check as get(), for callers that hold the module directly.
     */
    public static Activity proxyProvideActivity(final WalkthroughModule instance) {
        return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
