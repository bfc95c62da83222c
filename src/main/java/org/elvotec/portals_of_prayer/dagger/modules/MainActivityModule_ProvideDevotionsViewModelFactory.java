/*
 * Produces a DevotionsViewModel by asking MainActivityModule to build it from a
 * DevotionsViewModelFactory. That factory is pulled from its provider at each get(). A null from
 * the module turns into a NullPointerException, so callers never see a missing view model.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionsViewModel;
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModelFactory;

public final class MainActivityModule_ProvideDevotionsViewModelFactory implements Factory<DevotionsViewModel> {
    private final MainActivityModule module;

    /**
     * Holds the provider rather than a DevotionsViewModelFactory instance, which defers that
     * lookup until get() runs.
     */
    private final Provider<DevotionsViewModelFactory> viewModelFactoryProvider;

    public MainActivityModule_ProvideDevotionsViewModelFactory(final MainActivityModule module,
            final Provider<DevotionsViewModelFactory> viewModelFactoryProvider) {
        this.module = module;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public DevotionsViewModel get() {
        // The provider lookup runs before the module call. An exception thrown by either one
        // propagates out of get() unchanged.
        return Preconditions.checkNotNull(module.provideDevotionsViewModel(viewModelFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideDevotionsViewModelFactory create(final MainActivityModule module,
            final Provider<DevotionsViewModelFactory> viewModelFactoryProvider) {
        return new MainActivityModule_ProvideDevotionsViewModelFactory(module, viewModelFactoryProvider);
    }

    /**
     * Static path for callers holding both the module and a resolved DevotionsViewModelFactory; it
     * applies the same null check.
     */
    public static DevotionsViewModel proxyProvideDevotionsViewModel(final MainActivityModule instance,
            final DevotionsViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNull(instance.provideDevotionsViewModel(viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
