/*
 * Supplies the LifecycleCoroutineScope that WalkthroughModule.provideScope() returns, to injection
 * through get() and to direct callers through the static method.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalkthroughModule_ProvideScopeFactory implements Factory<LifecycleCoroutineScope> {
    private final WalkthroughModule module;

    public WalkthroughModule_ProvideScopeFactory(final WalkthroughModule module) {
        this.module = module;
    }

    @Override
    public LifecycleCoroutineScope get() {
        // The module is asked on every get(), so the scope handed out is whatever the module
        // returns at that moment. Null throws NullPointerException.
        return Preconditions.checkNotNull(module.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WalkthroughModule_ProvideScopeFactory create(final WalkthroughModule module) {
        return new WalkthroughModule_ProvideScopeFactory(module);
    }

    /**
     * Same non-null rule, with no factory needed.
     */
    public static LifecycleCoroutineScope proxyProvideScope(final WalkthroughModule instance) {
        return Preconditions.checkNotNull(instance.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
