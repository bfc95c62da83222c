/*
 * Supplies the Activity that MainActivityModule.provideActivity() returns, to injection through
 * get() and to direct callers through the static method.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideActivityFactory implements Factory<Activity> {
    private final MainActivityModule module;

    public MainActivityModule_ProvideActivityFactory(final MainActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // Each call reaches the module again. A null result throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideActivityFactory create(final MainActivityModule module) {
        return new MainActivityModule_ProvideActivityFactory(module);
    }

    /**
     * Applies the same non-null check to any module instance passed in.
     */
    public static Activity proxyProvideActivity(final MainActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
