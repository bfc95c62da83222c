/*
 * Produces the Picasso instance from ApplicationModule.providePicasso, passing a Context and an
 * OkHttpClient pulled from their providers, and rejects a null result.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvidePicassoFactory implements Factory<Picasso> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    /**
     * Which OkHttpClient binding arrives here is decided where this factory is created, not in
     * this class.
     */
    private final Provider<OkHttpClient> clientProvider;

    public ApplicationModule_ProvidePicassoFactory(final ApplicationModule module, final Provider<Context> contextProvider, final Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Picasso get() {
        // The Context is fetched before the client, and both are fetched again on every call; no
        // Picasso is kept here.
        return Preconditions.checkNotNull(module.providePicasso(contextProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvidePicassoFactory create(final ApplicationModule module, final Provider<Context> contextProvider, final Provider<OkHttpClient> clientProvider) {
        return new ApplicationModule_ProvidePicassoFactory(module, contextProvider, clientProvider);
    }

    /**
     * Same call with values the caller supplies.
     */
    public static Picasso proxyProvidePicasso(final ApplicationModule instance, final Context context, final OkHttpClient client) {
        return Preconditions.checkNotNull(instance.providePicasso(context, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
