/*
 * Converts between pixels and density-independent pixels using the system display density,
 * truncating the result toward zero.
 */
package org.elvotec.portals_of_prayer.util

import android.content.res.Resources

val Int.pxAsDp: Int
    get() {
        // At density 2.0, 45 px gives 22.5 and becomes 22 dp.
        return (this / Resources.getSystem().displayMetrics.density).toInt()
    }

val Int.dpAsPx: Int
    get() {
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }
