/*
 * Shows devotions in a swipeable ViewPager2 that holds at most three pages, the previous, current
 * and next devotion taken from the view model's current window. Each new window replaces the
 * pager's data and jumps the pager to the current devotion without animation. When a swipe settles
 * on another page, that devotion's id goes to the view model through selectDevotion, and the
 * observer re-centres the pager whenever a new window is published. A devotionId passed through
 * navigation is selected once, after the observer and the page callback are set up.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import javax.inject.Named
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.VIA_FACTORY
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.devotion.DevotionPagerAdapter
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel
import org.elvotec.portals_of_prayer.devotion.DevotionsViewModel
import org.elvotec.portals_of_prayer.util.reduceDragSensitivity

class DevotionsFragment : Fragment() {

	@Inject
	@Named(VIA_FACTORY)
	lateinit var viewModel: DevotionsViewModel
	private val args: DevotionsFragmentArgs by navArgs()

	private var devotions: List<Devotion> = emptyList()
	/**
	 * Stays -1 until the first window arrives. The page callback compares the settled item with
	 * this index to tell a user swipe apart from the jump made by the observer.
	 */
	private var currentIndex: Int = -1
	private lateinit var adapter: DevotionPagerAdapter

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
		return inflater.inflate(R.layout.devotions_tab, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapter = DevotionPagerAdapter(this)
		// A limit of 1 keeps one page on each side of the visible one built, so all three pages of
		// a window stay ready.
		requireView().findViewById<ViewPager2>(R.id.devotionPager).offscreenPageLimit = 1
		requireView().findViewById<ViewPager2>(R.id.devotionPager).adapter = adapter
		requireView().findViewById<ViewPager2>(R.id.devotionPager).reduceDragSensitivity()

		// listOfNotNull drops missing neighbours. At the first devotion with no PREVIOUS, the list
		// is [current, next] and currentIndex becomes 0 rather than 1.
		viewModel.currentDevotionWindow.observe(viewLifecycleOwner) { window ->
			devotions = listOfNotNull(
				window[DevotionWindowModel.DevotionWindow.PREVIOUS],
				window[DevotionWindowModel.DevotionWindow.CURRENT],
				window[DevotionWindowModel.DevotionWindow.NEXT]
			)
			// indexOf matches by equals against the same CURRENT entry that was just put into the
			// list.
			currentIndex = devotions.indexOf(window[DevotionWindowModel.DevotionWindow.CURRENT])
			adapter.setData(devotions)
			// No smooth scroll, so the pager jumps straight to the new current page when the data
			// is replaced. ViewPager2 settles its own current item only at the next layout after a
			// data change, so the page is set again then.
			val pager = requireView().findViewById<ViewPager2>(R.id.devotionPager)
			pager.setCurrentItem(currentIndex, false)
			pager.doOnNextLayout { pager.post { pager.setCurrentItem(currentIndex, false) } }
		}

		requireView().findViewById<ViewPager2>(R.id.devotionPager).registerOnPageChangeCallback(
			object : ViewPager2.OnPageChangeCallback() {
				override fun onPageScrollStateChanged(state: Int) {
					super.onPageScrollStateChanged(state)
					if (state == ViewPager2.SCROLL_STATE_IDLE) {
						// The itemCount check keeps devotions from being indexed while it is
						// empty. Settling on currentIndex means the page is already the current
						// one, so nothing is selected.
						if (adapter.itemCount > 0 && requireView().findViewById<ViewPager2>(R.id.devotionPager).currentItem != currentIndex) {
							viewModel.selectDevotion(devotions[requireView().findViewById<ViewPager2>(R.id.devotionPager).currentItem].id)
						}
					}
				}
			}
		)

		// "INITIAL" means no specific devotion was requested
		if (args.devotionId != "INITIAL") {
			// This runs after the observer is registered, so the window produced for the requested
			// id reaches the pager.
			viewModel.selectDevotion(args.devotionId)
		}
	}

}
