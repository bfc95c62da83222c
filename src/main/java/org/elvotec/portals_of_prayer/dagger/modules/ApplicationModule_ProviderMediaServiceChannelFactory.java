/*
 * Supplies the BroadcastChannel<Boolean> that ApplicationModule.providerMediaServiceChannel()
 * returns, either through the Factory interface or through the static method for a given module.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.channels.BroadcastChannel;

public final class ApplicationModule_ProviderMediaServiceChannelFactory implements Factory<BroadcastChannel<Boolean>> {
    private final ApplicationModule module;

    public ApplicationModule_ProviderMediaServiceChannelFactory(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public BroadcastChannel<Boolean> get() {
        // Each get() calls the module again, and this class keeps no channel of its own. A null
        // channel throws NullPointerException.
        return Preconditions.checkNotNull(module.providerMediaServiceChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProviderMediaServiceChannelFactory create(final ApplicationModule module) {
        return new ApplicationModule_ProviderMediaServiceChannelFactory(module);
    }

    /**
     * Same non-null check as get(), without needing a factory instance.
     */
    public static BroadcastChannel<Boolean> proxyProviderMediaServiceChannel(final ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.providerMediaServiceChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
