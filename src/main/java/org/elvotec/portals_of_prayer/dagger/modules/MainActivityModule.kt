/*
 * Activity-level bindings for MainActivityComponent: MainActivity under several types, its
 * lifecycle scope, and VIA_FACTORY-qualified view models drawn from the activity's ViewModelStore.
 * The subcomponents created through plus inherit these bindings, so devotion and resource
 * fragments get the same scope and the same view-model instances.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

import org.elvotec.portals_of_prayer.VIA_FACTORY
import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.devotion.DevotionViewModel
import org.elvotec.portals_of_prayer.devotion.DevotionViewModelFactory
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModel
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModelFactory
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModel
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModelFactory
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.resources.ResourceViewModel
import org.elvotec.portals_of_prayer.resources.ResourceViewModelFactory

@Module
class MainActivityModule(private val mainActivity: MainActivity) {

    @PerActivity @Provides fun provideActivity(): Activity = mainActivity

    @PerActivity @Provides fun provideAppCompatActivity(): AppCompatActivity = mainActivity

    @Provides fun provideMainActivity() = mainActivity

    /**
     * Coroutines launched on this scope are cancelled when MainActivity is destroyed.
     */
    @Provides fun provideScope(): LifecycleCoroutineScope = mainActivity.lifecycleScope

    /**
     * Unscoped, yet ViewModelProvider returns the instance already stored for mainActivity. The
     * factory is used only on the first request, and every injection site shares one view model
     * that survives configuration changes. For example, two fragments that ask for it get the same
     * object.
     */
    @Provides @Named(VIA_FACTORY)
    fun provideDevotionViewModel(viewModelFactory: DevotionViewModelFactory): DevotionViewModel =
        ViewModelProvider(mainActivity, viewModelFactory).get(DevotionViewModel::class.java)

    @Provides @Named(VIA_FACTORY)
    fun provideFavoriteViewModel(viewModelFactory: FavoriteViewModelFactory): FavoriteViewModel =
        ViewModelProvider(mainActivity, viewModelFactory).get(FavoriteViewModel::class.java)

    @Provides @Named(VIA_FACTORY)
    fun provideResourceViewModel(viewModelFactory: ResourceViewModelFactory): ResourceViewModel =
        ViewModelProvider(mainActivity, viewModelFactory).get(ResourceViewModel::class.java)

    @Provides @Named(VIA_FACTORY)
    fun provideDevotionsViewModel(viewModelFactory: DevotionsViewModelFactory): DevotionsViewModel =
        ViewModelProvider(mainActivity, viewModelFactory).get(DevotionsViewModel::class.java)
}
