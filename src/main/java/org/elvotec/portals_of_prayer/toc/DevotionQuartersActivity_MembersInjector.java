/*
 * Assigns DevotionQuartersActivity its ContentModel, PurchaseModel, PurchaseWrapper and
 * QuarterViewModel. The four providers are kept from construction. injectMembers reads each once
 * per call, in that order, and passes the value to a public static setter that writes the field
 * directly, so those fields cannot be private. MainActivity's injector receives a PurchaseModel
 * and a PurchaseWrapper of the same types.
 */
package org.elvotec.portals_of_prayer.toc;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;

public final class DevotionQuartersActivity_MembersInjector implements MembersInjector<DevotionQuartersActivity> {
  private final Provider<ContentModel> contentModelProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  private final Provider<PurchaseWrapper> purchaseWrapperProvider;

  private final Provider<QuarterViewModel> viewModelProvider;

  public DevotionQuartersActivity_MembersInjector(Provider<ContentModel> contentModelProvider, Provider<PurchaseModel> purchaseModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<QuarterViewModel> viewModelProvider) {
    this.contentModelProvider = contentModelProvider;
    this.purchaseModelProvider = purchaseModelProvider;
    this.purchaseWrapperProvider = purchaseWrapperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DevotionQuartersActivity> create(Provider<ContentModel> contentModelProvider, Provider<PurchaseModel> purchaseModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<QuarterViewModel> viewModelProvider) {
    return new DevotionQuartersActivity_MembersInjector(contentModelProvider, purchaseModelProvider, purchaseWrapperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(DevotionQuartersActivity instance) {
    // A provider that throws stops the sequence, leaving the fields after it unassigned while the
    // earlier ones keep their new values.
    injectContentModel(instance, contentModelProvider.get());
    injectPurchaseModel(instance, purchaseModelProvider.get());
    injectPurchaseWrapper(instance, purchaseWrapperProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectContentModel(DevotionQuartersActivity instance, ContentModel contentModel) {
    instance.contentModel = contentModel;
  }

  public static void injectPurchaseModel(DevotionQuartersActivity instance, PurchaseModel purchaseModel) {
    instance.purchaseModel = purchaseModel;
  }

  public static void injectPurchaseWrapper(DevotionQuartersActivity instance, PurchaseWrapper purchaseWrapper) {
    instance.purchaseWrapper = purchaseWrapper;
  }

  public static void injectViewModel(DevotionQuartersActivity instance, QuarterViewModel viewModel) {
    // The setter overwrites unconditionally, so a second injectMembers call stores whatever view
    // model the provider returns at that time.
    instance.viewModel = viewModel;
  }
}
