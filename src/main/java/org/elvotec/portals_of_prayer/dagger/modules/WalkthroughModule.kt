/*
 * Binds one WalkthroughActivity under the Activity, AppCompatActivity and WalkthroughActivity
 * types, and provides its lifecycle coroutine scope to a Dagger graph.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import dagger.Module
import dagger.Provides
import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity

@Module
class WalkthroughModule(private val walkthroughActivity: WalkthroughActivity) {

    /**
     * Activity and AppCompatActivity are cached per activity component, while the two providers
     * below are unscoped and run on each request.
     */
    @PerActivity
    @Provides
    fun provideActivity(): Activity = walkthroughActivity

    @PerActivity
    @Provides
    fun provideAppCompatActivity(): AppCompatActivity = walkthroughActivity

    @Provides
    fun provideWalkthroughActivity(): WalkthroughActivity = walkthroughActivity

    @Provides
    fun provideScope(): LifecycleCoroutineScope = walkthroughActivity.lifecycleScope
}
