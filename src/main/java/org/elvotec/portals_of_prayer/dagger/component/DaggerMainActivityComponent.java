/*
 * Wires the main activity's object graph with Dagger: the Builder takes a MainActivityModule and
 * an ApplicationComponent, the constructor stores them and sets up a few providers, and each
 * inject method fills one screen's fields through the matching MembersInjector. Most dependencies
 * come from private getters that build a fresh object on every call. Those getters pull shared
 * services such as the database, context and preferences from the application component. Only the
 * Activity, the AppCompatActivity and, per subcomponent, the WebAppInterface and nav args are
 * cached by DoubleCheck. The two plus methods open child components for a devotion or a resource
 * screen, and those child components reuse the outer getters and providers.
 */
package org.elvotec.portals_of_prayer.dagger.component;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.elvotec.portals_of_prayer.auth.AuthorizationModel;
import org.elvotec.portals_of_prayer.auth.AuthorizationStore;
import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.dagger.modules.DevotionModule;
import org.elvotec.portals_of_prayer.dagger.modules.DevotionModule_ProviderWebAppInterfaceFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideAppCompatActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideDevotionsViewModelFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideFavoriteViewModelFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideMainActivityFactory;
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule_ProvideScopeFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule;
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule_ProvideNavArgsFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule_ProviderWebAppInterfaceFactory;
import org.elvotec.portals_of_prayer.dagger.subcomponent.DevotionSubcomponent;
import org.elvotec.portals_of_prayer.dagger.subcomponent.ResourceSubcomponent;
import org.elvotec.portals_of_prayer.database.SettingsDatabase;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;
import org.elvotec.portals_of_prayer.devotion.DevotionSampleModel;
import org.elvotec.portals_of_prayer.devotion.DevotionViewModel;
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel;
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModel;
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModelFactory;
import org.elvotec.portals_of_prayer.favorite.FavoriteModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModelFactory;
import org.elvotec.portals_of_prayer.login.LoginModel;
import org.elvotec.portals_of_prayer.main.MainActivity;
import org.elvotec.portals_of_prayer.main.MainActivity_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment;
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment;
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.FavoriteFragment;
import org.elvotec.portals_of_prayer.main.fragments.FavoriteFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.LoginFragment;
import org.elvotec.portals_of_prayer.main.fragments.LoginFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.LogoutFragment;
import org.elvotec.portals_of_prayer.main.fragments.LogoutFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.ResourcesFragment;
import org.elvotec.portals_of_prayer.main.fragments.ResourcesFragment_MembersInjector;
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment;
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment_MembersInjector;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel;
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper;
import org.elvotec.portals_of_prayer.resources.ResourceFragmentViewModel;
import org.elvotec.portals_of_prayer.resources.ResourceViewModel;
import org.elvotec.portals_of_prayer.resources.fragments.AuthorsFragment;
import org.elvotec.portals_of_prayer.resources.fragments.AuthorsFragment_MembersInjector;
import org.elvotec.portals_of_prayer.resources.fragments.DailyPrayersFragment;
import org.elvotec.portals_of_prayer.resources.fragments.DailyPrayersFragment_MembersInjector;
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment;
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment_MembersInjector;
import org.elvotec.portals_of_prayer.resources.fragments.OtherPrayersFragment;
import org.elvotec.portals_of_prayer.resources.fragments.OtherPrayersFragment_MembersInjector;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceAdapter;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragmentArgs;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment_MembersInjector;
import org.elvotec.portals_of_prayer.settings.TextPreviewPreference;
import org.elvotec.portals_of_prayer.settings.TextPreviewPreference_MembersInjector;
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer;
import org.elvotec.portals_of_prayer.templates.PortalsDateFormatter;
import org.elvotec.portals_of_prayer.templates.PortalsSampleDateFormatter;
import org.elvotec.portals_of_prayer.templates.PortalsTemplateLoader;
import org.elvotec.portals_of_prayer.util.ActivityLauncher;
import org.elvotec.portals_of_prayer.util.AlertDialogUtil;
import org.elvotec.portals_of_prayer.util.ConflatedDelayRunner;
import org.elvotec.portals_of_prayer.util.Installation;
import org.elvotec.portals_of_prayer.util.IntentFactory;
import org.elvotec.portals_of_prayer.util.MainThreadRunner;
import org.elvotec.portals_of_prayer.util.MediaPlayerServiceInvoker;
import org.elvotec.portals_of_prayer.util.NightMode;
import org.elvotec.portals_of_prayer.util.UrlLauncher;
import org.elvotec.portals_of_prayer.util.WebAppInterface;
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughModel;

/**
 * Each instance caches the Activity and AppCompatActivity the module first returns, so everything
 * it builds that needs an activity is tied to that one module.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Hands out the application component's media-service channel on each get, with no caching; both
   * subcomponents pass it to their WebAppInterface factories.
   */
  private MediaServiceRcvChannelProvider provideMediaServiceRcvChannelProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() asks the module and later calls return that same
   * Activity; ActivityLauncher, AlertDialogUtil and NightMode all receive it.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Cached the same way; only PurchaseWrapper takes the AppCompatActivity form.
   */
  private Provider<AppCompatActivity> provideAppCompatActivityProvider;

  /**
   * Passed to the static proxy calls for the main activity and the two view models, which go to
   * the module on each use instead of through a cached provider.
   */
  private MainActivityModule mainActivityModule;

  /**
   * Source of every app-wide service; each getter null-checks what it returns, so a null from the
   * application component fails as a NullPointerException at the point of use.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Not wrapped in DoubleCheck, unlike the activity providers, so its result is not cached here;
   * the subcomponents pass it to their WebAppInterface factories.
   */
  private MainActivityModule_ProvideScopeFactory provideScopeProvider;

  /**
   * Private, so construction goes through Builder.build, which has already checked that both
   * inputs are set.
   */
  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null SharedPreferences from the application component throws NullPointerException with the
   * message shown, instead of reaching AuthorizationStore.
   */
  private AuthorizationStore getAuthorizationStore() {
    return new AuthorizationStore(Preconditions.checkNotNull(applicationComponent.provideSharedPrefs(), "Cannot return null from a non-@Nullable component method"));
  }

  private Installation getInstallation() {
    return new Installation(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new AuthorizationStore and Installation on each call, so two calls share only what
   * the application component itself shares.
   */
  private AuthorizationModel getAuthorizationModel() {
    return new AuthorizationModel(getAuthorizationStore(), Preconditions.checkNotNull(applicationComponent.provideAuthenticationService(), "Cannot return null from a non-@Nullable component method"), getInstallation());
  }

  private DevotionHistoryModel getDevotionHistoryModel() {
    return new DevotionHistoryModel(Preconditions.checkNotNull(applicationComponent.provideDatabase(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each PurchaseModel also builds its own DevotionHistoryModel, so every getter that needs a
   * PurchaseModel adds one more history model to the graph.
   */
  private PurchaseModel getPurchaseModel() {
    return new PurchaseModel(Preconditions.checkNotNull(applicationComponent.provideDatabase(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"), getDevotionHistoryModel());
  }

  /**
   * MainThreadRunner is created directly, without injection, one per runner.
   */
  private ConflatedDelayRunner getConflatedDelayRunner() {
    return new ConflatedDelayRunner(new MainThreadRunner());
  }

  private ActivityLauncher getActivityLauncher() {
    return new ActivityLauncher(provideActivityProvider.get());
  }

  private SettingsDatabase getSettingsDatabase() {
    return new SettingsDatabase(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Combines a fresh delay runner and settings database with an ActivityLauncher bound to the
   * cached Activity.
   */
  private WalkthroughModel getWalkthroughModel() {
    return new WalkthroughModel(getConflatedDelayRunner(), getActivityLauncher(), getSettingsDatabase());
  }

  private AlertDialogUtil getAlertDialogUtil() {
    return new AlertDialogUtil(provideActivityProvider.get());
  }

  /**
   * Each call builds a new PurchaseModel and AlertDialogUtil, while the activity argument is the
   * cached one from provideAppCompatActivityProvider.
   */
  private PurchaseWrapper getPurchaseWrapper() {
    return new PurchaseWrapper(provideAppCompatActivityProvider.get(), getPurchaseModel(), getAlertDialogUtil());
  }

  private NightMode getNightMode() {
    return new NightMode(provideActivityProvider.get());
  }

  /**
   * Makes three separate application component lookups, each null-checked; ContentModel is rebuilt
   * per call, so a caller can hold one instance directly and another inside its view model.
   */
  private ContentModel getContentModel() {
    return new ContentModel(Preconditions.checkNotNull(applicationComponent.provideAssetManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideDatabase(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideGson(), "Cannot return null from a non-@Nullable component method"));
  }

  private DevotionWindowModel getDevotionWindowModel() {
    return new DevotionWindowModel(getContentModel(), getPurchaseModel(), getDevotionHistoryModel());
  }

  /**
   * Worked count: one call creates three DevotionHistoryModel objects, one passed here, one inside
   * DevotionWindowModel and one inside that window model's PurchaseModel.
   */
  private DevotionsViewModel getDevotionsViewModel() {
    return new DevotionsViewModel(getDevotionHistoryModel(), getDevotionWindowModel());
  }

  private FavoriteModel getFavoriteModel() {
    return new FavoriteModel(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideDatabase(), "Cannot return null from a non-@Nullable component method"));
  }

  private FavoriteViewModel getFavoriteViewModel() {
    return new FavoriteViewModel(getFavoriteModel(), getPurchaseModel());
  }

  private LoginModel getLoginModel() {
    return new LoginModel(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideWebService(), "Cannot return null from a non-@Nullable component method"), getPurchaseModel());
  }

  private PortalsTemplateLoader getPortalsTemplateLoader() {
    return new PortalsTemplateLoader(Preconditions.checkNotNull(applicationComponent.provideAssetManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Gets the activity through the module proxy, not the cached provider, so the module is asked
   * again for every renderer; the NightMode argument, by contrast, uses the cached Activity.
   */
  private MustacheTemplateRenderer getMustacheTemplateRenderer() {
    return new MustacheTemplateRenderer(MainActivityModule_ProvideMainActivityFactory.proxyProvideMainActivity(mainActivityModule), getPortalsTemplateLoader(), new PortalsDateFormatter(), new PortalsSampleDateFormatter(), getNightMode());
  }

  private ResourceViewModel getResourceViewModel() {
    return new ResourceViewModel(getContentModel());
  }

  /**
   * Must run before any getter, because every getter reads applicationComponent or a provider set
   * here; the constructor is its only caller.
   */
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    // Both activity providers wrap module factories in DoubleCheck, so the module is asked at most
    // once per component for each type.
    this.provideActivityProvider = DoubleCheck.provider(MainActivityModule_ProvideActivityFactory.create(builder.mainActivityModule));
    this.provideAppCompatActivityProvider = DoubleCheck.provider(MainActivityModule_ProvideAppCompatActivityFactory.create(builder.mainActivityModule));
    this.mainActivityModule = builder.mainActivityModule;
    this.provideScopeProvider = MainActivityModule_ProvideScopeFactory.create(builder.mainActivityModule);
    // Built from builder.applicationComponent directly, so it does not depend on the field
    // assignment above having run first.
    this.provideMediaServiceRcvChannelProvider = new MediaServiceRcvChannelProvider(builder.applicationComponent);
  }

  /**
   * Each public inject delegates to a private helper that fills the fields and returns the same
   * instance it was given.
   */
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  public void inject(DevotionsFragment devotionsFragment) {
    injectDevotionsFragment(devotionsFragment);
  }

  public void inject(ResourcesFragment resources) {
    injectResourcesFragment(resources);
  }

  public void inject(FavoriteFragment favorites) {
    injectFavoriteFragment(favorites);
  }

  public void inject(SettingsFragment settings) {
    injectSettingsFragment(settings);
  }

  public void inject(TextPreviewPreference preference) {
    injectTextPreviewPreference(preference);
  }

  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  public void inject(LogoutFragment logoutFragment) {
    injectLogoutFragment(logoutFragment);
  }

  public void inject(EveryDayFragment everyDay) {
    injectEveryDayFragment(everyDay);
  }

  public void inject(AuthorsFragment authors) {
    injectAuthorsFragment(authors);
  }

  public void inject(DailyPrayersFragment dailyPrayers) {
    injectDailyPrayersFragment(dailyPrayers);
  }

  public void inject(OtherPrayersFragment otherPrayers) {
    injectOtherPrayersFragment(otherPrayers);
  }

  /**
   * Each call creates a new subcomponent with its own cached WebAppInterface, so screens built
   * from separate plus calls do not share one.
   */
  public DevotionSubcomponent plus(DevotionModule module) {
    return new DevotionSubcomponentImpl(module);
  }

  public ResourceSubcomponent plus(ResourceModule module) {
    return new ResourceSubcomponentImpl(module);
  }

  /**
   * Example: this builds two PurchaseModel objects, one injected directly and one held by the
   * PurchaseWrapper, and so two DevotionHistoryModels; the walkthrough launcher, the dialog util
   * and NightMode all share the one cached Activity.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectAuthModel(instance, getAuthorizationModel());
    MainActivity_MembersInjector.injectPurchaseModel(instance, getPurchaseModel());
    MainActivity_MembersInjector.injectWalkthroughModel(instance, getWalkthroughModel());
    MainActivity_MembersInjector.injectPurchaseWrapper(instance, getPurchaseWrapper());
    MainActivity_MembersInjector.injectNightMode(instance, getNightMode());
    return instance;
  }

  /**
   * The method reference defers building the DevotionsViewModel graph until the factory invokes
   * it, so getDevotionsViewModel runs only if the factory calls it.
   */
  private DevotionsFragment injectDevotionsFragment(DevotionsFragment instance) {
    // @Named("viaFactory") fields take the view model kept by the activity's ViewModelProvider.
    DevotionsFragment_MembersInjector.injectViewModel(instance, MainActivityModule_ProvideDevotionsViewModelFactory.proxyProvideDevotionsViewModel(mainActivityModule, new DevotionsViewModelFactory(this::getDevotionsViewModel)));
    return instance;
  }

  /**
   * Receives only the selection flow, from the same application component method the four resource
   * list fragments use for onSelect.
   */
  private ResourcesFragment injectResourcesFragment(ResourcesFragment instance) {
    ResourcesFragment_MembersInjector.injectResourceSharedFlow(instance, Preconditions.checkNotNull(applicationComponent.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same factory pattern as DevotionsFragment: the method reference builds a FavoriteViewModel,
   * with its own FavoriteModel and PurchaseModel, only when the factory calls it.
   */
  private FavoriteFragment injectFavoriteFragment(FavoriteFragment instance) {
    FavoriteFragment_MembersInjector.injectViewModel(instance, MainActivityModule_ProvideFavoriteViewModelFactory.proxyProvideFavoriteViewModel(mainActivityModule, new FavoriteViewModelFactory(this::getFavoriteViewModel)));
    return instance;
  }

  /**
   * LoginModel carries its own PurchaseModel, so this fragment ends up holding two separate
   * purchase models.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectLoginModel(instance, getLoginModel());
    SettingsFragment_MembersInjector.injectPurchaseModel(instance, getPurchaseModel());
    return instance;
  }

  private TextPreviewPreference injectTextPreviewPreference(TextPreviewPreference instance) {
    TextPreviewPreference_MembersInjector.injectMustacheTemplateRenderer(instance, getMustacheTemplateRenderer());
    return instance;
  }

  /**
   * The login and logout fragments each get a fresh LoginModel, so nothing between them is shared
   * at this level.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectLoginModel(instance, getLoginModel());
    return instance;
  }

  private LogoutFragment injectLogoutFragment(LogoutFragment instance) {
    LogoutFragment_MembersInjector.injectLoginModel(instance, getLoginModel());
    return instance;
  }

  /**
   * Every resource list fragment gets a new ResourceAdapter and a new ResourceViewModel with its
   * own ContentModel; only the selection flow comes from the application component.
   */
  private EveryDayFragment injectEveryDayFragment(EveryDayFragment instance) {
    EveryDayFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    EveryDayFragment_MembersInjector.injectViewModel(instance, getResourceViewModel());
    EveryDayFragment_MembersInjector.injectOnSelect(instance, Preconditions.checkNotNull(applicationComponent.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AuthorsFragment injectAuthorsFragment(AuthorsFragment instance) {
    AuthorsFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    AuthorsFragment_MembersInjector.injectViewModel(instance, getResourceViewModel());
    AuthorsFragment_MembersInjector.injectOnSelect(instance, Preconditions.checkNotNull(applicationComponent.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private DailyPrayersFragment injectDailyPrayersFragment(DailyPrayersFragment instance) {
    DailyPrayersFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    DailyPrayersFragment_MembersInjector.injectViewModel(instance, getResourceViewModel());
    DailyPrayersFragment_MembersInjector.injectOnSelect(instance, Preconditions.checkNotNull(applicationComponent.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private OtherPrayersFragment injectOtherPrayersFragment(OtherPrayersFragment instance) {
    OtherPrayersFragment_MembersInjector.injectAdapter(instance, new ResourceAdapter());
    OtherPrayersFragment_MembersInjector.injectViewModel(instance, getResourceViewModel());
    OtherPrayersFragment_MembersInjector.injectOnSelect(instance, Preconditions.checkNotNull(applicationComponent.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both setters must be called before build, in either order; each one rejects null at once with
   * a NullPointerException.
   */
  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Checks the module first, so when both inputs are missing the error names MainActivityModule.
     */
    public MainActivityComponent build() {
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Not cached: every get() asks the application component again and null-checks the result, so
   * whether the same channel comes back depends on that component.
   */
  private static class MediaServiceRcvChannelProvider implements Provider<ReceiveChannel<Boolean>> {
    private final ApplicationComponent applicationComponent;

    MediaServiceRcvChannelProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReceiveChannel<Boolean> get() {
      return Preconditions.checkNotNull(applicationComponent.provideMediaServiceRcvChannel(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Inner class, so it reads the outer applicationComponent and provideScopeProvider and calls
   * outer getters such as getPurchaseWrapper and getContentModel.
   */
  private final class DevotionSubcomponentImpl implements DevotionSubcomponent {
    private final DevotionModule devotionModule;

    private Provider<WebAppInterface> providerWebAppInterfaceProvider;

    private DevotionSubcomponentImpl(DevotionModule devotionModule) {
      this.devotionModule = Preconditions.checkNotNull(devotionModule);
      initialize();
    }

    /**
     * Used only by getMediaPlayerServiceInvoker, and new on every call.
     */
    private IntentFactory getIntentFactory() {
      return new IntentFactory(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private MediaPlayerServiceInvoker getMediaPlayerServiceInvoker() {
      return new MediaPlayerServiceInvoker(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"), getIntentFactory());
    }

    /**
     * The PurchaseWrapper comes from the outer getter, so it is bound to the outer cached
     * AppCompatActivity.
     */
    private DevotionSampleModel getDevotionSampleModel() {
      return new DevotionSampleModel(Preconditions.checkNotNull(applicationComponent.provideSharedPrefs(), "Cannot return null from a non-@Nullable component method"), getPurchaseWrapper(), getPurchaseModel());
    }

    /**
     * Fetches the media channel straight from the application component, not through
     * provideMediaServiceRcvChannelProvider; the WebAppInterface comes from this subcomponent's
     * cached provider.
     */
    private DevotionViewModel getDevotionViewModel() {
      return new DevotionViewModel(devotionModule.provideDevotionID(), providerWebAppInterfaceProvider.get(), getMediaPlayerServiceInvoker(), Preconditions.checkNotNull(applicationComponent.provideMediaServiceRcvChannel(), "Cannot return null from a non-@Nullable component method"), getContentModel(), getFavoriteModel(), getMustacheTemplateRenderer(), getDevotionSampleModel());
    }

    private UrlLauncher getUrlLauncher() {
      return new UrlLauncher(Preconditions.checkNotNull(applicationComponent.provideApplicationContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Wraps the module factory in DoubleCheck, so each subcomponent builds one WebAppInterface
     * from the outer scope and channel providers.
     */
    private void initialize() {
      this.providerWebAppInterfaceProvider = DoubleCheck.provider(DevotionModule_ProviderWebAppInterfaceFactory.create(devotionModule, provideScopeProvider, DaggerMainActivityComponent.this.provideMediaServiceRcvChannelProvider));
    }

    public void inject(DevotionFragment devotionFragment) {
      injectDevotionFragment(devotionFragment);
    }

    /**
     * Order example: getDevotionViewModel calls providerWebAppInterfaceProvider.get() first and
     * creates the instance, and the next line gets that same cached instance, so the fragment and
     * its view model share one WebAppInterface; the FavoriteModel and PurchaseWrapper injected
     * here are separate from those inside the view model.
     */
    private DevotionFragment injectDevotionFragment(DevotionFragment instance) {
      DevotionFragment_MembersInjector.injectViewModel(instance, getDevotionViewModel());
      DevotionFragment_MembersInjector.injectWebAppInterface(instance, providerWebAppInterfaceProvider.get());
      DevotionFragment_MembersInjector.injectFavoriteModel(instance, getFavoriteModel());
      DevotionFragment_MembersInjector.injectUrlLauncher(instance, getUrlLauncher());
      DevotionFragment_MembersInjector.injectPurchaseWrapper(instance, getPurchaseWrapper());
      return instance;
    }
  }

  /**
   * Holds two DoubleCheck providers, for nav args and WebAppInterface, so the module is asked for
   * each at most once per subcomponent.
   */
  private final class ResourceSubcomponentImpl implements ResourceSubcomponent {
    private final ResourceModule resourceModule;

    private Provider<ResourceFragmentArgs> provideNavArgsProvider;

    private Provider<WebAppInterface> providerWebAppInterfaceProvider;

    private ResourceSubcomponentImpl(ResourceModule resourceModule) {
      this.resourceModule = Preconditions.checkNotNull(resourceModule);
      initialize();
    }

    /**
     * Takes nav args and WebAppInterface from the cached providers and everything else from outer
     * getters that build new objects.
     */
    private ResourceFragmentViewModel getResourceFragmentViewModel() {
      return new ResourceFragmentViewModel(provideNavArgsProvider.get(), getContentModel(), getMustacheTemplateRenderer(), getFavoriteModel(), providerWebAppInterfaceProvider.get());
    }

    /**
     * Sets up nav args first, though neither provider depends on the other.
     */
    private void initialize() {
      this.provideNavArgsProvider = DoubleCheck.provider(ResourceModule_ProvideNavArgsFactory.create(resourceModule));
      this.providerWebAppInterfaceProvider = DoubleCheck.provider(ResourceModule_ProviderWebAppInterfaceFactory.create(resourceModule, provideScopeProvider, DaggerMainActivityComponent.this.provideMediaServiceRcvChannelProvider));
    }

    public void inject(ResourceFragment resourceFragment) {
      injectResourceFragment(resourceFragment);
    }

    /**
     * The view model and the fragment receive the same WebAppInterface, but separate ContentModel,
     * FavoriteModel and MustacheTemplateRenderer instances, because those getters build new
     * objects on each call; getResourceViewModel adds yet another ContentModel.
     */
    private ResourceFragment injectResourceFragment(ResourceFragment instance) {
      ResourceFragment_MembersInjector.injectViewModel(instance, getResourceFragmentViewModel());
      ResourceFragment_MembersInjector.injectResourceViewModel(instance, getResourceViewModel());
      ResourceFragment_MembersInjector.injectMustacheTemplateRenderer(instance, getMustacheTemplateRenderer());
      ResourceFragment_MembersInjector.injectWebAppInterface(instance, providerWebAppInterfaceProvider.get());
      ResourceFragment_MembersInjector.injectContentModel(instance, getContentModel());
      ResourceFragment_MembersInjector.injectFavoriteModel(instance, getFavoriteModel());
      return instance;
    }
  }
}
