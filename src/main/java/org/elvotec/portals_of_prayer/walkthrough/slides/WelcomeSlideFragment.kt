/*
 * Shows the walkthrough's fixed welcome layout and injects itself into the walkthrough activity's
 * graph when attached.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity

/**
 * The walkthrough's first slide: a fixed welcome page.
 */
class WelcomeSlideFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, before onCreateView. Any injected member is therefore set
        // before the view is built, and the context handed in is the hosting activity.
        inject<WalkthroughActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.welcome_slide, container, false)
    }
}
