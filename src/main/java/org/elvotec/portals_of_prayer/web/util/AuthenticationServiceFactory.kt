/*
 * Builds an AuthenticationService with Retrofit that sends requests to the given endpoint through
 * the supplied OkHttpClient and converts JSON with the supplied Gson.
 */
package org.elvotec.portals_of_prayer.web.util

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.elvotec.portals_of_prayer.web.AuthenticationService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AuthenticationServiceFactory {

    fun create(gson: Gson, endpoint: String, httpClient: OkHttpClient): AuthenticationService {
        // Retrofit rejects an endpoint whose path lacks a trailing slash.
        return Retrofit.Builder().baseUrl(endpoint).addConverterFactory(GsonConverterFactory.create(gson)).client(httpClient).build().create(AuthenticationService::class.java)
    }
}
