/*
 * Sets a QuartersFragment's gridAdapter and viewModel from their providers each time injectMembers
 * is called, adapter first. Each provider is asked once per call. Whether that yields a shared or
 * a new object depends on how the provider is bound. The static inject methods assign the fields
 * directly and can be used alone.
 */
package org.elvotec.portals_of_prayer.toc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuartersFragment_MembersInjector implements MembersInjector<QuartersFragment> {
  private final Provider<QuarterGridAdapter> gridAdapterProvider;

  private final Provider<QuarterViewModel> viewModelProvider;

  public QuartersFragment_MembersInjector(Provider<QuarterGridAdapter> gridAdapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    this.gridAdapterProvider = gridAdapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<QuartersFragment> create(Provider<QuarterGridAdapter> gridAdapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    return new QuartersFragment_MembersInjector(gridAdapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(QuartersFragment instance) {
    injectGridAdapter(instance, gridAdapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectGridAdapter(QuartersFragment instance, QuarterGridAdapter gridAdapter) {
    instance.gridAdapter = gridAdapter;
  }

  public static void injectViewModel(QuartersFragment instance, QuarterViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
