package org.elvotec.portals_of_prayer.web.dto

/**
 * The authentication service's answer: the token later requests carry.
 */
data class Authorization(
    val token: String?
)
