/*
 * Root Dagger graph, built from ApplicationModule and kept for the application's lifetime, so each
 * @Singleton binding exists once per component instance. Besides injecting PortalsApplication, it
 * declares provision methods. The activity and service components list it as a dependency and can
 * use only the bindings exposed here, so an application-wide object that a screen needs must be
 * provided in the module and also listed below.
 */
package org.elvotec.portals_of_prayer.dagger.component

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.net.wifi.WifiManager
import android.support.v4.media.session.MediaSessionCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import dagger.Component

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableSharedFlow

import okhttp3.OkHttpClient

import org.elvotec.portals_of_prayer.AUTHENTICATING
import org.elvotec.portals_of_prayer.NONAUTHENTICATING
import org.elvotec.portals_of_prayer.PortalsApplication
import org.elvotec.portals_of_prayer.REMOTE_ENDPOINT
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.web.AuthenticationService
import org.elvotec.portals_of_prayer.web.PortalsWebservice

@Singleton
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {

    fun inject(application: PortalsApplication)

    fun provideApplicationContext(): Context
    fun provideGson(): Gson
    fun provideWebService(): PortalsWebservice
    @Named(NONAUTHENTICATING) fun provideNonAuthenticatingOkClient(): OkHttpClient
    @Named(AUTHENTICATING) fun provideNonCachingOkClient(): OkHttpClient
    @Named(REMOTE_ENDPOINT) fun provideRemoteEndpoint(): String
    fun providePicasso(): Picasso
    fun provideTracker(): FirebaseAnalytics
    fun provideAuthenticationService(): AuthenticationService
    fun provideSharedPrefs(): SharedPreferences
    fun provideAssetManager(): AssetManager
    fun provideWiFiManager(): WifiManager
    fun provideDatabase(): Database
    fun provideResourceSelectionSharedFlow(): MutableSharedFlow<Resource>
    /**
     * This binding is unscoped in the module, so every call opens a new subscription on the shared
     * broadcast channel.
     */
    fun provideMediaServiceRcvChannel(): ReceiveChannel<Boolean>
    fun provideMediaServiceSendChannel(): SendChannel<Boolean>
    fun provideMediaSessionCompat(): MediaSessionCompat

}
