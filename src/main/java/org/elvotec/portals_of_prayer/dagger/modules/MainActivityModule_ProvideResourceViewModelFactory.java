package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.resources.ResourceViewModel;
import org.elvotec.portals_of_prayer.resources.ResourceViewModelFactory;

/**
 * Supplies a ResourceViewModel that MainActivityModule builds from a ResourceViewModelFactory
 * taken from a provider.
 */
public final class MainActivityModule_ProvideResourceViewModelFactory implements Factory<ResourceViewModel> {
    private final MainActivityModule module;

    private final Provider<ResourceViewModelFactory> viewModelFactoryProvider;

    public MainActivityModule_ProvideResourceViewModelFactory(final MainActivityModule module,
            final Provider<ResourceViewModelFactory> viewModelFactoryProvider) {
        this.module = module;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public ResourceViewModel get() {
        // The factory provider is resolved on each call before the module runs. A null view model
        // throws NullPointerException.
        return Preconditions.checkNotNull(module.provideResourceViewModel(viewModelFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MainActivityModule_ProvideResourceViewModelFactory create(final MainActivityModule module,
            final Provider<ResourceViewModelFactory> viewModelFactoryProvider) {
        return new MainActivityModule_ProvideResourceViewModelFactory(module, viewModelFactoryProvider);
    }

    /**
     * Takes a factory already resolved, so no provider is queried. The result must still be
     * non-null.
     */
    public static ResourceViewModel proxyProvideResourceViewModel(final MainActivityModule instance,
            final ResourceViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNull(instance.provideResourceViewModel(viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
