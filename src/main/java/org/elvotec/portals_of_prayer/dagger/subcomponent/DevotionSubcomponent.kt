/*
 * Dagger subcomponent that fills a DevotionFragment's injected members from DevotionModule, living
 * for one fragment under PerFragment scope.
 */
package org.elvotec.portals_of_prayer.dagger.subcomponent

import dagger.Subcomponent
import org.elvotec.portals_of_prayer.dagger.modules.DevotionModule
import org.elvotec.portals_of_prayer.dagger.scope.PerFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment

@Subcomponent(modules = [DevotionModule::class])
@PerFragment
interface DevotionSubcomponent {
    fun inject(devotionFragment: DevotionFragment)
}
