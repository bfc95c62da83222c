/*
 * Plain value pairing a year and a quarter with a bundle id.
 */
package org.elvotec.portals_of_prayer.database

data class YearQuarterBundle(
    val year: Int,
    val quarter: Int,
    val id: String
)
