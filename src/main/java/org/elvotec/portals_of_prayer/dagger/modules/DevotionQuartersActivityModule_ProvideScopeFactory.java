/*
 * Provides the LifecycleCoroutineScope from DevotionQuartersActivityModule. This is the same type
 * the WebAppInterface factories in this package request through their scope providers.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevotionQuartersActivityModule_ProvideScopeFactory implements Factory<LifecycleCoroutineScope> {
    private final DevotionQuartersActivityModule module;

    public DevotionQuartersActivityModule_ProvideScopeFactory(final DevotionQuartersActivityModule module) {
        this.module = module;
    }

    /**
     * A null scope from the module raises a NullPointerException here, so consumers of this
     * factory never receive null.
     */
    @Override
    public LifecycleCoroutineScope get() {
        return Preconditions.checkNotNull(module.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DevotionQuartersActivityModule_ProvideScopeFactory create(final DevotionQuartersActivityModule module) {
        return new DevotionQuartersActivityModule_ProvideScopeFactory(module);
    }

    /**
     * Static form for callers that already hold the module; the check is unchanged.
     */
    public static LifecycleCoroutineScope proxyProvideScope(final DevotionQuartersActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideScope(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
