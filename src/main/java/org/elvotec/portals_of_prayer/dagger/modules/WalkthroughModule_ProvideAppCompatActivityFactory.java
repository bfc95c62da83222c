/*
 * Supplies the AppCompatActivity from WalkthroughModule as a Factory, with a null check on every
 * retrieval.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalkthroughModule_ProvideAppCompatActivityFactory implements Factory<AppCompatActivity> {
    private final WalkthroughModule module;

    public WalkthroughModule_ProvideAppCompatActivityFactory(final WalkthroughModule module) {
        this.module = module;
    }

    /**
     * Delegates to provideAppCompatActivity on every call. A null return throws a
     * NullPointerException with the fixed message instead of being injected.
     */
    @Override
    public AppCompatActivity get() {
        return Preconditions.checkNotNull(module.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WalkthroughModule_ProvideAppCompatActivityFactory create(final WalkthroughModule module) {
        return new WalkthroughModule_ProvideAppCompatActivityFactory(module);
    }

    /**
     * Same delegation and check as get(), for callers that already hold the module.
     */
    public static AppCompatActivity proxyProvideAppCompatActivity(final WalkthroughModule instance) {
        return Preconditions.checkNotNull(instance.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
