/*
 * Injects DevotionResultsFragment with a DevotionAdapter, a SearchViewModel and a PurchaseModel.
 * The three providers are saved when the injector is made. Each injectMembers call reads them in
 * that order and assigns the fields through public static setters, one per field.
 */
package org.elvotec.portals_of_prayer.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionAdapter;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;

public final class DevotionResultsFragment_MembersInjector implements MembersInjector<DevotionResultsFragment> {
  private final Provider<DevotionAdapter> adapterProvider;

  private final Provider<SearchViewModel> viewModelProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  public DevotionResultsFragment_MembersInjector(Provider<DevotionAdapter> adapterProvider, Provider<SearchViewModel> viewModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.purchaseModelProvider = purchaseModelProvider;
  }

  public static MembersInjector<DevotionResultsFragment> create(Provider<DevotionAdapter> adapterProvider, Provider<SearchViewModel> viewModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    return new DevotionResultsFragment_MembersInjector(adapterProvider, viewModelProvider, purchaseModelProvider);
  }

  @Override
  public void injectMembers(DevotionResultsFragment instance) {
    // Nothing is cached here, so an unscoped adapter binding gives each fragment its own
    // DevotionAdapter. A provider that throws leaves the fields after it unset.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectPurchaseModel(instance, purchaseModelProvider.get());
  }

  public static void injectAdapter(DevotionResultsFragment instance, DevotionAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * SearchViewModel needs no import because it is in this same package.
   */
  public static void injectViewModel(DevotionResultsFragment instance, SearchViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectPurchaseModel(DevotionResultsFragment instance, PurchaseModel purchaseModel) {
    instance.purchaseModel = purchaseModel;
  }
}
