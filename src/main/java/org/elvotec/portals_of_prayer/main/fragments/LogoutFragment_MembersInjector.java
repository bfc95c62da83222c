/*
 * Puts a LoginModel, the same type LoginFragment receives, into LogoutFragment's loginModel field.
 * injectMembers reads the stored provider on each call and hands the value to a static setter that
 * assigns the field directly, so the field must be reachable from this package.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.login.LoginModel;

public final class LogoutFragment_MembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<LoginModel> loginModelProvider;

  public LogoutFragment_MembersInjector(Provider<LoginModel> loginModelProvider) {
    this.loginModelProvider = loginModelProvider;
  }

  public static MembersInjector<LogoutFragment> create(Provider<LoginModel> loginModelProvider) {
    return new LogoutFragment_MembersInjector(loginModelProvider);
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    injectLoginModel(instance, loginModelProvider.get());
  }

  public static void injectLoginModel(LogoutFragment instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }
}
