/*
 * Builds a ContentModel from an AssetManager, a Database and a Gson instance, each taken from its
 * own provider. The providers are stored at construction and resolved only when get is called.
 * Each get call makes a new model.
 */
package org.elvotec.portals_of_prayer.content;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.Database;

public final class ContentModel_Factory implements Factory<ContentModel> {
  private final Provider<AssetManager> assetsProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Gson> gsonProvider;

  public ContentModel_Factory(Provider<AssetManager> assetsProvider,
      Provider<Database> databaseProvider, Provider<Gson> gsonProvider) {
    this.assetsProvider = assetsProvider;
    this.databaseProvider = databaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ContentModel get() {
    // Arguments are passed in assets, database, Gson order, which must match the ContentModel
    // constructor.
    return new ContentModel(assetsProvider.get(), databaseProvider.get(), gsonProvider.get());
  }

  public static ContentModel_Factory create(Provider<AssetManager> assetsProvider,
      Provider<Database> databaseProvider, Provider<Gson> gsonProvider) {
    return new ContentModel_Factory(assetsProvider, databaseProvider, gsonProvider);
  }
}
