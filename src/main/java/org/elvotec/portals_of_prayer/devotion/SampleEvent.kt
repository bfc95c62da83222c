/*
 * Events sent to the UI; ShowCTAFragment carries the prompt type and observable price.
 */
package org.elvotec.portals_of_prayer.devotion

import androidx.lifecycle.LiveData
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment

sealed class SampleEvent {
    data class ShowCTAFragment(val type: CtaFragment.Type, val price: LiveData<String>): SampleEvent()
}
