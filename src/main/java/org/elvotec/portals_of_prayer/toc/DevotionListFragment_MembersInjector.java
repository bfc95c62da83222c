/*
 * Fills DevotionListFragment's adapter and viewModel fields from a DevotionAdapter provider and a
 * QuarterViewModel provider. injectMembers reads them in that order on every call and assigns each
 * through its own public static setter.
 */
package org.elvotec.portals_of_prayer.toc;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionAdapter;

public final class DevotionListFragment_MembersInjector implements MembersInjector<DevotionListFragment> {
  private final Provider<DevotionAdapter> adapterProvider;

  private final Provider<QuarterViewModel> viewModelProvider;

  public DevotionListFragment_MembersInjector(Provider<DevotionAdapter> adapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DevotionListFragment> create(Provider<DevotionAdapter> adapterProvider, Provider<QuarterViewModel> viewModelProvider) {
    return new DevotionListFragment_MembersInjector(adapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(DevotionListFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    // QuarterViewModel needs no import because it shares this package. DevotionQuartersActivity's
    // injector takes the same type, and whether both receive one instance depends on how it is
    // bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAdapter(DevotionListFragment instance, DevotionAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(DevotionListFragment instance, QuarterViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
