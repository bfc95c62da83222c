/*
 * Formats Date values in Mustache output as only the full weekday name, computed in UTC with the
 * default locale. The renderer chooses it for sample devotions. Other values print via toString(),
 * and null prints as "null".
 */
package org.elvotec.portals_of_prayer.templates

import com.samskivert.mustache.Mustache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

class PortalsSampleDateFormatter @Inject constructor() : Mustache.Formatter {
    val fmt: SimpleDateFormat = SimpleDateFormat("EEEE")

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
