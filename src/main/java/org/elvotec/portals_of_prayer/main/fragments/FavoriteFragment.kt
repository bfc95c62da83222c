/*
 * Lists the user's favorites in a RecyclerView fed by the view model's combined favorites and
 * subscription LiveData. The layout manager and adapter are created in onCreateView, attached in
 * onViewCreated, and filled from onViewStateRestored, which comes after both. Tapping an item
 * either opens its uri through navigation or, for a non-sample Devotion while unsubscribed, shows
 * a locked call-to-action dialog that can start a purchase. An empty-state layout replaces the
 * list when there are no favorites.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Named
import org.elvotec.portals_of_prayer.CTA_FRAGMENT_TAG
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.VIA_FACTORY
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.devotion.isSample
import org.elvotec.portals_of_prayer.favorite.FavoriteViewModel
import org.elvotec.portals_of_prayer.favorite.FavoritesRecyclerAdapter
import org.elvotec.portals_of_prayer.main.MainActivity

class FavoriteFragment : Fragment() {

	@Inject
	@Named(VIA_FACTORY)
	lateinit var viewModel: FavoriteViewModel
	private lateinit var adapter: FavoritesRecyclerAdapter

	/**
	 * Created again in each onCreateView, so every new view gets its own layout manager.
	 */
	lateinit var layoutManager: LinearLayoutManager

	override fun onAttach(context: Context) {
		super.onAttach(context)
		inject<MainActivity>(context, this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		layoutManager = LinearLayoutManager(context)
		adapter = FavoritesRecyclerAdapter()
		return inflater.inflate(R.layout.favorites_tab, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<RecyclerView>(R.id.favoritesRecycler).layoutManager = layoutManager
		requireView().findViewById<RecyclerView>(R.id.favoritesRecycler).adapter = adapter

	}

	/**
	 * Runs after onViewCreated, so the adapter is already attached when data arrives. Each view
	 * registers a new observer, and it is removed when that view's lifecycle ends.
	 */
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		// The view is the owner, so updates are delivered only while it is at least started and
		// exists for requireView.
		viewModel.favoritesWithSubscription.observe(viewLifecycleOwner) { subscription ->
			adapter.setData(subscription.favoriteAndTarget, subscription.isSubscribed) {
				// Non-sample devotions are locked for users without a subscription
				if (!subscription.isSubscribed && it is Devotion && !it.isSample()) {
					// price is null when the context is not a MainActivity or has no
					// purchaseWrapper, and CtaFragment then receives null.
					val price = (context as? MainActivity)?.purchaseWrapper?.price
					// The dialog is given purchaseSubscription as its action and is shown under a
					// fixed tag in the parent fragment manager.
					CtaFragment(CtaFragment.Type.LOCKED, price) { purchaseSubscription() }.show(parentFragmentManager, CTA_FRAGMENT_TAG)
				} else {
					findNavController().navigate(it.uri)
				}
			}
			// The empty-state check uses the same list that was just given to the adapter, so the
			// placeholder matches what the list shows.
			requireView().findViewById<ConstraintLayout>(R.id.empty_favorites).visibility = if (subscription.favoriteAndTarget.isEmpty()) View.VISIBLE else View.GONE
		}
	}

	/**
	 * Does nothing when the context is not a MainActivity or the purchaseWrapper is null.
	 */
	private suspend fun purchaseSubscription() {
		(context as? MainActivity)?.purchaseWrapper?.purchase()
	}

}
