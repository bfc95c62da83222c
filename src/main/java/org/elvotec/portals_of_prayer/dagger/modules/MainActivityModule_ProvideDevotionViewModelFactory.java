/*
 * Produces a DevotionViewModel by taking a DevotionViewModelFactory from its provider and passing
 * it to MainActivityModule.provideDevotionViewModel. The factory dependency is looked up on each
 * get(), not when this object is built. A null view model is rejected with a NullPointerException.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionViewModel;
import org.elvotec.portals_of_prayer.devotion.DevotionViewModelFactory;

public final class MainActivityModule_ProvideDevotionViewModelFactory implements Factory<DevotionViewModel> {
    private final MainActivityModule module;

    /**
     * Kept as a Provider so that the DevotionViewModelFactory is obtained only when a view model
     * is requested.
     */
    private final Provider<DevotionViewModelFactory> viewModelFactoryProvider;

    public MainActivityModule_ProvideDevotionViewModelFactory(final MainActivityModule module,
            final Provider<DevotionViewModelFactory> viewModelFactoryProvider) {
        this.module = module;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public DevotionViewModel get() {
        // The provider is called first, and its result becomes the only argument to the module
        // method.
        return Preconditions.checkNotNull(module.provideDevotionViewModel(viewModelFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideDevotionViewModelFactory create(final MainActivityModule module,
            final Provider<DevotionViewModelFactory> viewModelFactoryProvider) {
        return new MainActivityModule_ProvideDevotionViewModelFactory(module, viewModelFactoryProvider);
    }

    /**
     * Takes a ready DevotionViewModelFactory instead of a provider; the null check stays the same.
     */
    public static DevotionViewModel proxyProvideDevotionViewModel(final MainActivityModule instance,
            final DevotionViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNull(instance.provideDevotionViewModel(viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
