/*
 * Describes one quarter in the table of contents by bundle id, year and quarter number, and
 * derives its title and cover from these. The title is looked up from string resources each time
 * it is read. The built-in devotions bundle shows the sample label, and any other bundle shows the
 * season followed by the year.
 */
package org.elvotec.portals_of_prayer.toc

import org.elvotec.portals_of_prayer.PortalsApplication
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.content.ContentModel

/**
 * Equality and hashing use only id, year and quarter, because title and cover are getters rather
 * than constructor properties.
 */
data class QuarterCell(
    val id: String,
    val year: Int,
    val quarter: Int
) {
    val title: String
        get() = if (isSample) {
            PortalsApplication.resourceContext.getString(R.string.sample)
        } else {
            "$quarterName $year"
        }

    /**
     * A new cover object is built on every read.
     */
    val cover: QuarterCover
        get() = QuarterCover(id)

    private val isSample: Boolean
        get() = id == ContentModel.BuiltinBundle.DEVOTIONS.id

    private val quarterName: String
        get() = when (quarter) {
            1 -> PortalsApplication.resourceContext.getString(R.string.winter)
            2 -> PortalsApplication.resourceContext.getString(R.string.spring)
            3 -> PortalsApplication.resourceContext.getString(R.string.summer)
            else -> PortalsApplication.resourceContext.getString(R.string.fall)
        }
}
