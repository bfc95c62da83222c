/*
 * Carries the single required bundleId navigation argument for QuarterFragment and converts it to
 * and from a Bundle or a SavedStateHandle under the key "bundleId". Both readers reject a missing
 * key and a null value with IllegalArgumentException, so a constructed instance always holds a
 * non-null id.
 */
package org.elvotec.portals_of_prayer.toc

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QuarterFragmentArgs (val bundleId: String) : NavArgs {
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("bundleId", this@QuarterFragmentArgs.bundleId)
        }
    }

    /**
     * Writes the same key that fromSavedStateHandle reads, so the two round-trip.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("bundleId", this@QuarterFragmentArgs.bundleId)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuarterFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // the bundle.
            bundle.classLoader = QuarterFragmentArgs::class.java.classLoader
            val __bundleId : String?
            if (bundle.containsKey("bundleId")) {
                __bundleId = bundle.getString("bundleId")
                if (__bundleId == null) {
                    throw IllegalArgumentException("Argument \"bundleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundleId\" is missing and does not have an android:defaultValue")
            }
            return QuarterFragmentArgs(__bundleId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuarterFragmentArgs {
            val __bundleId : String?
            if (savedStateHandle.contains("bundleId")) {
                __bundleId = savedStateHandle["bundleId"]
                if (__bundleId == null) {
                    throw IllegalArgumentException("Argument \"bundleId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundleId\" is missing and does not have an android:defaultValue")
            }
            return QuarterFragmentArgs(__bundleId)
        }
    }
}
