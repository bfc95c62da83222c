/*
 * Carries the required search query string and converts it to and from a Bundle or a
 * SavedStateHandle, both under the key "query". The from methods reject a missing key or a null
 * value with IllegalArgumentException, so a successful parse yields a non-null query. An empty
 * string is accepted.
 */
package org.elvotec.portals_of_prayer.search

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchResultsFragmentArgs(
  val query: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("query", this.query)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("query", this.query)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchResultsFragmentArgs {
      // Sets the class loader before any read, so the Bundle unparcels values with the app's class
      // loader.
      bundle.setClassLoader(SearchResultsFragmentArgs::class.java.classLoader)
      val __query : String?
      if (bundle.containsKey("query")) {
        __query = bundle.getString("query")
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return SearchResultsFragmentArgs(__query)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchResultsFragmentArgs {
      val __query : String?
      if (savedStateHandle.contains("query")) {
        __query = savedStateHandle["query"]
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return SearchResultsFragmentArgs(__query)
    }
  }
}
