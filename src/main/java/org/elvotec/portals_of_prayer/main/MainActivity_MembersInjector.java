/*
 * Fills MainActivity's injectable fields from five Dagger providers: an authorization model, a
 * purchase model, a purchase wrapper, a night mode and a walkthrough model. The providers are
 * stored when the injector is made. Each injectMembers call reads every provider once and hands
 * the result to a static setter that writes the field directly, so those fields cannot be private.
 * The setters are public and static, so one field can be set on its own without touching the
 * others.
 */
package org.elvotec.portals_of_prayer.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.auth.AuthorizationModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.util.NightMode;
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughModel;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthorizationModel> authModelProvider;

  private final Provider<PurchaseModel> purchaseModelProvider;

  private final Provider<PurchaseWrapper> purchaseWrapperProvider;

  private final Provider<NightMode> nightModeProvider;

  private final Provider<WalkthroughModel> walkthroughModelProvider;

  public MainActivity_MembersInjector(Provider<AuthorizationModel> authModelProvider, Provider<PurchaseModel> purchaseModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<NightMode> nightModeProvider, Provider<WalkthroughModel> walkthroughModelProvider) {
    this.authModelProvider = authModelProvider;
    this.purchaseModelProvider = purchaseModelProvider;
    this.purchaseWrapperProvider = purchaseWrapperProvider;
    this.nightModeProvider = nightModeProvider;
    this.walkthroughModelProvider = walkthroughModelProvider;
  }

  /**
   * Only forwards the five providers to the constructor in the same order, returning the
   * MembersInjector interface type rather than the concrete class.
   */
  public static MembersInjector<MainActivity> create(Provider<AuthorizationModel> authModelProvider, Provider<PurchaseModel> purchaseModelProvider, Provider<PurchaseWrapper> purchaseWrapperProvider, Provider<NightMode> nightModeProvider, Provider<WalkthroughModel> walkthroughModelProvider) {
    return new MainActivity_MembersInjector(authModelProvider, purchaseModelProvider, purchaseWrapperProvider, nightModeProvider, walkthroughModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in a fixed order, auth model first. If a provider's get throws, the fields
    // after it stay unassigned, while the ones before it keep their new values.
    injectAuthModel(instance, authModelProvider.get());
    injectPurchaseModel(instance, purchaseModelProvider.get());
    injectPurchaseWrapper(instance, purchaseWrapperProvider.get());
    injectNightMode(instance, nightModeProvider.get());
    injectWalkthroughModel(instance, walkthroughModelProvider.get());
  }

  /**
   * Plain field assignment with no check, replacing any value the activity already held, so
   * calling injectMembers again swaps in whatever the providers return then.
   */
  public static void injectAuthModel(MainActivity instance, AuthorizationModel authModel) {
    instance.authModel = authModel;
  }

  public static void injectPurchaseModel(MainActivity instance, PurchaseModel purchaseModel) {
    instance.purchaseModel = purchaseModel;
  }

  public static void injectPurchaseWrapper(MainActivity instance, PurchaseWrapper purchaseWrapper) {
    instance.purchaseWrapper = purchaseWrapper;
  }

  public static void injectNightMode(MainActivity instance, NightMode nightMode) {
    instance.nightMode = nightMode;
  }

  public static void injectWalkthroughModel(MainActivity instance, WalkthroughModel walkthroughModel) {
    instance.walkthroughModel = walkthroughModel;
  }
}
