/*
 * Assigns a LoginModel to LoginFragment's loginModel field. The provider is kept from construction
 * and read each time injectMembers runs. The result goes through the public static setter, which
 * can also set the field without any provider.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.login.LoginModel;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginModel> loginModelProvider;

  public LoginFragment_MembersInjector(Provider<LoginModel> loginModelProvider) {
    this.loginModelProvider = loginModelProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginModel> loginModelProvider) {
    return new LoginFragment_MembersInjector(loginModelProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectLoginModel(instance, loginModelProvider.get());
  }

  public static void injectLoginModel(LoginFragment instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }
}
