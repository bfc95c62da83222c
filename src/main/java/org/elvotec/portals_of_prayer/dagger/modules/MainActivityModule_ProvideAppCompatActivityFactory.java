/*
 * Supplies the AppCompatActivity from MainActivityModule as a Factory, with a null check on every
 * retrieval.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideAppCompatActivityFactory implements Factory<AppCompatActivity> {
    private final MainActivityModule module;

    public MainActivityModule_ProvideAppCompatActivityFactory(final MainActivityModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached: every get() calls provideAppCompatActivity again, and a null return
     * throws a NullPointerException with the fixed message.
     */
    @Override
    public AppCompatActivity get() {
        return Preconditions.checkNotNull(module.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideAppCompatActivityFactory create(final MainActivityModule module) {
        return new MainActivityModule_ProvideAppCompatActivityFactory(module);
    }

    /**
     * Same delegation and check as get(), but the module is passed in.
     */
    public static AppCompatActivity proxyProvideAppCompatActivity(final MainActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
