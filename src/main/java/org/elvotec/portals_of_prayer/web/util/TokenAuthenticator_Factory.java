/*
 * Builds TokenAuthenticator objects from an AuthorizationStore provider and an AuthorizationModel
 * provider. Both are kept from construction and queried only when get() is called.
 */
package org.elvotec.portals_of_prayer.web.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.auth.AuthorizationModel;
import org.elvotec.portals_of_prayer.auth.AuthorizationStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<AuthorizationStore> authorizationStoreProvider;

  private final Provider<AuthorizationModel> authorizationModelProvider;

  public TokenAuthenticator_Factory(Provider<AuthorizationStore> authorizationStoreProvider,
      Provider<AuthorizationModel> authorizationModelProvider) {
    this.authorizationStoreProvider = authorizationStoreProvider;
    this.authorizationModelProvider = authorizationModelProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Passes the store first and the model second to match the authenticator's constructor,
    // creating a new authenticator per call, while sharing of the store and model depends on how
    // their providers are bound.
    return new TokenAuthenticator(authorizationStoreProvider.get(), authorizationModelProvider.get());
  }

  // Does the same as the constructor and returns a new factory each time, because this factory
  // keeps the two providers as state.
  public static TokenAuthenticator_Factory create(
      Provider<AuthorizationStore> authorizationStoreProvider,
      Provider<AuthorizationModel> authorizationModelProvider) {
    return new TokenAuthenticator_Factory(authorizationStoreProvider, authorizationModelProvider);
  }
}
