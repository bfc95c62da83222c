/*
 * Sets the injectable fields of DevotionFragment: a DevotionViewModel, a FavoriteModel, a
 * PurchaseWrapper, a WebAppInterface and a UrlLauncher. The view model provider carries
 * @Named("viaFactory"), so Dagger supplies it from the binding with that name instead of an
 * unqualified DevotionViewModel binding. injectMembers reads each provider once per call and
 * passes the value to a matching public static setter that assigns the field directly.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.elvotec.portals_of_prayer.devotion.DevotionViewModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.util.UrlLauncher;
import org.elvotec.portals_of_prayer.util.WebAppInterface;

public final class DevotionFragment_MembersInjector implements MembersInjector<DevotionFragment> {
  private final Provider<DevotionViewModel> viewModelProvider;

  private final Provider<FavoriteModel> favoriteModelProvider;

  private final Provider<PurchaseWrapper> purchaseWrapperProvider;

  private final Provider<WebAppInterface> webAppInterfaceProvider;

  private final Provider<UrlLauncher> urlLauncherProvider;

  /**
   * The qualifier only decides which binding Dagger wires in here. At runtime this provider is
   * stored and read like the other four.
   */
  public DevotionFragment_MembersInjector(@Named("viaFactory") Provider<DevotionViewModel> viewModelProvider, Provider<FavoriteModel> favoriteModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<WebAppInterface> webAppInterfaceProvider, Provider<UrlLauncher> urlLauncherProvider) {
    this.viewModelProvider = viewModelProvider;
    this.favoriteModelProvider = favoriteModelProvider;
    this.purchaseWrapperProvider = purchaseWrapperProvider;
    this.webAppInterfaceProvider = webAppInterfaceProvider;
    this.urlLauncherProvider = urlLauncherProvider;
  }

  public static MembersInjector<DevotionFragment> create(@Named("viaFactory") Provider<DevotionViewModel> viewModelProvider, Provider<FavoriteModel> favoriteModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<WebAppInterface> webAppInterfaceProvider, Provider<UrlLauncher> urlLauncherProvider) {
    return new DevotionFragment_MembersInjector(viewModelProvider, favoriteModelProvider, purchaseWrapperProvider, webAppInterfaceProvider, urlLauncherProvider);
  }

  @Override
  public void injectMembers(DevotionFragment instance) {
    // Order is view model, favorite model, purchase wrapper, web app interface, then URL launcher.
    // A provider that throws leaves every later field unassigned.
    injectViewModel(instance, viewModelProvider.get());
    injectFavoriteModel(instance, favoriteModelProvider.get());
    injectPurchaseWrapper(instance, purchaseWrapperProvider.get());
    injectWebAppInterface(instance, webAppInterfaceProvider.get());
    injectUrlLauncher(instance, urlLauncherProvider.get());
  }

  /**
   * Each setter overwrites the field unconditionally, so a second injectMembers call replaces all
   * five fields with whatever the providers return at that moment.
   */
  public static void injectViewModel(DevotionFragment instance, @Named("viaFactory") DevotionViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectFavoriteModel(DevotionFragment instance, FavoriteModel favoriteModel) {
    instance.favoriteModel = favoriteModel;
  }

  public static void injectPurchaseWrapper(DevotionFragment instance, PurchaseWrapper purchaseWrapper) {
    instance.purchaseWrapper = purchaseWrapper;
  }

  public static void injectWebAppInterface(DevotionFragment instance, WebAppInterface webAppInterface) {
    instance.webAppInterface = webAppInterface;
  }

  public static void injectUrlLauncher(DevotionFragment instance, UrlLauncher urlLauncher) {
    instance.urlLauncher = urlLauncher;
  }
}
