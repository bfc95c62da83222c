/*
 * Closes the walkthrough with a subscription offer. Its collaborators are injected when it
 * attaches. onResume wires the buttons: purchase starts the billing call in a coroutine, the two
 * links open URLs, and start reading finishes the hosting activity. It also observes the price to
 * label the purchase button, and the subscription state to choose which of two panels is shown.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper
import org.elvotec.portals_of_prayer.util.UrlLauncher

class PurchaseSlideFragment : Fragment() {
    @Inject
    lateinit var lifecycleCoroutineScope: LifecycleCoroutineScope

    @Inject
    lateinit var purchaseModel: PurchaseModel

    @Inject
    lateinit var purchaseWrapper: PurchaseWrapper

    @Inject
    lateinit var urlLauncher: UrlLauncher

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject<WalkthroughActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.purchase_layout, container, false)
    }

    /**
     * Wiring happens on every resume, so each call replaces the click listeners and registers the
     * observers again with this fragment as owner.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<Button>(R.id.purchase_button)
            .setOnClickListener {
                // Purchase runs inside the injected scope, so the call can suspend without
                // blocking the click handler.
                lifecycleCoroutineScope.launch {
                    purchaseWrapper.purchase()
                }
            }

        requireView().findViewById<TextView>(R.id.terms_of_service)
            .setOnClickListener {
                // Without a context, for example after detaching, the click does nothing.
                context?.let {
                    urlLauncher.launch(it.getString(R.string.terms_of_service_link))
                }
            }

        requireView().findViewById<TextView>(R.id.privacy_policy)
            .setOnClickListener {
                context?.let {
                    urlLauncher.launch(it.getString(R.string.privacy_policy_link))
                }
            }

        requireView().findViewById<Button>(R.id.start_reading)
            .setOnClickListener {
                // Finishing the host ends the walkthrough, and back is disabled there, so this
                // button is the way out.
                activity?.finish()
            }

        // Each price value fills the argument of cta_action_with_price. Updates arrive only while
        // the fragment is at least started.
        purchaseWrapper.price.observe(this) {
            requireView().findViewById<Button>(R.id.purchase_button)
                .text = resources.getString(R.string.cta_action_with_price, it)
        }

        // The subscription flow is turned into LiveData to tie it to the fragment lifecycle. true
        // shows the subscribed panel and hides the other, false the reverse, so exactly one panel
        // is visible.
        purchaseModel.isSubscribed
            .asLiveData()
            .observe(this) {
                if (it) {
                    requireView().findViewById<LinearLayout>(R.id.purchase_subscribed).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.purchase_unsubscribed).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.purchase_subscribed).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.purchase_unsubscribed).visibility =
                        View.VISIBLE
                }
            }
    }
}
