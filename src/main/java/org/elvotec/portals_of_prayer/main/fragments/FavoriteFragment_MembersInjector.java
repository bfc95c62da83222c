/*
 * Gives FavoriteFragment its FavoriteViewModel, taken from the binding named "viaFactory" rather
 * than an unqualified one. The provider is stored once and read on every injectMembers call. The
 * static setter writes the field directly, replacing any earlier value.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.elvotec.portals_of_prayer.favorite.FavoriteViewModel;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  private final Provider<FavoriteViewModel> viewModelProvider;

  public FavoriteFragment_MembersInjector(@Named("viaFactory") Provider<FavoriteViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FavoriteFragment> create(@Named("viaFactory") Provider<FavoriteViewModel> viewModelProvider) {
    return new FavoriteFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {
    // The provider is asked again for each fragment, so whether fragments share one view model
    // depends on its binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(FavoriteFragment instance, @Named("viaFactory") FavoriteViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
