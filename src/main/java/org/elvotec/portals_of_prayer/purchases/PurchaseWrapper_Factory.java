/*
 * Builds a PurchaseWrapper from an AppCompatActivity, a PurchaseModel and an AlertDialogUtil, each
 * taken from a provider stored at construction. The constructor only assigns fields and resolves
 * no provider, so making the factory does not touch the activity or the model.
 */
package org.elvotec.portals_of_prayer.purchases;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.util.AlertDialogUtil;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchaseWrapper_Factory implements Factory<PurchaseWrapper> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  private final Provider<AlertDialogUtil> alertDialogUtilProvider;

  public PurchaseWrapper_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<PurchaseModel> purchaseModelProvider,
      Provider<AlertDialogUtil> alertDialogUtilProvider) {
    this.activityProvider = activityProvider;
    this.purchaseModelProvider = purchaseModelProvider;
    this.alertDialogUtilProvider = alertDialogUtilProvider;
  }

  @Override
  public PurchaseWrapper get() {
    // Each call builds a new wrapper and fetches the activity, the model and the dialog helper
    // again, in that order.
    return new PurchaseWrapper(activityProvider.get(), purchaseModelProvider.get(), alertDialogUtilProvider.get());
  }

  public static PurchaseWrapper_Factory create(Provider<AppCompatActivity> activityProvider,
      Provider<PurchaseModel> purchaseModelProvider,
      Provider<AlertDialogUtil> alertDialogUtilProvider) {
    // Like the constructor, this stores the providers without resolving any of them.
    return new PurchaseWrapper_Factory(activityProvider, purchaseModelProvider, alertDialogUtilProvider);
  }
}
