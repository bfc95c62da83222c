/*
 * Provides the LifecycleCoroutineScope held by MainActivityModule, null-checked on each retrieval.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideScopeFactory implements Factory<LifecycleCoroutineScope> {
    private final MainActivityModule module;

    public MainActivityModule_ProvideScopeFactory(final MainActivityModule module) {
        this.module = module;
    }

    /**
     * The module is asked again on each call. A null scope throws a NullPointerException here and
     * never reaches dependents.
     */
    @Override
    public LifecycleCoroutineScope get() {
        return Preconditions.checkNotNull(module.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideScopeFactory create(final MainActivityModule module) {
        return new MainActivityModule_ProvideScopeFactory(module);
    }

    /**
     * Static variant for callers holding the module; the check is the same.
     */
    public static LifecycleCoroutineScope proxyProvideScope(final MainActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
