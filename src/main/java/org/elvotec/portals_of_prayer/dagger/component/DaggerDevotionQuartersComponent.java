/*
 * Builds the object graph for the devotion quarters activity and its six fragment types, filling
 * their fields from an application-wide component and an activity module. The Builder must receive
 * both before build(). initialize() then wraps the module's activity factories in DoubleCheck
 * providers, so each activity object is created once per component and then reused. Every other
 * dependency is constructed anew on each get* call, pulling database, assets, Gson, context,
 * Picasso and web service from the application component each time. Each public inject overload
 * forwards to a private inject* method that sets the members in a fixed order.
 */
package org.elvotec.portals_of_prayer.dagger.component;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.dagger.modules.DevotionQuartersActivityModule;
import org.elvotec.portals_of_prayer.dagger.modules.DevotionQuartersActivityModule_ProvideActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.DevotionQuartersActivityModule_ProvideAppCompatActivityFactory;
import org.elvotec.portals_of_prayer.devotion.DevotionAdapter;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter;
import org.elvotec.portals_of_prayer.search.DevotionResultsFragment;
import org.elvotec.portals_of_prayer.search.DevotionResultsFragment_MembersInjector;
import org.elvotec.portals_of_prayer.search.ResourceResultsFragment;
import org.elvotec.portals_of_prayer.search.ResourceResultsFragment_MembersInjector;
import org.elvotec.portals_of_prayer.search.SearchViewModel;
import org.elvotec.portals_of_prayer.toc.DevotionListFragment;
import org.elvotec.portals_of_prayer.toc.DevotionListFragment_MembersInjector;
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity;
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity_MembersInjector;
import org.elvotec.portals_of_prayer.toc.QuarterCoverLoader;
import org.elvotec.portals_of_prayer.toc.QuarterFragment;
import org.elvotec.portals_of_prayer.toc.QuarterFragment_MembersInjector;
import org.elvotec.portals_of_prayer.toc.QuarterGridAdapter;
import org.elvotec.portals_of_prayer.toc.QuarterViewModel;
import org.elvotec.portals_of_prayer.toc.QuartersFragment;
import org.elvotec.portals_of_prayer.toc.QuartersFragment_MembersInjector;
import org.elvotec.portals_of_prayer.toc.ResourceListFragment;
import org.elvotec.portals_of_prayer.toc.ResourceListFragment_MembersInjector;
import org.elvotec.portals_of_prayer.util.AlertDialogUtil;

@SuppressWarnings("unchecked")
public final class DaggerDevotionQuartersComponent implements DevotionQuartersComponent {
  /**
   * Queried afresh inside every get* method rather than caching its results, so each built object
   * sees whatever the application component returns at that moment.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Both activity providers are DoubleCheck-wrapped: the module factory runs on the first get()
   * and later calls return that same object for the life of this component.
   */
  private Provider<AppCompatActivity> provideAppCompatActivityProvider;

  private Provider<Activity> provideActivityProvider;

  private DaggerDevotionQuartersComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null from any of the three application component methods makes Preconditions.checkNotNull
   * throw a NullPointerException carrying the quoted message, so a ContentModel is never built
   * with a missing dependency.
   */
  private ContentModel getContentModel() {
    return new ContentModel(
        Preconditions.checkNotNull(
            applicationComponent.provideAssetManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideDatabase(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideGson(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private DevotionHistoryModel getDevotionHistoryModel() {
    return new DevotionHistoryModel(
        Preconditions.checkNotNull(
            applicationComponent.provideDatabase(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The database is fetched twice per call, once here and once inside getDevotionHistoryModel(),
   * and each PurchaseModel gets its own DevotionHistoryModel.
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
   * The view model's ContentModel and PurchaseModel are private to it and are not the objects
   * injected directly into the activity's own fields.
   */
  private QuarterViewModel getQuarterViewModel() {
    return new QuarterViewModel(getContentModel(), getPurchaseModel());
  }

  /**
   * The first call here (or in getPurchaseWrapper) is what triggers the module's activity factory,
   * because initialize() only wraps the factories and never calls get().
   */
  private AlertDialogUtil getAlertDialogUtil() {
    return new AlertDialogUtil(provideActivityProvider.get());
  }

  /**
   * Gets a fresh PurchaseModel, separate from the one injected into the activity's purchaseModel
   * field, while the AppCompatActivity passed in is the shared memoized one.
   */
  private PurchaseWrapper getPurchaseWrapper() {
    return new PurchaseWrapper(provideAppCompatActivityProvider.get(), getPurchaseModel(),
        getAlertDialogUtil());
  }

  /**
   * Both the Picasso instance and the web service must be non-null or a NullPointerException is
   * thrown before the loader is created.
   */
  private QuarterCoverLoader getQuarterCoverLoader() {
    return new QuarterCoverLoader(
        Preconditions.checkNotNull(
            applicationComponent.providePicasso(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideWebService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * QuartersFragment's grid adapter receives its own cover loader, distinct from the loader
   * injected into each QuarterFragment.
   */
  private QuarterGridAdapter getQuarterGridAdapter() {
    return new QuarterGridAdapter(getQuarterCoverLoader());
  }

  private SearchViewModel getSearchViewModel() {
    return new SearchViewModel(getContentModel(), getPurchaseModel());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // No null check is needed here because build() refuses to construct the component unless both
    // builder fields are set.
    this.applicationComponent = builder.applicationComponent;

    this.provideAppCompatActivityProvider =
        DoubleCheck.provider(
            DevotionQuartersActivityModule_ProvideAppCompatActivityFactory.create(
                builder.devotionQuartersActivityModule));

    this.provideActivityProvider =
        DoubleCheck.provider(
            DevotionQuartersActivityModule_ProvideActivityFactory.create(
                builder.devotionQuartersActivityModule));
  }

  /**
   * The inject overloads discard the instance returned by the private helpers; the caller's object
   * is changed in place.
   */
  @Override
  public void inject(DevotionQuartersActivity activity) {
    injectDevotionQuartersActivity(activity);
  }

  @Override
  public void inject(QuartersFragment quarters) {
    injectQuartersFragment(quarters);
  }

  @Override
  public void inject(QuarterFragment quarterFragment) {
    injectQuarterFragment(quarterFragment);
  }

  @Override
  public void inject(DevotionListFragment devotionList) {
    injectDevotionListFragment(devotionList);
  }

  @Override
  public void inject(ResourceListFragment resourceList) {
    injectResourceListFragment(resourceList);
  }

  @Override
  public void inject(DevotionResultsFragment devotionResults) {
    injectDevotionResultsFragment(devotionResults);
  }

  @Override
  public void inject(ResourceResultsFragment resourceResults) {
    injectResourceResultsFragment(resourceResults);
  }

  /**
   * One call builds three PurchaseModel objects (view model, wrapper, field) and two ContentModel
   * objects (view model, field), so state held in one is not seen by the others.
   */
  private DevotionQuartersActivity injectDevotionQuartersActivity(
      DevotionQuartersActivity instance) {
    DevotionQuartersActivity_MembersInjector.injectViewModel(instance, getQuarterViewModel());
    DevotionQuartersActivity_MembersInjector.injectPurchaseWrapper(instance, getPurchaseWrapper());
    DevotionQuartersActivity_MembersInjector.injectPurchaseModel(instance, getPurchaseModel());
    DevotionQuartersActivity_MembersInjector.injectContentModel(instance, getContentModel());
    return instance;
  }

  private QuartersFragment injectQuartersFragment(QuartersFragment instance) {
    QuartersFragment_MembersInjector.injectViewModel(instance, getQuarterViewModel());
    QuartersFragment_MembersInjector.injectGridAdapter(instance, getQuarterGridAdapter());
    return instance;
  }

  private QuarterFragment injectQuarterFragment(QuarterFragment instance) {
    QuarterFragment_MembersInjector.injectContentModel(instance, getContentModel());
    QuarterFragment_MembersInjector.injectCoverLoader(instance, getQuarterCoverLoader());
    return instance;
  }

  /**
   * DevotionAdapter is constructed directly with no arguments, giving each fragment instance its
   * own adapter.
   */
  private DevotionListFragment injectDevotionListFragment(DevotionListFragment instance) {
    DevotionListFragment_MembersInjector.injectAdapter(instance, new DevotionAdapter());
    DevotionListFragment_MembersInjector.injectViewModel(instance, getQuarterViewModel());
    return instance;
  }

  private ResourceListFragment injectResourceListFragment(ResourceListFragment instance) {
    ResourceListFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    ResourceListFragment_MembersInjector.injectViewModel(instance, getQuarterViewModel());
    return instance;
  }

  /**
   * The SearchViewModel holds a different PurchaseModel from the one set in the purchaseModel
   * field.
   */
  private DevotionResultsFragment injectDevotionResultsFragment(
      DevotionResultsFragment instance) {
    DevotionResultsFragment_MembersInjector.injectViewModel(instance, getSearchViewModel());
    DevotionResultsFragment_MembersInjector.injectPurchaseModel(instance, getPurchaseModel());
    DevotionResultsFragment_MembersInjector.injectAdapter(instance, new DevotionAdapter());
    return instance;
  }

  private ResourceResultsFragment injectResourceResultsFragment(
      ResourceResultsFragment instance) {
    ResourceResultsFragment_MembersInjector.injectViewModel(instance, getSearchViewModel());
    ResourceResultsFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    return instance;
  }

  /**
   * Setters reject null at once with a NullPointerException, and calling one again replaces the
   * earlier value.
   */
  public static final class Builder {
    private DevotionQuartersActivityModule devotionQuartersActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public DevotionQuartersComponent build() {
      // The module is checked first, so when neither value is set the IllegalStateException names
      // the module class.
      if (devotionQuartersActivityModule == null) {
        throw new IllegalStateException(DevotionQuartersActivityModule.class.getCanonicalName()
            + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerDevotionQuartersComponent(this);
    }

    public Builder devotionQuartersActivityModule(
        DevotionQuartersActivityModule devotionQuartersActivityModule) {
      this.devotionQuartersActivityModule = Preconditions.checkNotNull(devotionQuartersActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
