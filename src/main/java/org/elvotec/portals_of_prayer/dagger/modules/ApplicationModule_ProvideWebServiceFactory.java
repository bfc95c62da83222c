/*
 * Produces the PortalsWebservice by handing a Gson, the remote URL string and an OkHttpClient to
 * ApplicationModule.provideWebService. It has the same dependencies as the authentication service
 * factory, and each get() pulls all three anew and rejects a null service.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.elvotec.portals_of_prayer.web.PortalsWebservice;

public final class ApplicationModule_ProvideWebServiceFactory implements Factory<PortalsWebservice> {
    private final ApplicationModule module;

    private final Provider<Gson> gsonProvider;

    /**
     * The URL comes from this provider on every get(), so each service is built with the string
     * the binding yields at that moment.
     */
    private final Provider<String> remoteUrlProvider;

    /**
     * Which client binding is injected here is decided where this factory is created.
     */
    private final Provider<OkHttpClient> clientProvider;

    public ApplicationModule_ProvideWebServiceFactory(final ApplicationModule module, final Provider<Gson> gsonProvider, final Provider<String> remoteUrlProvider, final Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.remoteUrlProvider = remoteUrlProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public PortalsWebservice get() {
        // Arguments are evaluated left to right, so gson, then the URL, then the client are
        // fetched; if a provider throws, the module is not called.
        return Preconditions.checkNotNull(module.provideWebService(gsonProvider.get(), remoteUrlProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideWebServiceFactory create(final ApplicationModule module, final Provider<Gson> gsonProvider, final Provider<String> remoteUrlProvider, final Provider<OkHttpClient> clientProvider) {
        return new ApplicationModule_ProvideWebServiceFactory(module, gsonProvider, remoteUrlProvider, clientProvider);
    }

    /**
     * Same call and null check, using values instead of providers.
     */
    public static PortalsWebservice proxyProvideWebService(final ApplicationModule instance, final Gson gson, final String remoteUrl, final OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideWebService(gson, remoteUrl, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
