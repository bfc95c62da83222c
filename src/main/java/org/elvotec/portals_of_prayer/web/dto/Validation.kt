/*
 * Holds the validate endpoint's response, the expiry date exp.
 */
package org.elvotec.portals_of_prayer.web.dto

import java.util.Date

data class Validation(
    var exp: Date
)
