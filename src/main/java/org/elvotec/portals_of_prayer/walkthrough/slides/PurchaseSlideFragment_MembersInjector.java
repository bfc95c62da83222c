/*
 * Fills four fields of an existing PurchaseSlideFragment with a PurchaseModel, a PurchaseWrapper,
 * a UrlLauncher and a LifecycleCoroutineScope, each taken from its own provider. The constructor
 * and create() only store the providers, and nothing is resolved until injectMembers runs.
 * injectMembers then asks each provider once and hands the result to a static setter, so the
 * fields are written in a fixed order: model, wrapper, launcher, then scope.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.util.UrlLauncher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PurchaseSlideFragment_MembersInjector implements MembersInjector<PurchaseSlideFragment> {
  private final Provider<PurchaseModel> purchaseModelProvider;

  private final Provider<PurchaseWrapper> purchaseWrapperProvider;

  private final Provider<UrlLauncher> urlLauncherProvider;

  // Supplies the coroutine scope stored on the fragment, and like the other providers it is read
  // only during injectMembers.
  private final Provider<LifecycleCoroutineScope> lifecycleCoroutineScopeProvider;

  public PurchaseSlideFragment_MembersInjector(Provider<PurchaseModel> purchaseModelProvider,
      Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<UrlLauncher> urlLauncherProvider,
      Provider<LifecycleCoroutineScope> lifecycleCoroutineScopeProvider) {
    this.purchaseModelProvider = purchaseModelProvider;
    this.purchaseWrapperProvider = purchaseWrapperProvider;
    this.urlLauncherProvider = urlLauncherProvider;
    this.lifecycleCoroutineScopeProvider = lifecycleCoroutineScopeProvider;
  }

  public static MembersInjector<PurchaseSlideFragment> create(
      Provider<PurchaseModel> purchaseModelProvider,
      Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<UrlLauncher> urlLauncherProvider,
      Provider<LifecycleCoroutineScope> lifecycleCoroutineScopeProvider) {
    return new PurchaseSlideFragment_MembersInjector(purchaseModelProvider, purchaseWrapperProvider, urlLauncherProvider, lifecycleCoroutineScopeProvider);
  }

  @Override
  public void injectMembers(PurchaseSlideFragment instance) {
    // Each field is assigned right after its own get() call, so if a provider throws, the fields
    // before it stay set and the fields after it are left untouched.
    injectPurchaseModel(instance, purchaseModelProvider.get());
    injectPurchaseWrapper(instance, purchaseWrapperProvider.get());
    injectUrlLauncher(instance, urlLauncherProvider.get());
    injectLifecycleCoroutineScope(instance, lifecycleCoroutineScopeProvider.get());
  }

  // Each static setter assigns one field directly and can be called alone to place a chosen object
  // on the fragment without using any provider.
  public static void injectPurchaseModel(PurchaseSlideFragment instance,
      PurchaseModel purchaseModel) {
    instance.purchaseModel = purchaseModel;
  }

  public static void injectPurchaseWrapper(PurchaseSlideFragment instance,
      PurchaseWrapper purchaseWrapper) {
    instance.purchaseWrapper = purchaseWrapper;
  }

  public static void injectUrlLauncher(PurchaseSlideFragment instance, UrlLauncher urlLauncher) {
    instance.urlLauncher = urlLauncher;
  }

  // Overwrites the fragment's current scope reference, and calling injectMembers again on the same
  // fragment replaces all four fields with fresh provider results.
  public static void injectLifecycleCoroutineScope(PurchaseSlideFragment instance,
      LifecycleCoroutineScope lifecycleCoroutineScope) {
    instance.lifecycleCoroutineScope = lifecycleCoroutineScope;
  }
}
