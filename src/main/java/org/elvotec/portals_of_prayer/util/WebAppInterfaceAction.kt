/*
 * The actions WebAppInterface emits, one singleton object per button pressed in the web page.
 */
package org.elvotec.portals_of_prayer.util

sealed class WebAppInterfaceAction {
    object PlayPausePressed: WebAppInterfaceAction()
    object PressBack: WebAppInterfaceAction()
    object PressForward: WebAppInterfaceAction()
    object FavoritePressed: WebAppInterfaceAction()
    object UnfavoritePressed: WebAppInterfaceAction()
}
