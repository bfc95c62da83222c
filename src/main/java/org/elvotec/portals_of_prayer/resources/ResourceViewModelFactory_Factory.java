/*
 * Builds a ResourceViewModelFactory and hands it the ResourceViewModel provider itself rather than
 * a resolved view model.
 */
package org.elvotec.portals_of_prayer.resources;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceViewModelFactory_Factory implements Factory<ResourceViewModelFactory> {
  private final Provider<ResourceViewModel> providerProvider;

  public ResourceViewModelFactory_Factory(Provider<ResourceViewModel> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ResourceViewModelFactory get() {
    // Passing the provider delays creating any ResourceViewModel until the built factory asks for
    // one, and lets it ask more than once.
    return new ResourceViewModelFactory(providerProvider);
  }

  public static ResourceViewModelFactory_Factory create(
      Provider<ResourceViewModel> providerProvider) {
    return new ResourceViewModelFactory_Factory(providerProvider);
  }
}
