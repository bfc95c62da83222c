/*
 * Pairs a gradient's start and end colour strings, either as hex digits or as rgba text.
 */
package org.elvotec.portals_of_prayer.util

data class DevotionGradient(val startColor: String, val endColor: String)
