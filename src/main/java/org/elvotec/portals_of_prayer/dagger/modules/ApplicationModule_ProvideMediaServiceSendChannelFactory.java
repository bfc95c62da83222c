/*
 * Turns a BroadcastChannel<Boolean> from its provider into the SendChannel<Boolean> that
 * ApplicationModule.provideMediaServiceSendChannel returns, with a null result rejected.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.SendChannel;

public final class ApplicationModule_ProvideMediaServiceSendChannelFactory implements Factory<SendChannel<Boolean>> {
    private final ApplicationModule module;

    /**
     * Same provider type the receive-channel factory takes; whether both ends share one channel
     * depends on how this provider is bound.
     */
    private final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider;

    public ApplicationModule_ProvideMediaServiceSendChannelFactory(final ApplicationModule module, final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider) {
        this.module = module;
        this.broadcastChannelProvider = broadcastChannelProvider;
    }

    @Override
    public SendChannel<Boolean> get() {
        // Fetches the broadcast channel first and then asks the module for a SendChannel built
        // from it; neither value is kept here.
        return Preconditions.checkNotNull(module.provideMediaServiceSendChannel(broadcastChannelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideMediaServiceSendChannelFactory create(final ApplicationModule module, final Provider<BroadcastChannel<Boolean>> broadcastChannelProvider) {
        return new ApplicationModule_ProvideMediaServiceSendChannelFactory(module, broadcastChannelProvider);
    }

    /**
     * Takes an existing BroadcastChannel instead of a provider; the result passes the same null
     * check.
     */
    public static SendChannel<Boolean> proxyProvideMediaServiceSendChannel(final ApplicationModule instance, final BroadcastChannel<Boolean> broadcastChannel) {
        return Preconditions.checkNotNull(instance.provideMediaServiceSendChannel(broadcastChannel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
