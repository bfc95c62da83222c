/*
 * Yields a FavoriteViewModel by resolving a FavoriteViewModelFactory from its provider and passing
 * it to MainActivityModule.provideFavoriteViewModel. Resolution happens on each get() rather than
 * at construction. A null result from the module is turned into a NullPointerException with a
 * fixed message.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.favorite.FavoriteViewModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModelFactory;

public final class MainActivityModule_ProvideFavoriteViewModelFactory implements Factory<FavoriteViewModel> {
    private final MainActivityModule module;

    /**
     * The FavoriteViewModelFactory is reached only through this provider, and only when get() is
     * called.
     */
    private final Provider<FavoriteViewModelFactory> viewModelFactoryProvider;

    public MainActivityModule_ProvideFavoriteViewModelFactory(final MainActivityModule module,
            final Provider<FavoriteViewModelFactory> viewModelFactoryProvider) {
        this.module = module;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public FavoriteViewModel get() {
        // The provider is called once per get(), and its value goes straight into the module. The
        // module's return value is then null-checked before it is returned.
        return Preconditions.checkNotNull(module.provideFavoriteViewModel(viewModelFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideFavoriteViewModelFactory create(final MainActivityModule module,
            final Provider<FavoriteViewModelFactory> viewModelFactoryProvider) {
        return new MainActivityModule_ProvideFavoriteViewModelFactory(module, viewModelFactoryProvider);
    }

    /**
     * Accepts an already-built FavoriteViewModelFactory in place of the provider, with the same
     * null check.
     */
    public static FavoriteViewModel proxyProvideFavoriteViewModel(final MainActivityModule instance,
            final FavoriteViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNull(instance.provideFavoriteViewModel(viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
