/*
 * Wires the walkthrough activity and its purchase slide from an application component and a
 * walkthrough module. The Builder requires both. The activity objects used by the dialog helper
 * and purchase wrapper come from DoubleCheck-memoized providers. The walkthrough activity and
 * coroutine scope are instead requested from the module directly on every injection, which is why
 * the module itself is kept as a field. All other dependencies are new per call. Only
 * WalkthroughActivity and PurchaseSlideFragment receive members; the generic and welcome slide
 * inject methods leave their argument untouched.
 */
package org.elvotec.portals_of_prayer.dagger.component;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule;
import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule_ProvideActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule_ProvideAppCompatActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule_ProvideScopeFactory;
import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule_ProvideWalkthroughActivityFactory;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.util.AlertDialogUtil;
import org.elvotec.portals_of_prayer.util.UrlLauncher;
import org.elvotec.portals_of_prayer.walkthrough.SlideFactory;
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity;
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity_MembersInjector;
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughSlideAdapter;
import org.elvotec.portals_of_prayer.walkthrough.slides.GenericSlideFragment;
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment;
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment_MembersInjector;
import org.elvotec.portals_of_prayer.walkthrough.slides.WelcomeSlideFragment;

@SuppressWarnings("unchecked")
public final class DaggerWalkthroughComponent implements WalkthroughComponent {
  /**
   * Kept so getWalkthroughSlideAdapter() and injectPurchaseSlideFragment() can call the module's
   * proxy methods each time, with no caching between calls.
   */
  private WalkthroughModule walkthroughModule;

  private ApplicationComponent applicationComponent;

  /**
   * Memoized: the module creates each activity object at most once, on the first get(), and later
   * injections reuse it.
   */
  private Provider<AppCompatActivity> provideAppCompatActivityProvider;

  private Provider<Activity> provideActivityProvider;

  private DaggerWalkthroughComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each adapter gets a newly constructed SlideFactory along with the activity returned by the
   * module at that moment.
   */
  private WalkthroughSlideAdapter getWalkthroughSlideAdapter() {
    return new WalkthroughSlideAdapter(
        WalkthroughModule_ProvideWalkthroughActivityFactory.proxyProvideWalkthroughActivity(
            walkthroughModule),
        new SlideFactory());
  }

  private DevotionHistoryModel getDevotionHistoryModel() {
    return new DevotionHistoryModel(
        Preconditions.checkNotNull(
            applicationComponent.provideDatabase(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a separate DevotionHistoryModel for every PurchaseModel, with the database fetched once
   * for each.
   */
  private PurchaseModel getPurchaseModel() {
    return new PurchaseModel(
        Preconditions.checkNotNull(
            applicationComponent.provideDatabase(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideApplicationContext(),
            "Cannot return null from a non-@Nullable component method"),
        getDevotionHistoryModel());
  }

  /**
   * Uses the memoized Activity, so every AlertDialogUtil from this component is bound to the same
   * activity object.
   */
  private AlertDialogUtil getAlertDialogUtil() {
    return new AlertDialogUtil(provideActivityProvider.get());
  }

  private PurchaseWrapper getPurchaseWrapper() {
    return new PurchaseWrapper(provideAppCompatActivityProvider.get(), getPurchaseModel(),
        getAlertDialogUtil());
  }

  /**
   * Depends only on the application context; a null context throws before construction.
   */
  private UrlLauncher getUrlLauncher() {
    return new UrlLauncher(
        Preconditions.checkNotNull(
            applicationComponent.provideApplicationContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned before the providers below so the proxy calls in the get* methods can reach the
    // same module the factories were created from.
    this.walkthroughModule = builder.walkthroughModule;
    this.applicationComponent = builder.applicationComponent;

    this.provideAppCompatActivityProvider =
        DoubleCheck.provider(
            WalkthroughModule_ProvideAppCompatActivityFactory.create(builder.walkthroughModule));

    this.provideActivityProvider =
        DoubleCheck.provider(
            WalkthroughModule_ProvideActivityFactory.create(builder.walkthroughModule));
  }

  @Override
  public void inject(WalkthroughActivity activity) {
    injectWalkthroughActivity(activity);
  }

  /**
   * No members are injected; the fragment is returned to the caller unchanged.
   */
  @Override
  public void inject(GenericSlideFragment genericSlideFragment) {

  }

  @Override
  public void inject(PurchaseSlideFragment purchaseSlideFragment) {
    injectPurchaseSlideFragment(purchaseSlideFragment);
  }

  @Override
  public void inject(WelcomeSlideFragment welcomeSlideFragment) {

  }

  private WalkthroughActivity injectWalkthroughActivity(WalkthroughActivity instance) {
    WalkthroughActivity_MembersInjector.injectAdapter(instance, getWalkthroughSlideAdapter());
    return instance;
  }

  /**
   * Four members are set in order; the coroutine scope is requested anew from the module on each
   * injection rather than being cached.
   */
  private PurchaseSlideFragment injectPurchaseSlideFragment(PurchaseSlideFragment instance) {
    PurchaseSlideFragment_MembersInjector.injectPurchaseModel(instance, getPurchaseModel());
    PurchaseSlideFragment_MembersInjector.injectPurchaseWrapper(instance, getPurchaseWrapper());
    PurchaseSlideFragment_MembersInjector.injectUrlLauncher(instance, getUrlLauncher());
    PurchaseSlideFragment_MembersInjector.injectLifecycleCoroutineScope(instance,
        WalkthroughModule_ProvideScopeFactory.proxyProvideScope(walkthroughModule));
    return instance;
  }

  public static final class Builder {
    private WalkthroughModule walkthroughModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public WalkthroughComponent build() {
      // The module is checked before the application component, so an IllegalStateException naming
      // the module appears first when neither is set.
      if (walkthroughModule == null) {
        throw new IllegalStateException(WalkthroughModule.class.getCanonicalName()
            + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerWalkthroughComponent(this);
    }

    /**
     * A null module fails immediately with a NullPointerException instead of waiting until
     * build().
     */
    public Builder walkthroughModule(WalkthroughModule walkthroughModule) {
      this.walkthroughModule = Preconditions.checkNotNull(walkthroughModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
