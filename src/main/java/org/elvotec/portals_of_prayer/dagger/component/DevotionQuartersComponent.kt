/*
 * Per-activity graph for DevotionQuartersActivity and the fragments listed below, combining
 * DevotionQuartersActivityModule with the bindings that ApplicationComponent exposes. Each
 * activity instance needs its own component instance, because the module holds that activity.
 * Fragments that inject from the activity's component share its @PerActivity objects.
 */
package org.elvotec.portals_of_prayer.dagger.component

import dagger.Component

import org.elvotec.portals_of_prayer.dagger.modules.DevotionQuartersActivityModule
import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.search.DevotionResultsFragment
import org.elvotec.portals_of_prayer.search.ResourceResultsFragment
import org.elvotec.portals_of_prayer.toc.DevotionListFragment
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.elvotec.portals_of_prayer.toc.QuarterFragment
import org.elvotec.portals_of_prayer.toc.QuartersFragment
import org.elvotec.portals_of_prayer.toc.ResourceListFragment

@PerActivity
@Component(
    dependencies = [ApplicationComponent::class],
    modules = arrayOf(DevotionQuartersActivityModule::class))
interface DevotionQuartersComponent {
    fun inject(activity: DevotionQuartersActivity)
    fun inject(fragment: QuartersFragment)
    fun inject(fragment: QuarterFragment)
    fun inject(fragment: DevotionListFragment)
    fun inject(fragment: ResourceListFragment)
    fun inject(fragment: DevotionResultsFragment)
    fun inject(fragment: ResourceResultsFragment)
}
