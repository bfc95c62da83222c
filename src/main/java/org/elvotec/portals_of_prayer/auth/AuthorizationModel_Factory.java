/*
 * Builds an AuthorizationModel from three providers: an AuthorizationStore, an
 * AuthenticationService and an Installation. Each get call asks all three providers again and
 * passes their results to the AuthorizationModel constructor. Unless an outer scope caches the
 * result, every call therefore yields a new model. create is a static shortcut to the constructor.
 */
package org.elvotec.portals_of_prayer.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.util.Installation;
import org.elvotec.portals_of_prayer.web.AuthenticationService;

public final class AuthorizationModel_Factory implements Factory<AuthorizationModel> {
  private final Provider<AuthorizationStore> authorizationStoreProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<Installation> installationProvider;

  public AuthorizationModel_Factory(Provider<AuthorizationStore> authorizationStoreProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Installation> installationProvider) {
    this.authorizationStoreProvider = authorizationStoreProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.installationProvider = installationProvider;
  }

  @Override
  public AuthorizationModel get() {
    // Arguments are passed in store, service, installation order, which must match the
    // AuthorizationModel constructor's parameter order.
    return new AuthorizationModel(authorizationStoreProvider.get(), authenticationServiceProvider.get(), installationProvider.get());
  }

  public static AuthorizationModel_Factory create(
      Provider<AuthorizationStore> authorizationStoreProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Installation> installationProvider) {
    return new AuthorizationModel_Factory(authorizationStoreProvider, authenticationServiceProvider, installationProvider);
  }
}
