/*
 * Supplies one DevotionFragment per devotion to a ViewPager2 and passes the devotion id as a
 * fragment argument. Item ids are hashes of the devotion ids. containsItem checks the same hashes,
 * so FragmentStateAdapter can tell which saved fragments still belong to the list. setData diffs
 * the old and new lists by id, so pages that stay are moved instead of recreated.
 */
package org.elvotec.portals_of_prayer.devotion

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment

class DevotionPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {
    private var devotions: List<Devotion> = listOf()

    override fun getItemCount(): Int {
        return devotions.count()
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = DevotionFragment()
        fragment.arguments = Bundle().apply {
            putString(DevotionFragment.DEVOTION_ID, devotions[position].id)
        }
        return fragment
    }

    /**
     * This hashing must match containsItem, or the adapter would drop or keep the wrong saved
     * fragments.
     */
    override fun getItemId(position: Int): Long {
        return devotions[position].id.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return devotions.map { it.id.hashCode().toLong() }.contains(itemId)
    }

    /**
     * Pages kept across windows only move: rebinding them all (notifyDataSetChanged) with the
     * pager's offscreen page limit made ViewPager2 1.0.0 throw "Design assumption violated".
     */
    fun setData(devotions: List<Devotion>) {
        val old = this.devotions
        this.devotions = devotions
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = devotions.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].id == devotions[newPosition].id
            // Contents always count as unchanged, so a devotion present in both lists is only
            // moved and never rebound.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
        }).dispatchUpdatesTo(this)
    }
}
