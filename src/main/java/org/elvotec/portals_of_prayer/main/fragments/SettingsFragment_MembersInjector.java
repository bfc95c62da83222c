/*
 * Fills SettingsFragment's loginModel and purchaseModel fields from two providers. On each call,
 * injectMembers reads the login provider first and the purchase provider second. Each value goes
 * to a static setter that assigns the field directly.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.login.LoginModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<LoginModel> loginModelProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  public SettingsFragment_MembersInjector(Provider<LoginModel> loginModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    this.loginModelProvider = loginModelProvider;
    this.purchaseModelProvider = purchaseModelProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<LoginModel> loginModelProvider, Provider<PurchaseModel> purchaseModelProvider) {
    return new SettingsFragment_MembersInjector(loginModelProvider, purchaseModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // If reading the login provider throws, the purchase provider is never read and purchaseModel
    // is not assigned.
    injectLoginModel(instance, loginModelProvider.get());
    injectPurchaseModel(instance, purchaseModelProvider.get());
  }

  public static void injectLoginModel(SettingsFragment instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectPurchaseModel(SettingsFragment instance, PurchaseModel purchaseModel) {
    instance.purchaseModel = purchaseModel;
  }
}
