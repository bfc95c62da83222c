/*
 * Carries the one required navigation argument, resourceId, to and from a Bundle or a
 * SavedStateHandle. The to methods write it under the key "resourceId", and the from factories
 * read the same key back. Both factories throw IllegalArgumentException when the key is missing or
 * its value is null, so every instance they return holds a non-null id. The fragment gets its
 * instance through navArgs.
 */
package org.elvotec.portals_of_prayer.resources.fragments

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ResourceFragmentArgs(
  val resourceId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("resourceId", this.resourceId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("resourceId", this.resourceId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResourceFragmentArgs {
      // The class loader is set before any read, so the bundle unparcels its values with this
      // class's loader.
      bundle.setClassLoader(ResourceFragmentArgs::class.java.classLoader)
      val __resourceId : String?
      if (bundle.containsKey("resourceId")) {
        __resourceId = bundle.getString("resourceId")
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resourceId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resourceId\" is missing and does not have an android:defaultValue")
      }
      // Reached only when the key was present with a non-null value, since every other branch
      // throws.
      return ResourceFragmentArgs(__resourceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResourceFragmentArgs {
      // Applies the same missing-key and null checks as fromBundle, but needs no class loader
      // step.
      val __resourceId : String?
      if (savedStateHandle.contains("resourceId")) {
        __resourceId = savedStateHandle["resourceId"]
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resourceId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resourceId\" is missing and does not have an android:defaultValue")
      }
      return ResourceFragmentArgs(__resourceId)
    }
  }
}
