/*
 * Builds a WebAppInterface from DevotionModule using two inputs taken from providers: a
 * LifecycleCoroutineScope and a ReceiveChannel of Boolean. On each get() it obtains the scope and
 * then the channel, and hands both to providerWebAppInterface. A null result is rejected with a
 * NullPointerException. The static proxy method accepts values that are already resolved, for
 * callers that bypass the providers.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.elvotec.portals_of_prayer.util.WebAppInterface;

public final class DevotionModule_ProviderWebAppInterfaceFactory implements Factory<WebAppInterface> {
    private final DevotionModule module;

    /**
     * Held as a Provider and resolved on each get() rather than at construction, so the scope is
     * looked up only when an interface is requested.
     */
    private final Provider<LifecycleCoroutineScope> scopeProvider;

    private final Provider<ReceiveChannel<Boolean>> mediaServiceReceiveChannelProvider;

    public DevotionModule_ProviderWebAppInterfaceFactory(final DevotionModule module, final Provider<LifecycleCoroutineScope> scopeProvider,
            final Provider<ReceiveChannel<Boolean>> mediaServiceReceiveChannelProvider) {
        this.module = module;
        this.scopeProvider = scopeProvider;
        this.mediaServiceReceiveChannelProvider = mediaServiceReceiveChannelProvider;
    }

    @Override
    public WebAppInterface get() {
        // Java evaluates arguments left to right, so scopeProvider.get() runs before
        // mediaServiceReceiveChannelProvider.get(), and both run before the module is called.
        return Preconditions.checkNotNull(module.providerWebAppInterface(scopeProvider.get(), mediaServiceReceiveChannelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DevotionModule_ProviderWebAppInterfaceFactory create(final DevotionModule module,
            final Provider<LifecycleCoroutineScope> scopeProvider,
            final Provider<ReceiveChannel<Boolean>> mediaServiceReceiveChannelProvider) {
        return new DevotionModule_ProviderWebAppInterfaceFactory(module, scopeProvider, mediaServiceReceiveChannelProvider);
    }

    /**
     * Same module call and null check as get(), but the scope and channel come in as plain values.
     */
    public static WebAppInterface proxyProviderWebAppInterface(final DevotionModule instance, final LifecycleCoroutineScope scope,
            final ReceiveChannel<Boolean> mediaServiceReceiveChannel) {
        return Preconditions.checkNotNull(instance.providerWebAppInterface(scope, mediaServiceReceiveChannel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
