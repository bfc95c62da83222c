/*
 * Fragment-level bindings for one DevotionFragment, installed through MainActivityComponent.plus
 * into a DevotionSubcomponent.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import androidx.lifecycle.LifecycleCoroutineScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlinx.coroutines.channels.ReceiveChannel

import org.elvotec.portals_of_prayer.DEVOTION_IDENTIFIER
import org.elvotec.portals_of_prayer.dagger.scope.PerFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.util.WebAppInterface

@Module
class DevotionModule(private val devotionFragment: DevotionFragment) {

    @Provides @PerFragment fun provideDevotionFragment() = devotionFragment

    /**
     * Unscoped and nullable: the value is read from the fragment's arguments on every request, and
     * is null when the arguments or the DEVOTION_ID entry are missing.
     */
    @Provides @Named(DEVOTION_IDENTIFIER) fun provideDevotionID(): String? = devotionFragment.arguments?.getString(DevotionFragment.DEVOTION_ID)

    /**
     * Each fragment's graph builds one WebAppInterface, with its own fresh channel subscription
     * and MainActivity's lifecycle scope.
     */
    @Provides @PerFragment
    fun providerWebAppInterface(scope: LifecycleCoroutineScope, mediaServiceChannel: ReceiveChannel<Boolean>): WebAppInterface =
        WebAppInterface(scope, mediaServiceChannel )
}
