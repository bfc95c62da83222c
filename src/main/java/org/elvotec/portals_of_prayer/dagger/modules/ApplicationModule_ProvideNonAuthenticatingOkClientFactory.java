/*
 * Builds an OkHttpClient through ApplicationModule.provideNonAuthenticatingOkClient from a
 * HeaderRequestInterceptor alone. It takes no TokenAuthenticator, unlike the non-caching client
 * factory.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.elvotec.portals_of_prayer.web.util.HeaderRequestInterceptor;

public final class ApplicationModule_ProvideNonAuthenticatingOkClientFactory implements Factory<OkHttpClient> {
    private final ApplicationModule module;

    /**
     * The only dependency; it is fetched on each get(), never at construction.
     */
    private final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider;

    public ApplicationModule_ProvideNonAuthenticatingOkClientFactory(final ApplicationModule module, final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider) {
        this.module = module;
        this.headerRequestInterceptorProvider = headerRequestInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Pulls the interceptor, hands it to the module and returns the client unchanged; a null
        // client throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideNonAuthenticatingOkClient(headerRequestInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideNonAuthenticatingOkClientFactory create(final ApplicationModule module, final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider) {
        return new ApplicationModule_ProvideNonAuthenticatingOkClientFactory(module, headerRequestInterceptorProvider);
    }

    /**
     * Same call with an interceptor the caller already has.
     */
    public static OkHttpClient proxyProvideNonAuthenticatingOkClient(final ApplicationModule instance, final HeaderRequestInterceptor headerRequestInterceptor) {
        return Preconditions.checkNotNull(instance.provideNonAuthenticatingOkClient(headerRequestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
