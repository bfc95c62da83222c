/*
 * Builds a PurchaseModel from three providers: a Database, an application Context and a
 * DevotionHistoryModel. The providers are stored when the factory is made and are resolved only
 * when get is called. Each get call constructs a fresh PurchaseModel, so any sharing of the
 * Database or other dependencies comes from the providers rather than from here.
 */
package org.elvotec.portals_of_prayer.purchases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.Database;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchaseModel_Factory implements Factory<PurchaseModel> {
  private final Provider<Database> databaseProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<DevotionHistoryModel> devotionHistoryModelProvider;

  public PurchaseModel_Factory(Provider<Database> databaseProvider,
      Provider<Context> applicationContextProvider,
      Provider<DevotionHistoryModel> devotionHistoryModelProvider) {
    this.databaseProvider = databaseProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.devotionHistoryModelProvider = devotionHistoryModelProvider;
  }

  @Override
  public PurchaseModel get() {
    // Arguments are evaluated left to right, so the providers are asked in that order, and one
    // that throws stops the later ones from being asked.
    return new PurchaseModel(databaseProvider.get(), applicationContextProvider.get(), devotionHistoryModelProvider.get());
  }

  // This static entry point does the same as the constructor, returning a new factory that has
  // resolved nothing yet.
  public static PurchaseModel_Factory create(Provider<Database> databaseProvider,
      Provider<Context> applicationContextProvider,
      Provider<DevotionHistoryModel> devotionHistoryModelProvider) {
    return new PurchaseModel_Factory(databaseProvider, applicationContextProvider, devotionHistoryModelProvider);
  }
}
