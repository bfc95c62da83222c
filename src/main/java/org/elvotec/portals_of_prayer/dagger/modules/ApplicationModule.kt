/*
 * Supplies the application-wide objects built from the Application passed in: JSON handling, two
 * HTTP clients and the web services on top of them, image loading, analytics, preferences, the
 * Room database and the media plumbing. Every provider except the receive channel and WifiManager
 * is @Singleton, so each object is built once, on first request. Gson and the remote endpoint feed
 * both web services. The broadcast channel ties MediaPlayerWrapper, which holds the send side, to
 * receivers that are opened one per injection.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.media.MediaMetadata
import android.net.wifi.WifiManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.room.Room

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableSharedFlow

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.elvotec.portals_of_prayer.AUTHENTICATING
import org.elvotec.portals_of_prayer.BuildConfig

import org.elvotec.portals_of_prayer.NONAUTHENTICATING
import org.elvotec.portals_of_prayer.REMOTE_ENDPOINT
import org.elvotec.portals_of_prayer.database.Converters
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.util.MediaPlayerWrapper
import org.elvotec.portals_of_prayer.web.AuthenticationService
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import org.elvotec.portals_of_prayer.web.util.AuthenticationServiceFactory
import org.elvotec.portals_of_prayer.web.util.GsonFactory
import org.elvotec.portals_of_prayer.web.util.HeaderRequestInterceptor
import org.elvotec.portals_of_prayer.web.util.PortalsWebserviceFactory
import org.elvotec.portals_of_prayer.web.util.TokenAuthenticator

@Module
class ApplicationModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonFactory.create()

    /**
     * Every Context binding in the graph resolves to the Application given to the constructor, so
     * the singletons here do not keep an activity alive.
     */
    @Provides @Singleton fun provideApplicationContext(): Context = application

    @Provides
    @Singleton
    fun provideAssetManager(context: Context): AssetManager {
        return context.assets
    }

    @Provides @Singleton
    fun provideWebService(
            gson: Gson,
            @Named(REMOTE_ENDPOINT) remoteUrl: String,
            @Named(AUTHENTICATING) client: OkHttpClient): PortalsWebservice {
        // Built on the AUTHENTICATING client, so 401 responses to service calls are handed to the
        // token authenticator.
        return PortalsWebserviceFactory.create(gson, remoteUrl, client)
    }

    @Provides @Singleton
    fun provideAuthenticationService(
            gson: Gson,
            @Named(REMOTE_ENDPOINT) remoteUrl: String,
            @Named(NONAUTHENTICATING) client: OkHttpClient): AuthenticationService {
        // Built on the NONAUTHENTICATING client, which has no authenticator, so a 401 response
        // goes back to the caller as it is.
        return AuthenticationServiceFactory.create(gson, remoteUrl, client)
    }

    @Provides @Singleton @Named(AUTHENTICATING)
    fun provideNonCachingOkClient(
            headerRequestInterceptor: HeaderRequestInterceptor,
            tokenAuthenticator: TokenAuthenticator
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // Bodies carry account data, so they are logged in debug builds only.
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            // keep auth tokens out of the log output
            redactHeader("Authorization")
        }
        // Application interceptors run in the order they are added. Logging therefore records each
        // request before headerRequestInterceptor runs, and records the response after that
        // interceptor returns it.
        return OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(headerRequestInterceptor)
                .authenticator(tokenAuthenticator)
                .build()
    }

    @Provides @Singleton @Named(NONAUTHENTICATING)
    fun provideNonAuthenticatingOkClient( headerRequestInterceptor: HeaderRequestInterceptor): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // At level NONE the logging interceptor just passes calls through, in every build
            // type.
            level = HttpLoggingInterceptor.Level.NONE
        }
        return OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(headerRequestInterceptor)
                .build()
    }

    @Provides @Singleton
    fun providePicasso(context: Context, @Named(AUTHENTICATING) client: OkHttpClient): Picasso {
        // Picasso downloads through the AUTHENTICATING client, so image requests get the same
        // interceptor and authenticator as service calls.
        return Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .build()
    }

    @Provides @Singleton fun provideTracker(context: Context) : FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Provides @Singleton
    fun provideSharedPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("Portals", Context.MODE_PRIVATE)

    @Provides @Singleton
    fun provideDatabase(context: Context): Database {
        // allowMainThreadQueries turns off Room's check that throws when a query runs on the main
        // thread. Converters is registered as a ready-made instance through addTypeConverter.
        return Room.databaseBuilder(context, Database::class.java, "database.db")
                .allowMainThreadQueries()
                .addTypeConverter(Converters())
                .build()
    }

    @Provides @Singleton
    fun provideMediaPlayerWrapper(context: Context,
                                  mediaServiceSendChannel: SendChannel<Boolean>,
                                  wifiManager: WifiManager): MediaPlayerWrapper {
        // Holds the send side of the broadcast channel, so values sent through it reach every
        // subscription opened by provideMediaServiceRcvChannel.
        return MediaPlayerWrapper(context, mediaServiceSendChannel, wifiManager)
    }

    @Provides @Singleton
    fun provideResourceSelectionSharedFlow(): MutableSharedFlow<Resource?> {
        // A default MutableSharedFlow has no replay and no buffer. emit therefore suspends until
        // every subscriber has taken the value, and a value emitted while nobody collects is
        // dropped.
        return MutableSharedFlow()
    }

    @Provides @Singleton
    fun providerMediaServiceChannel(): BroadcastChannel<Boolean> {
        // CONFLATED keeps only the latest value. A new subscriber first receives the most recent
        // value sent before it subscribed, and a slow subscriber skips intermediate values.
        return BroadcastChannel(Channel.CONFLATED)
    }

    /**
     * Unscoped, so each injection opens its own subscription. For example, two fragments injected
     * with it each receive every value independently; each owner cancels its subscription to
     * release it.
     */
    @Provides fun provideMediaServiceRcvChannel( broadcastChannel: BroadcastChannel<Boolean> ) : ReceiveChannel<Boolean> {
        return broadcastChannel.openSubscription()
    }

    @Provides @Singleton fun provideMediaServiceSendChannel(
        broadcastChannel: BroadcastChannel<Boolean>) : SendChannel<Boolean> {
        // Returns the broadcast channel itself, typed as SendChannel, so users of this binding can
        // send but cannot open subscriptions through it.
        return broadcastChannel
        }

    @Provides fun provideWiFiManager(context: Context) : WifiManager {
        // Fetched from the application context, because WIFI_SERVICE obtained from an activity
        // context can leak that context on some Android versions.
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @Provides @Singleton fun provideMediaSessionCompat(context: Context): MediaSessionCompat {
        // The tag only labels the session in logs. The starting metadata holds nothing but a
        // duration of -1L.
        return MediaSessionCompat(context, "MediaPlayerService").apply {
            setMetadata(MediaMetadataCompat.fromMediaMetadata(MediaMetadata.Builder()
                .putLong(MediaMetadata.METADATA_KEY_DURATION, -1L)
                .build())
            )
        }
    }

    /**
     * Falls back to the built-in default when the system property is unset. As a singleton, the
     * value is read once, so setting the property later has no effect on this graph.
     */
    @Provides @Singleton
    @Named(REMOTE_ENDPOINT)
    fun provideRemoteEndpoint(): String {
        // The "portals.remoteEndpoint" system property points the app at another server.
        return System.getProperty("portals.remoteEndpoint", "https://api.devotions.example")
    }
}
