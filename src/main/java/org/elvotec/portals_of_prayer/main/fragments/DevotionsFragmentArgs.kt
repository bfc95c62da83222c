/*
 * Carries the single navigation argument devotionId and converts it to and from a Bundle or a
 * SavedStateHandle. A missing key falls back to "INITIAL", and the fragment treats that as no
 * particular devotion.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DevotionsFragmentArgs(
    val devotionId: String = "INITIAL"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DevotionsFragmentArgs {
            var devotionId = "INITIAL"
            // The bundle gets this class's class loader before any value is read from it.
            bundle.setClassLoader(DevotionsFragmentArgs::class.java.classLoader)
            // An absent key keeps the default. A key that is present but holds null throws, so the
            // non-null property never receives null.
            if (bundle.containsKey("devotionId")) {
                devotionId = bundle.getString("devotionId")
                    ?: throw IllegalArgumentException("Argument \"devotionId\" is marked as non-null but was passed a null value.")
            }
            return DevotionsFragmentArgs(devotionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DevotionsFragmentArgs {
            var devotionId = "INITIAL"
            if (savedStateHandle.contains("devotionId")) {
                devotionId = savedStateHandle["devotionId"]
                    ?: throw IllegalArgumentException("Argument \"devotionId\" is marked as non-null but was passed a null value")
            }
            return DevotionsFragmentArgs(devotionId)
        }
    }

    /**
     * The key is always written, so fromBundle on the result gives back equal args.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devotionId", this.devotionId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["devotionId"] = this.devotionId
        return result
    }
}
