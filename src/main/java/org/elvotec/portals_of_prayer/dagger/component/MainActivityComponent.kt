/*
 * Per-activity graph for MainActivity, its fragments, the resource fragments and the text preview
 * preference, built from MainActivityModule plus the bindings ApplicationComponent exposes.
 * @PerActivity bindings live as long as one component instance, so every class injected from the
 * same instance sees the same Activity.
 */
package org.elvotec.portals_of_prayer.dagger.component

import dagger.Component

import org.elvotec.portals_of_prayer.dagger.modules.DevotionModule
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule
import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.dagger.subcomponent.DevotionSubcomponent
import org.elvotec.portals_of_prayer.dagger.subcomponent.ResourceSubcomponent
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment
import org.elvotec.portals_of_prayer.main.fragments.FavoriteFragment
import org.elvotec.portals_of_prayer.main.fragments.LoginFragment
import org.elvotec.portals_of_prayer.main.fragments.LogoutFragment
import org.elvotec.portals_of_prayer.main.fragments.ResourcesFragment
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment
import org.elvotec.portals_of_prayer.resources.fragments.AuthorsFragment
import org.elvotec.portals_of_prayer.resources.fragments.DailyPrayersFragment
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment
import org.elvotec.portals_of_prayer.resources.fragments.OtherPrayersFragment
import org.elvotec.portals_of_prayer.settings.TextPreviewPreference

@PerActivity
@Component(
        dependencies = [ApplicationComponent::class],
        modules = [MainActivityModule::class])
interface MainActivityComponent {

    fun inject(activity: MainActivity)

    fun plus(module: DevotionModule): DevotionSubcomponent
    fun plus(module: ResourceModule): ResourceSubcomponent

    fun inject(fragment: DevotionsFragment)
    fun inject(fragment: ResourcesFragment)
    fun inject(fragment: LoginFragment)
    fun inject(fragment: LogoutFragment)
    fun inject(fragment: FavoriteFragment)
    fun inject(fragment: SettingsFragment)

    fun inject(authorsFragment: AuthorsFragment)
    fun inject(dailyPrayersFragment: DailyPrayersFragment)
    fun inject(everyDayFragment: EveryDayFragment)
    fun inject(otherPrayersFragment: OtherPrayersFragment)

    fun inject(preference: TextPreviewPreference)
}
