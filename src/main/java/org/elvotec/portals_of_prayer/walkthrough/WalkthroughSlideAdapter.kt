/*
 * Feeds the walkthrough pager: the item count is the size of slides, and each position's fragment
 * is built by SlideFactory from the metadata at that index.
 */
package org.elvotec.portals_of_prayer.walkthrough

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import javax.inject.Inject

import org.elvotec.portals_of_prayer.walkthrough.slides.SlideMetadata

class WalkthroughSlideAdapter @Inject constructor(
    parent: WalkthroughActivity,
    private val slideFactory: SlideFactory
) :
    FragmentStateAdapter(parent) {
    /**
     * Empty until the activity assigns it; changing it does not notify the pager.
     */
    var slides: List<SlideMetadata> = emptyList()

    override fun getItemCount(): Int {
        return slides.size
    }

    override fun createFragment(position: Int): Fragment {
        return slideFactory.createSlide(slides[position])
    }
}
