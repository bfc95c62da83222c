/*
 * Lists the devotions matching one query and decides what a tap does. Injected fields are set in
 * onAttach, the RecyclerView is wired in onViewCreated, and onViewStateRestored observes the view
 * model and feeds the adapter. Subscribers and samples open in MainActivity; other taps show a
 * locked call-to-action that can start a purchase through the host activity.
 */
package org.elvotec.portals_of_prayer.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import org.elvotec.portals_of_prayer.CTA_FRAGMENT_TAG
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.devotion.DevotionAdapter
import org.elvotec.portals_of_prayer.devotion.isSample
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity

class DevotionResultsFragment() : Fragment() {
    // The query is kept in the arguments, so the fragment the system re-creates still has it.
    constructor(query: String) : this() {
        arguments = Bundle().apply { putString("query", query) }
    }
    /**
     * Reads the query back on every access; a fragment without a query argument searches for the
     * empty string.
     */
    private val query: String get() = requireArguments().getString("query", "")

    @Inject
    lateinit var adapter: DevotionAdapter
    @Inject
    lateinit var viewModel: SearchViewModel
    @Inject
    lateinit var purchaseModel: PurchaseModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so the lateinit fields are set before onViewCreated and
        // onViewStateRestored read them.
        inject<DevotionQuartersActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.resource_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.listView).adapter = adapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view, so updates stop when the
        // view is destroyed.
        viewModel.devotionResultsFor(query).observe(viewLifecycleOwner) { results ->
            // Samples are listed first.
            val sorted = results.devotionAndBundleList.sortedBy { !it.devotion.isSample() }
            adapter.setData(sorted, true, results.isSubscribed) { devotion ->
                if (results.isSubscribed || devotion.isSample()) {
                    // The devotion is passed to MainActivity only as its URI string under
                    // LAUNCH_URI.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra(MainActivity.LAUNCH_URI, devotion.uri.toString())
                    startActivity(intent)
                } else {
                    showLockedCTA()
                }
            }
        }
    }

    internal fun showLockedCTA() {
        // The price is null when the host is not a DevotionQuartersActivity or has no purchase
        // wrapper; the CTA gets it as is.
        val purchaseWrapper = (context as? DevotionQuartersActivity)?.purchaseWrapper
        CtaFragment(CtaFragment.Type.LOCKED, purchaseWrapper?.price) {
            purchaseSubscription()
        }.show(parentFragmentManager, CTA_FRAGMENT_TAG)
    }

    /**
     * Runs from the CTA's callback; it does nothing when the host activity or its purchase wrapper
     * is missing.
     */
    private suspend fun purchaseSubscription() {
        (context as? DevotionQuartersActivity)?.purchaseWrapper?.purchase()
    }
}
