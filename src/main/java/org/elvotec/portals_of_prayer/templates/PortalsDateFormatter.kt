/*
 * Formats Date values in Mustache output as the full month name, a two-digit day and a four-digit
 * year, computed in UTC with the default locale. Other values print via toString(), so null prints
 * as "null".
 */
package org.elvotec.portals_of_prayer.templates

import com.samskivert.mustache.Mustache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

class PortalsDateFormatter @Inject constructor() : Mustache.Formatter {
    val fmt: SimpleDateFormat = SimpleDateFormat("MMMM dd, yyyy")

    init {
        fmt.timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun format(value: Any?): String {
        if (value is Date) {
            return fmt.format(value)
        }
        return value.toString()
    }
}
