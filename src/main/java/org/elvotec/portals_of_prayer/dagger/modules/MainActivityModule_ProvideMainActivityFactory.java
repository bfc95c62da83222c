/*
 * Supplies the MainActivity from MainActivityModule as a Factory, and throws a
 * NullPointerException rather than returning null.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.main.MainActivity;

public final class MainActivityModule_ProvideMainActivityFactory implements Factory<MainActivity> {
    private final MainActivityModule module;

    public MainActivityModule_ProvideMainActivityFactory(final MainActivityModule module) {
        this.module = module;
    }

    /**
     * Calls provideMainActivity on every request, so the result always reflects the module's
     * current answer.
     */
    @Override
    public MainActivity get() {
        return Preconditions.checkNotNull(module.provideMainActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideMainActivityFactory create(final MainActivityModule module) {
        return new MainActivityModule_ProvideMainActivityFactory(module);
    }

    /**
     * Static form that takes the module as an argument, with the same null check as get().
     */
    public static MainActivity proxyProvideMainActivity(final MainActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideMainActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
