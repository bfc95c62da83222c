/*
 * Shows a full-screen purchase prompt whose title, body text and bullet list are chosen by a Type,
 * with a subscribe button whose label can follow a price LiveData. Tapping subscribe disables the
 * button, runs the suspend purchase action in lifecycleScope and then closes the dialog. The other
 * button closes it at once. The price observer is attached in onResume, after onViewCreated has
 * built the view it writes to.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.R

/**
 * With the defaults the dialog shows the LOCKED copy, keeps the layout's button label and does
 * nothing on purchase except close.
 */
class CtaFragment(private val type: Type = Type.LOCKED, private val price: LiveData<String>? = null,
                  val onPurchase: suspend () -> Unit = {}) : DialogFragment() {
    // Each constant supplies a title and body string resource ID and a bullet flag; of the three,
    // only SAMPLE_END shows the bullet list.
    enum class Type {
        MIDWAY {
            override val bodyCopy = R.string.cta_midway_copy
            override val showBullets = false
            override val title = R.string.cta_midway_title
        },
        SAMPLE_END {
            override val bodyCopy = R.string.cta_sample_end_copy
            override val showBullets = true
            override val title = R.string.cta_sample_end_title

        },
        LOCKED {
            override val bodyCopy = R.string.cta_locked_copy
            override val showBullets = false
            override val title = R.string.cta_locked_title
        };

        abstract val bodyCopy: Int
        abstract val showBullets: Boolean
        abstract val title: Int
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates the dialog without its type, price and purchase action, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cta_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no context is attached, the header, body and bullet visibility keep whatever the
        // layout declares.
        context?.let {
            requireView().findViewById<TextView>(R.id.header_text).text = it.getString(type.title)
            requireView().findViewById<TextView>(R.id.body_text).text = it.getString(type.bodyCopy)
            requireView().findViewById<LinearLayout>(R.id.cta_bullets).visibility =
                if (type.showBullets) View.VISIBLE else View.GONE
        }
        requireView().findViewById<Button>(R.id.subscribe_button).setOnClickListener {
            // The button is disabled before the coroutine starts, so a second tap cannot launch a
            // second purchase while the first one suspends.
            requireView().findViewById<Button>(R.id.subscribe_button).isEnabled = false
            lifecycleScope.launch {
                // onPurchase runs on the main thread, as the billing flow and the error dialog it
                // may show need; it suspends rather than blocks. dismiss() runs once it returns.
                onPurchase()
                dismiss()
            }
        }
        requireView().findViewById<Button>(R.id.dismiss_button).setOnClickListener {
            this.dismiss()
        }
    }

    // Removing the title bar and setting FILL gravity lets the inflated layout take the whole
    // dialog window.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.attributes?.gravity = Gravity.FILL
        return dialog
    }


    override fun onResume() {
        super.onResume()

        // The fragment itself is the lifecycle owner, and each new price value is formatted into
        // cta_action_with_price as the button label; with a null price the layout's label stays.
        price?.observe(this) {
            context?.let { context ->
                requireView().findViewById<Button>(R.id.subscribe_button).text =
                    context.getString(R.string.cta_action_with_price, it)
            }
        }

    }
}
