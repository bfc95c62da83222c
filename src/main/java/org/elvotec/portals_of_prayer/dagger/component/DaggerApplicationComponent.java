/*
 * Builds and holds the application's object graph from one ApplicationModule. A Builder takes the
 * module, the private constructor wires every provider once in initialize, and the public
 * accessors then hand out objects from those providers. Each Provider-typed field is wrapped in
 * DoubleCheck, so its object is made on the first get and reused for the component's life; the
 * fields typed as plain factories make a new object on every get. Data runs from the application
 * context and shared preferences through authorization and token handling into two HTTP clients,
 * then into the web service, login and purchase models and the worker factory. inject fills a
 * PortalsApplication's fields from the same graph.
 */
package org.elvotec.portals_of_prayer.dagger.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.MutableSharedFlow;

import okhttp3.OkHttpClient;

import org.elvotec.portals_of_prayer.PortalsApplication;
import org.elvotec.portals_of_prayer.PortalsApplication_MembersInjector;
import org.elvotec.portals_of_prayer.auth.AuthorizationModel_Factory;
import org.elvotec.portals_of_prayer.auth.AuthorizationStore_Factory;
import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideApplicationContextFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideAssetManagerFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideAuthenticationServiceFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideDatabaseFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideGsonFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideMediaServiceRcvChannelFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideMediaServiceSendChannelFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideMediaSessionCompatFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideNonAuthenticatingOkClientFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideNonCachingOkClientFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvidePicassoFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideRemoteEndpointFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideResourceSelectionSharedFlowFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideSharedPrefsFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideTrackerFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideWebServiceFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProvideWiFiManagerFactory;
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule_ProviderMediaServiceChannelFactory;
import org.elvotec.portals_of_prayer.database.Database;
import org.elvotec.portals_of_prayer.database.Resource;
import org.elvotec.portals_of_prayer.database.SettingsDatabase;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel_Factory;
import org.elvotec.portals_of_prayer.login.LoginModel_Factory;
import org.elvotec.portals_of_prayer.main.PortalsWorkerFactory;
import org.elvotec.portals_of_prayer.main.PortalsWorkerFactory_Factory;
import org.elvotec.portals_of_prayer.purchases.PurchaseModel_Factory;
import org.elvotec.portals_of_prayer.util.Installation_Factory;
import org.elvotec.portals_of_prayer.util.IntentFactory;
import org.elvotec.portals_of_prayer.util.NotificationFactory;
import org.elvotec.portals_of_prayer.util.NotificationUtility;
import org.elvotec.portals_of_prayer.web.AuthenticationService;
import org.elvotec.portals_of_prayer.web.PortalsWebservice;
import org.elvotec.portals_of_prayer.web.util.HeaderRequestInterceptor_Factory;
import org.elvotec.portals_of_prayer.web.util.TokenAuthenticator_Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Kept only for the two accessors that call a module method directly on every request, the
  // receive channel and the WiFi manager; it is assigned inside initialize, after most providers
  // are wired.
  private ApplicationModule applicationModule;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<Database> provideDatabaseProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<String> provideRemoteEndpointProvider;

  private Provider<SharedPreferences> provideSharedPrefsProvider;

  // Not wrapped in DoubleCheck, so every get builds a new store over the single shared-preferences
  // instance; both the authorization model and the token authenticator draw from it.
  private AuthorizationStore_Factory authorizationStoreProvider;

  // The client for the authentication service, built with only the header interceptor; the token
  // authenticator depends on that service through the authorization model, so that service cannot
  // use the token-authenticating client without forming a loop.
  private Provider<OkHttpClient> provideNonAuthenticatingOkClientProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Installation_Factory installationProvider;

  private AuthorizationModel_Factory authorizationModelProvider;

  private TokenAuthenticator_Factory tokenAuthenticatorProvider;

  // The client with both the header interceptor and the token authenticator; the web service and
  // Picasso share this one instance.
  private Provider<OkHttpClient> provideNonCachingOkClientProvider;

  private Provider<PortalsWebservice> provideWebServiceProvider;

  private DevotionHistoryModel_Factory devotionHistoryModelProvider;

  private PurchaseModel_Factory purchaseModelProvider;

  private LoginModel_Factory loginModelProvider;

  private Provider<PortalsWorkerFactory> portalsWorkerFactoryProvider;

  private Provider<AssetManager> provideAssetManagerProvider;

  private Provider<MediaSessionCompat> provideMediaSessionCompatProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<FirebaseAnalytics> provideTrackerProvider;

  private Provider<MutableSharedFlow<Resource>> provideResourceSelectionSharedFlowProvider;

  // The single broadcast channel from which both the send channel and every receive channel are
  // derived.
  private Provider<BroadcastChannel<Boolean>> providerMediaServiceChannelProvider;

  private Provider<SendChannel<Boolean>> provideMediaServiceSendChannelProvider;

  // Wiring happens entirely here, so once construction returns, every accessor can be called in
  // any order.
  private DaggerApplicationComponent(Builder builder) {
    this.initialize(builder);
  }

  // Typical use is builder().applicationModule(module).build(), followed by inject on the
  // application.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new ContentModel on each call, but its asset manager, database and Gson are the
  // shared single instances; only injectPortalsApplication calls it.
  private ContentModel getContentModel() {
    return new ContentModel(provideAssetManagerProvider.get(), provideDatabaseProvider.get(), provideGsonProvider.get());
  }

  private DevotionHistoryModel getDevotionHistoryModel() {
    return new DevotionHistoryModel(provideDatabaseProvider.get());
  }

  private SettingsDatabase getSettingsDatabase() {
    return new SettingsDatabase(provideApplicationContextProvider.get());
  }

  private IntentFactory getIntentFactory() {
    return new IntentFactory(provideApplicationContextProvider.get());
  }

  // The media session is the shared single instance, while the IntentFactory passed in is new on
  // each call.
  private NotificationFactory getNotificationFactory() {
    return new NotificationFactory(provideApplicationContextProvider.get(), provideMediaSessionCompatProvider.get(), getIntentFactory());
  }

  private NotificationUtility getNotificationUtility() {
    return new NotificationUtility(provideApplicationContextProvider.get());
  }

  // Order matters: each provider must be assigned before a later line passes it to a factory,
  // because the field is read at that moment. Moving, for example, the context provider below the
  // database provider would hand the database factory a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.provideDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvideDatabaseFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));
    this.provideRemoteEndpointProvider = DoubleCheck.provider(ApplicationModule_ProvideRemoteEndpointFactory.create(builder.applicationModule));
    this.provideSharedPrefsProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPrefsFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // Unscoped, so each store it makes is separate, while the preferences beneath it stay shared.
    this.authorizationStoreProvider = AuthorizationStore_Factory.create(provideSharedPrefsProvider);
    // The header interceptor factory is created inline rather than kept in a field, and a second
    // one is created for the other client.
    this.provideNonAuthenticatingOkClientProvider = DoubleCheck.provider(ApplicationModule_ProvideNonAuthenticatingOkClientFactory.create(builder.applicationModule, HeaderRequestInterceptor_Factory.create()));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthenticationServiceFactory.create(builder.applicationModule, provideGsonProvider, provideRemoteEndpointProvider, provideNonAuthenticatingOkClientProvider));
    this.installationProvider = Installation_Factory.create(provideApplicationContextProvider);
    // Combines the store, the authentication service and installation data; the token
    // authenticator below depends on this model.
    this.authorizationModelProvider = AuthorizationModel_Factory.create(authorizationStoreProvider, provideAuthenticationServiceProvider, installationProvider);
    this.tokenAuthenticatorProvider = TokenAuthenticator_Factory.create(authorizationStoreProvider, authorizationModelProvider);
    // Needs tokenAuthenticatorProvider, and therefore the whole authorization chain above, to be
    // wired first.
    this.provideNonCachingOkClientProvider = DoubleCheck.provider(ApplicationModule_ProvideNonCachingOkClientFactory.create(builder.applicationModule, HeaderRequestInterceptor_Factory.create(), tokenAuthenticatorProvider));
    this.provideWebServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideWebServiceFactory.create(builder.applicationModule, provideGsonProvider, provideRemoteEndpointProvider, provideNonCachingOkClientProvider));
    this.devotionHistoryModelProvider = DevotionHistoryModel_Factory.create(provideDatabaseProvider);
    this.purchaseModelProvider = PurchaseModel_Factory.create(provideDatabaseProvider, provideApplicationContextProvider, devotionHistoryModelProvider);
    this.loginModelProvider = LoginModel_Factory.create(provideApplicationContextProvider, provideWebServiceProvider, purchaseModelProvider);
    // The worker factory is a single instance, though the login and purchase model providers it
    // receives are unscoped.
    this.portalsWorkerFactoryProvider = DoubleCheck.provider(PortalsWorkerFactory_Factory.create(provideDatabaseProvider, provideWebServiceProvider, provideGsonProvider, loginModelProvider, purchaseModelProvider));
    this.provideAssetManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAssetManagerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.provideMediaSessionCompatProvider = DoubleCheck.provider(ApplicationModule_ProvideMediaSessionCompatFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.providePicassoProvider = DoubleCheck.provider(ApplicationModule_ProvidePicassoFactory.create(builder.applicationModule, provideApplicationContextProvider, provideNonCachingOkClientProvider));
    this.provideTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideTrackerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.provideResourceSelectionSharedFlowProvider = DoubleCheck.provider(ApplicationModule_ProvideResourceSelectionSharedFlowFactory.create(builder.applicationModule));
    // Assigned after the providers above because none of them read this field; only the accessors
    // use it, at call time.
    this.applicationModule = builder.applicationModule;
    this.providerMediaServiceChannelProvider = DoubleCheck.provider(ApplicationModule_ProviderMediaServiceChannelFactory.create(builder.applicationModule));
    // The send channel is derived from the shared broadcast channel, so the broadcast provider
    // must be wired first.
    this.provideMediaServiceSendChannelProvider = DoubleCheck.provider(ApplicationModule_ProvideMediaServiceSendChannelFactory.create(builder.applicationModule, providerMediaServiceChannelProvider));
  }

  // Fills the application's fields; call it after build and before the application uses any of
  // those fields.
  @Override
  public void inject(PortalsApplication application) {
    injectPortalsApplication(application);
  }

  @Override
  public Gson provideGson() {
    return provideGsonProvider.get();
  }

  @Override
  public String provideRemoteEndpoint() {
    return provideRemoteEndpointProvider.get();
  }

  @Override
  public AssetManager provideAssetManager() {
    return provideAssetManagerProvider.get();
  }

  @Override
  public Context provideApplicationContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public PortalsWebservice provideWebService() {
    return provideWebServiceProvider.get();
  }

  @Override
  public AuthenticationService provideAuthenticationService() {
    return provideAuthenticationServiceProvider.get();
  }

  @Override
  public Picasso providePicasso() {
    return providePicassoProvider.get();
  }

  @Override
  public OkHttpClient provideNonCachingOkClient() {
    return provideNonCachingOkClientProvider.get();
  }

  @Override
  public OkHttpClient provideNonAuthenticatingOkClient() {
    return provideNonAuthenticatingOkClientProvider.get();
  }

  @Override
  public FirebaseAnalytics provideTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public SharedPreferences provideSharedPrefs() {
    return provideSharedPrefsProvider.get();
  }

  @Override
  public Database provideDatabase() {
    return provideDatabaseProvider.get();
  }

  @Override
  public MutableSharedFlow<Resource> provideResourceSelectionSharedFlow() {
    return provideResourceSelectionSharedFlowProvider.get();
  }

  @Override
  public ReceiveChannel<Boolean> provideMediaServiceRcvChannel() {
    // Not backed by a stored provider: every call runs the module method again with the single
    // broadcast channel, so whether callers share a receive channel depends on that method.
    return ApplicationModule_ProvideMediaServiceRcvChannelFactory.proxyProvideMediaServiceRcvChannel(applicationModule, providerMediaServiceChannelProvider.get());
  }

  @Override
  public SendChannel<Boolean> provideMediaServiceSendChannel() {
    return provideMediaServiceSendChannelProvider.get();
  }

  @Override
  public WifiManager provideWiFiManager() {
    // Like the receive channel, this is not cached here; each call asks the module again, passing
    // the shared application context.
    return ApplicationModule_ProvideWiFiManagerFactory.proxyProvideWiFiManager(applicationModule, provideApplicationContextProvider.get());
  }

  @Override
  public MediaSessionCompat provideMediaSessionCompat() {
    return provideMediaSessionCompatProvider.get();
  }

  // The worker factory and the receive channel come from shared wiring, while the content model,
  // history model, settings database and both notification helpers are new objects made for this
  // injection.
  private PortalsApplication injectPortalsApplication(PortalsApplication instance) {
    PortalsApplication_MembersInjector.injectWorkerFactory(instance, portalsWorkerFactoryProvider.get());
    PortalsApplication_MembersInjector.injectContentModel(instance, getContentModel());
    PortalsApplication_MembersInjector.injectDevotionHistoryModel(instance, getDevotionHistoryModel());
    PortalsApplication_MembersInjector.injectSettingsDatabase(instance, getSettingsDatabase());
    PortalsApplication_MembersInjector.injectNotificationFactory(instance, getNotificationFactory());
    PortalsApplication_MembersInjector.injectNotificationUtility(instance, getNotificationUtility());
    // Uses the accessor, so the application gets a receive channel made by a fresh module call
    // over the shared broadcast channel.
    PortalsApplication_MembersInjector.injectReceiveChannel(instance, provideMediaServiceRcvChannel());
    return instance;
  }

  // The module is the component's only required input. build() throws IllegalStateException unless
  // the module has been set.
  public static final class Builder {
    /**
     * Stays null until applicationModule is called; build checks it.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument is rejected at once by the null check instead of surfacing later inside
      // build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Each call makes a new component with its own set of single instances, so components built
     * twice share no objects.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
