/*
 * Produces the AuthenticationService by handing a Gson, the remote URL string and an OkHttpClient
 * to ApplicationModule.provideAuthenticationService. Each get() pulls all three from their
 * providers and throws NullPointerException if the module returns null.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.elvotec.portals_of_prayer.web.AuthenticationService;

public final class ApplicationModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
    private final ApplicationModule module;

    private final Provider<Gson> gsonProvider;

    /**
     * The URL is taken from this provider on every get(), so each service is built with whatever
     * string the binding yields at that moment.
     */
    private final Provider<String> remoteUrlProvider;

    private final Provider<OkHttpClient> clientProvider;

    public ApplicationModule_ProvideAuthenticationServiceFactory(final ApplicationModule module, final Provider<Gson> gsonProvider, final Provider<String> remoteUrlProvider, final Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.remoteUrlProvider = remoteUrlProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public AuthenticationService get() {
        // Arguments are evaluated left to right, so gson is fetched before the URL and the client;
        // if any provider throws, the module is never reached.
        return Preconditions.checkNotNull(module.provideAuthenticationService(gsonProvider.get(), remoteUrlProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideAuthenticationServiceFactory create(final ApplicationModule module, final Provider<Gson> gsonProvider, final Provider<String> remoteUrlProvider, final Provider<OkHttpClient> clientProvider) {
        return new ApplicationModule_ProvideAuthenticationServiceFactory(module, gsonProvider, remoteUrlProvider, clientProvider);
    }

    /**
     * Same call and null check as get(), but with values the caller already holds instead of
     * providers.
     */
    public static AuthenticationService proxyProvideAuthenticationService(final ApplicationModule instance, final Gson gson, final String remoteUrl, final OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideAuthenticationService(gson, remoteUrl, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
