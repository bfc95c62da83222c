/*
 * Lists the three kinds of walkthrough slide that SlideMetadata can carry.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides

enum class SlideType {
    WELCOME, GENERIC, PURCHASE
}
