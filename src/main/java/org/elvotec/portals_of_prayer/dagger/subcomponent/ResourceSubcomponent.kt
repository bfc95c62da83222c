/*
 * Dagger subcomponent that fills a ResourceFragment's injected members from ResourceModule, one
 * instance per fragment under PerFragment scope.
 */
package org.elvotec.portals_of_prayer.dagger.subcomponent

import dagger.Subcomponent
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule
import org.elvotec.portals_of_prayer.dagger.scope.PerFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment

@Subcomponent(modules = [ResourceModule::class])
@PerFragment
interface ResourceSubcomponent {
    fun inject(resourceFragment: ResourceFragment)
}
