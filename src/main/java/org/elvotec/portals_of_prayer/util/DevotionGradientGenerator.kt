/*
 * Maps a day number to one of 31 fixed two-colour gradients and returns that gradient as rgba
 * strings. Each instance builds the table once. create picks an entry by taking the day modulo 31,
 * parses both hex colours with Android's Color, and rebuilds each one as "rgba(r, g, b, a)" text.
 */
package org.elvotec.portals_of_prayer.util

import android.graphics.Color

class DevotionGradientGenerator {
    /**
     * Entries 25 to 30 repeat entries 0 to 5, so days 0 and 25, for example, get the same
     * gradient.
     */
    private val byDate = Array(31) { index ->
        when (index) {
            0 -> {
                DevotionGradient("2C3E50", "1D6388")
            }
            1 -> {
                DevotionGradient("e86302", "674B0D")
            }
            2 -> {
                DevotionGradient("A54000", "4B0013")
            }
            3 -> {
                DevotionGradient("27744D", "192E0F")
            }
            4 -> {
                DevotionGradient("03655F", "584262")
            }
            5 -> {
                DevotionGradient("4D2435", "415547")
            }
            6 -> {
                DevotionGradient("4E1313", "6A2C2C")
            }
            7 -> {
                DevotionGradient("186E9A", "076064")
            }
            8 -> {
                DevotionGradient("4F487C", "833E3C")
            }
            9 -> {
                DevotionGradient("2C3E50", "2C3E69")
            }
            10 -> {
                DevotionGradient("4F4974", "502307")
            }
            11 -> {
                DevotionGradient("65263C", "3B3658")
            }
            12 -> {
                DevotionGradient("004469", "4B5C14")
            }
            13 -> {
                DevotionGradient("793B53", "1D2858")
            }
            14 -> {
                DevotionGradient("017656", "12432D")
            }
            15 -> {
                DevotionGradient("00625F", "480C42")
            }
            16 -> {
                DevotionGradient("622600", "773E54")
            }
            17 -> {
                DevotionGradient("0B3C57", "554010")
            }
            18 -> {
                DevotionGradient("762E00", "715007")
            }
            19 -> {
                DevotionGradient("ffb200", "4fbdf9")
            }
            20 -> {
                DevotionGradient("5C7452", "885D1E")
            }
            21 -> {
                DevotionGradient("6d8300", "252B0C")
            }
            22 -> {
                DevotionGradient("81053c", "50262C")
            }
            23 -> {
                DevotionGradient("033970", "126764")
            }
            24 -> {
                DevotionGradient("06787E", "063A3C")
            }
            25 -> {
                DevotionGradient("2C3E50", "1D6388")
            }
            26 -> {
                DevotionGradient("e86302", "674B0D")
            }
            27 -> {
                DevotionGradient("A54000", "4B0013")
            }
            28 -> {
                DevotionGradient("27744D", "192E0F")
            }
            29 -> {
                DevotionGradient("03655F", "584262")
            }
            else -> {
                DevotionGradient("4D2435", "415547")
            }
        }
    }

    fun create(day: Int): DevotionGradient {
        // Day 31 maps to index 0 and day 45 to index 14. A negative day gives a negative
        // remainder, and the array access then throws.
        val gradient = this.byDate[day % 31]
        // Color.parseColor needs the "#" prefix, and a six-digit value parses with full alpha.
        val parsedStartColor = Color.parseColor("#${gradient.startColor}")
        val parsedEndColor = Color.parseColor("#${gradient.endColor}")
        // Alpha is Color.alpha's 0–255 value, and every table entry has six digits, so each string
        // ends in ", 255)".
        return DevotionGradient("rgba(${Color.red(parsedStartColor)}, ${Color.green(parsedStartColor)}, ${Color.blue(parsedStartColor)}, ${Color.alpha(parsedStartColor)})", "rgba(${Color.red(parsedEndColor)}, ${Color.green(parsedEndColor)}, ${Color.blue(parsedEndColor)}, ${Color.alpha(parsedEndColor)})")
    }
}
