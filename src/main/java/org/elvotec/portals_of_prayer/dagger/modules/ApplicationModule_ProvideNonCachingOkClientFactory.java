/*
 * Builds an OkHttpClient through ApplicationModule.provideNonCachingOkClient from a
 * HeaderRequestInterceptor and a TokenAuthenticator. Both are taken from providers at the moment
 * get() runs, and a null client is rejected.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.elvotec.portals_of_prayer.web.util.HeaderRequestInterceptor;
import org.elvotec.portals_of_prayer.web.util.TokenAuthenticator;

public final class ApplicationModule_ProvideNonCachingOkClientFactory implements Factory<OkHttpClient> {
    private final ApplicationModule module;

    private final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider;

    /**
     * Unlike the non-authenticating client factory, this one also needs the authenticator, so its
     * binding must be resolvable whenever this client is requested.
     */
    private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    public ApplicationModule_ProvideNonCachingOkClientFactory(final ApplicationModule module, final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider, final Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
        this.module = module;
        this.headerRequestInterceptorProvider = headerRequestInterceptorProvider;
        this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is fetched before the authenticator; if either provider throws, the
        // module is never called, and a null client becomes a NullPointerException.
        return Preconditions.checkNotNull(module.provideNonCachingOkClient(headerRequestInterceptorProvider.get(), tokenAuthenticatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideNonCachingOkClientFactory create(final ApplicationModule module, final Provider<HeaderRequestInterceptor> headerRequestInterceptorProvider, final Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
        return new ApplicationModule_ProvideNonCachingOkClientFactory(module, headerRequestInterceptorProvider, tokenAuthenticatorProvider);
    }

    /**
     * Takes both collaborators directly, for callers that already hold them; the null check is
     * unchanged.
     */
    public static OkHttpClient proxyProvideNonCachingOkClient(final ApplicationModule instance, final HeaderRequestInterceptor headerRequestInterceptor, final TokenAuthenticator tokenAuthenticator) {
        return Preconditions.checkNotNull(instance.provideNonCachingOkClient(headerRequestInterceptor, tokenAuthenticator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
