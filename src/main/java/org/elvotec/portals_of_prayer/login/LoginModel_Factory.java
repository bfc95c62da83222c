/*
 * Builds a LoginModel for Dagger from an application Context, a PortalsWebservice and a
 * PurchaseModel. The three providers are stored when the factory is made but are not read until
 * get is called. Whether each call receives shared or new dependencies therefore depends on how
 * each provider is bound.
 */
package org.elvotec.portals_of_prayer.login;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.web.PortalsWebservice;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PortalsWebservice> webserviceProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  public LoginModel_Factory(Provider<Context> applicationContextProvider, Provider<PortalsWebservice> webserviceProvider, Provider<PurchaseModel> purchaseModelProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.webserviceProvider = webserviceProvider;
    this.purchaseModelProvider = purchaseModelProvider;
  }

  @Override
  public LoginModel get() {
    // This method caches nothing, so each call reads all three providers and constructs a new
    // LoginModel.
    return new LoginModel(applicationContextProvider.get(), webserviceProvider.get(), purchaseModelProvider.get());
  }

  public static LoginModel_Factory create(Provider<Context> applicationContextProvider, Provider<PortalsWebservice> webserviceProvider, Provider<PurchaseModel> purchaseModelProvider) {
    return new LoginModel_Factory(applicationContextProvider, webserviceProvider, purchaseModelProvider);
  }
}
