/*
 * Sets a ResourceListFragment's ResourceAdapter and QuarterViewModel from two providers when
 * injectMembers runs, adapter first. The providers are fixed at construction, and create only
 * calls the constructor. Each provider is queried once per injection. The static setters assign
 * the fields with no checks, so whatever value is passed, null included, is stored as is.
 */
package org.elvotec.portals_of_prayer.toc;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter;

public final class ResourceListFragment_MembersInjector implements MembersInjector<ResourceListFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<QuarterViewModel> viewModelProvider;

  public ResourceListFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ResourceListFragment> create(Provider<ResourceAdapter> adapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    return new ResourceListFragment_MembersInjector(adapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ResourceListFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAdapter(ResourceListFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(ResourceListFragment instance, QuarterViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
