/*
 * Holds the link endpoint's response, whose expires_at may be null.
 */
package org.elvotec.portals_of_prayer.web.dto

import java.util.Date

data class LoginValidation(
    val expires_at: Date?
)
