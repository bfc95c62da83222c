/*
 * Turns a BroadcastChannel<Boolean> from its provider into the ReceiveChannel<Boolean> that
 * ApplicationModule.provideMediaServiceRcvChannel returns, with a null result rejected.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ApplicationModule_ProvideMediaServiceRcvChannelFactory implements Factory<ReceiveChannel<Boolean>> {
    private final ApplicationModule module;

    /**
     * Same provider type the send-channel factory takes; whether both ends share one channel
     * depends on how this provider is bound.
     */
    private final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider;

    public ApplicationModule_ProvideMediaServiceRcvChannelFactory(final ApplicationModule module, final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider) {
        this.module = module;
        this.broadcastChannelProvider = broadcastChannelProvider;
    }

    @Override
    public ReceiveChannel<Boolean> get() {
        // Fetches the broadcast channel first and then asks the module for a ReceiveChannel built
        // from it; neither value is kept here.
        return Preconditions.checkNotNull(module.provideMediaServiceRcvChannel(broadcastChannelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideMediaServiceRcvChannelFactory create(final ApplicationModule module, final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider) {
        return new ApplicationModule_ProvideMediaServiceRcvChannelFactory(module, broadcastChannelProvider);
    }

    /**
     * Takes an existing BroadcastChannel instead of a provider; the result passes the same null
     * check.
     */
    public static ReceiveChannel<Boolean> proxyProvideMediaServiceRcvChannel(final ApplicationModule instance, final BroadcastChannel<Boolean> broadcastChannel) {
        return Preconditions.checkNotNull(instance.provideMediaServiceRcvChannel(broadcastChannel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
