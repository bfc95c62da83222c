/*
 * Gives a shorter name to the send side of the Boolean playing-state channel.
 */
package org.elvotec.portals_of_prayer.util

import kotlinx.coroutines.channels.SendChannel

typealias MediaServiceStateChannel = SendChannel<Boolean>
