/*
 * Builds an AssetManager through ApplicationModule.provideAssetManager and feeds it a Context
 * taken from the injected Provider at the moment get() is called. Preconditions rejects a null
 * result with a NullPointerException.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
    private final ApplicationModule module;

    /**
     * Read lazily: the Context is fetched only inside get(), so constructing the factory touches
     * neither this provider nor the module.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideAssetManagerFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssetManager get() {
        return Preconditions.checkNotNull(module.provideAssetManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideAssetManagerFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideAssetManagerFactory(module, contextProvider);
    }

    /**
     * Takes a Context directly instead of a Provider, for callers that already hold one; the same
     * null check applies.
     */
    public static AssetManager proxyProvideAssetManager(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideAssetManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
