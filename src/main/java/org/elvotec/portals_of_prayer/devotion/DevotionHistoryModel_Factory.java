/*
 * Supplies DevotionHistoryModel instances through Dagger. Each get call builds a new model from
 * whatever Database the provider returns at that moment, and create only wraps a provider in a new
 * factory.
 */
package org.elvotec.portals_of_prayer.devotion;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.Database;

public final class DevotionHistoryModel_Factory implements Factory<DevotionHistoryModel> {
  private final Provider<Database> databaseProvider;

  public DevotionHistoryModel_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DevotionHistoryModel get() {
    return new DevotionHistoryModel(databaseProvider.get());
  }

  public static DevotionHistoryModel_Factory create(Provider<Database> databaseProvider) {
    return new DevotionHistoryModel_Factory(databaseProvider);
  }
}
