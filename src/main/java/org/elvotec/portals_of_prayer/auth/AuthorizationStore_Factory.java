/*
 * Supplies AuthorizationStore objects, each built around the SharedPreferences returned by its
 * single provider. Each get call builds a new store.
 */
package org.elvotec.portals_of_prayer.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationStore_Factory implements Factory<AuthorizationStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthorizationStore_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthorizationStore get() {
    // The preferences are fetched here at get time rather than in the constructor, so the provider
    // is only resolved when a store is requested.
    return new AuthorizationStore(sharedPreferencesProvider.get());
  }

  public static AuthorizationStore_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthorizationStore_Factory(sharedPreferencesProvider);
  }
}
