/*
 * Per-activity graph for WalkthroughActivity and its welcome, generic and purchase slide
 * fragments, built from WalkthroughModule together with ApplicationComponent's exposed bindings.
 * Slides injected from the same component instance share its @PerActivity objects.
 */
package org.elvotec.portals_of_prayer.dagger.component

import dagger.Component

import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule
import org.elvotec.portals_of_prayer.dagger.scope.PerActivity
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity
import org.elvotec.portals_of_prayer.walkthrough.slides.GenericSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.WelcomeSlideFragment

@PerActivity
@Component(
    dependencies = [ApplicationComponent::class],
    modules = arrayOf(WalkthroughModule::class))
interface WalkthroughComponent {
    fun inject(activity: WalkthroughActivity)
    fun inject(fragment: WelcomeSlideFragment)
    fun inject(fragment: GenericSlideFragment)
    fun inject(fragment: PurchaseSlideFragment)
}
