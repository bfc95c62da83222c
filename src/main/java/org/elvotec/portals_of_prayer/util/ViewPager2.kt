/*
 * Raises the drag distance a ViewPager2 needs before it starts paging. It reaches the private
 * inner RecyclerView through reflection and scales that view's touch slop by ADJUSTMENT.
 */
package org.elvotec.portals_of_prayer.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Factor by which the touch slop of the inner RecyclerView is multiplied. */
const val ADJUSTMENT = 6

fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true

    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Each call multiplies again, so calling it twice gives 36 times the original slop.
    touchSlopField.set(recyclerView, touchSlop * ADJUSTMENT)
}
