/*
 * Supplies Dagger with PortalsWorkerFactory instances built from a Database, a PortalsWebservice,
 * a Gson, a LoginModel and a PurchaseModel. Only the providers are kept at construction. Every get
 * resolves all five in that order and passes them to the PortalsWorkerFactory constructor.
 */
package org.elvotec.portals_of_prayer.main;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.Database;
import org.elvotec.portals_of_prayer.login.LoginModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.web.PortalsWebservice;

public final class PortalsWorkerFactory_Factory implements Factory<PortalsWorkerFactory> {
  private final Provider<Database> databaseProvider;

  private final Provider<PortalsWebservice> webserviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  public PortalsWorkerFactory_Factory(Provider<Database> databaseProvider, Provider<PortalsWebservice> webserviceProvider, Provider<Gson> gsonProvider, Provider<LoginModel> loginModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    this.databaseProvider = databaseProvider;
    this.webserviceProvider = webserviceProvider;
    this.gsonProvider = gsonProvider;
    this.loginModelProvider = loginModelProvider;
    this.purchaseModelProvider = purchaseModelProvider;
  }

  @Override
  public PortalsWorkerFactory get() {
    // A new PortalsWorkerFactory is created on each call. A provider that throws stops
    // construction before the constructor runs.
    return new PortalsWorkerFactory(databaseProvider.get(), webserviceProvider.get(), gsonProvider.get(), loginModelProvider.get(), purchaseModelProvider.get());
  }

  /**
   * Static helper that passes the five providers to the constructor unchanged and in the same
   * order.
   */
  public static PortalsWorkerFactory_Factory create(Provider<Database> databaseProvider, Provider<PortalsWebservice> webserviceProvider, Provider<Gson> gsonProvider, Provider<LoginModel> loginModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    return new PortalsWorkerFactory_Factory(databaseProvider, webserviceProvider, gsonProvider, loginModelProvider, purchaseModelProvider);
  }
}
