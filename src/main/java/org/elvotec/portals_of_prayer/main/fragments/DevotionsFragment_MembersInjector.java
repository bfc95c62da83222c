/*
 * Sets DevotionsFragment's only view model field from a provider qualified @Named("viaFactory").
 * The value therefore comes from that named binding rather than an unqualified DevotionsViewModel.
 * Each injectMembers call reads the provider again and overwrites the field.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionsViewModel;

public final class DevotionsFragment_MembersInjector implements MembersInjector<DevotionsFragment> {
  private final Provider<DevotionsViewModel> viewModelProvider;

  public DevotionsFragment_MembersInjector(@Named("viaFactory") Provider<DevotionsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DevotionsFragment> create(@Named("viaFactory") Provider<DevotionsViewModel> viewModelProvider) {
    return new DevotionsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DevotionsFragment instance) {
    // The provider is read here, not in the constructor, so one injector can serve many fragment
    // instances.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(DevotionsFragment instance, @Named("viaFactory") DevotionsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
