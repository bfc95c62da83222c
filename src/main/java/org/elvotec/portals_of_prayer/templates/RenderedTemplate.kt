/*
 * Holds rendered HTML together with a favorite flag.
 */
package org.elvotec.portals_of_prayer.templates

data class RenderedTemplate(val html: String, val isFavorite: Boolean)
