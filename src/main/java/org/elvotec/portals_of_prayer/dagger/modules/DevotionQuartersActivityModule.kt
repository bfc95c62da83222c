/*
 * Binds the single DevotionQuartersActivity under three types, plus its lifecycle scope, for
 * DevotionQuartersComponent.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import dagger.Module
import dagger.Provides

import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity

@Module
class DevotionQuartersActivityModule(private val devotionQuartersActivity: DevotionQuartersActivity) {

    /**
     * Activity and AppCompatActivity resolve to the same object, so consumers can depend on the
     * narrowest type they need.
     */
    @PerActivity @Provides fun provideActivity(): Activity = devotionQuartersActivity

    @PerActivity @Provides fun provideAppCompatActivity(): AppCompatActivity = devotionQuartersActivity

    @Provides fun provideDevotionQuartersActivity() = devotionQuartersActivity

    /**
     * lifecycleScope is cancelled when the activity is destroyed, so coroutines launched on it end
     * with the activity.
     */
    @Provides fun provideScope(): LifecycleCoroutineScope = devotionQuartersActivity.lifecycleScope


}
