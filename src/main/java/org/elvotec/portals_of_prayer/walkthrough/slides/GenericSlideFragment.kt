/*
 * Shows one feature slide: an image, an icon, a title and a body text. Each comes from a resource
 * id that SlideFactory put in the arguments. The private getters read the arguments on every
 * access. onViewCreated binds the four ids to the views of the inflated generic_slide layout.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity

class GenericSlideFragment : Fragment() {
    /**
     * These keys are shared with SlideFactory, so renaming one side alone would leave every field
     * at its fallback of 0.
     */
    companion object {
        const val ICON = "ICON"
        const val IMAGE = "IMAGE"
        const val TEXT = "TEXT"
        const val TITLE = "TITLE"
    }

    /**
     * Reads the arguments on each access; they are kept when the fragment is recreated. With no
     * arguments or no key the result is 0.
     */
    private val image: Int
        get() = arguments?.getInt(IMAGE, 0) ?: 0

    private val icon: Int
        get() = arguments?.getInt(ICON, 0) ?: 0

    private val title: Int
        get() = arguments?.getInt(TITLE, 0) ?: 0

    private val text: Int
        get() = arguments?.getInt(TEXT, 0) ?: 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject<WalkthroughActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.generic_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding is skipped if there is no context. Each id must be a resource of the matching
        // kind: drawables for image and icon, strings for title and text.
        context?.let {
            requireView()
                .findViewById<ImageView>(R.id.generic_image)
                .setImageDrawable(AppCompatResources.getDrawable(it, image))

            requireView()
                .findViewById<ImageView>(R.id.generic_icon)
                .setImageDrawable(AppCompatResources.getDrawable(it, icon))

            requireView()
                .findViewById<TextView>(R.id.generic_text1)
                .text = it.getString(title)

            requireView()
                .findViewById<TextView>(R.id.generic_text2)
                .text = it.getString(text)
        }
    }
}
