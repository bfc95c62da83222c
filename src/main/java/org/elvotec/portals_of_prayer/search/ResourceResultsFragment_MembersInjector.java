/*
 * Sets the adapter and viewModel fields of ResourceResultsFragment from a ResourceAdapter provider
 * and a SearchViewModel provider. Each injectMembers call reads the adapter provider first, then
 * the view model provider, and assigns each value through a static setter.
 */
package org.elvotec.portals_of_prayer.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter;

public final class ResourceResultsFragment_MembersInjector implements MembersInjector<ResourceResultsFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<SearchViewModel> viewModelProvider;

  public ResourceResultsFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider, Provider<SearchViewModel> viewModelProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ResourceResultsFragment> create(Provider<ResourceAdapter> adapterProvider, Provider<SearchViewModel> viewModelProvider) {
    return new ResourceResultsFragment_MembersInjector(adapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ResourceResultsFragment instance) {
    // The fragment reads both fields in onViewCreated, so they must be set before then; reading a
    // lateinit field earlier throws.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAdapter(ResourceResultsFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(ResourceResultsFragment instance, SearchViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
