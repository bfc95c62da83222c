/*
 * Turns each SlideMetadata into the fragment that shows it, picking the fragment class from the
 * slide type. Only generic slides carry data: their icon, image, title and text resource ids are
 * packed into the fragment's arguments under GenericSlideFragment's keys, and that fragment reads
 * them back.
 */
package org.elvotec.portals_of_prayer.walkthrough

import android.os.Bundle

import androidx.fragment.app.Fragment

import javax.inject.Inject

import org.elvotec.portals_of_prayer.walkthrough.slides.GenericSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.SlideMetadata
import org.elvotec.portals_of_prayer.walkthrough.slides.SlideType
import org.elvotec.portals_of_prayer.walkthrough.slides.WelcomeSlideFragment

class SlideFactory @Inject constructor() {
    fun createSlide(slide: SlideMetadata): Fragment {
        return when (slide.type) {
            SlideType.WELCOME -> WelcomeSlideFragment()
            SlideType.PURCHASE -> PurchaseSlideFragment()
            SlideType.GENERIC -> {
                val fragment = GenericSlideFragment()
                val bundle = Bundle()
                // A null id is stored as 0, which is also the fallback GenericSlideFragment uses
                // when a key is missing.
                bundle.putInt(GenericSlideFragment.ICON, slide.icon ?: 0)
                bundle.putInt(GenericSlideFragment.IMAGE, slide.image ?: 0)
                bundle.putInt(GenericSlideFragment.TITLE, slide.title ?: 0)
                bundle.putInt(GenericSlideFragment.TEXT, slide.text ?: 0)
                // Data goes into arguments rather than a constructor, so the fragment manager can
                // rebuild the fragment with the same ids.
                fragment.arguments = bundle
                fragment
            }
        }
    }
}
