/*
 * Exposes the AppCompatActivity held by DevotionQuartersActivityModule to the graph, with a null
 * check on every retrieval.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevotionQuartersActivityModule_ProvideAppCompatActivityFactory implements Factory<AppCompatActivity> {
    private final DevotionQuartersActivityModule module;

    public DevotionQuartersActivityModule_ProvideAppCompatActivityFactory(final DevotionQuartersActivityModule module) {
        this.module = module;
    }

    /**
     * Delegates to the module on each call. If provideAppCompatActivity returns null,
     * Preconditions.checkNotNull throws a NullPointerException with the fixed message, so null is
     * never injected.
     */
    @Override
    public AppCompatActivity get() {
        return Preconditions.checkNotNull(module.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DevotionQuartersActivityModule_ProvideAppCompatActivityFactory create(final DevotionQuartersActivityModule module) {
        return new DevotionQuartersActivityModule_ProvideAppCompatActivityFactory(module);
    }

    /**
     * Same check as get(), for callers that hold the module directly.
     */
    public static AppCompatActivity proxyProvideAppCompatActivity(final DevotionQuartersActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
