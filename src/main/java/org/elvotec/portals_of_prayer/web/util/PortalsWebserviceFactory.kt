/*
 * Builds a PortalsWebservice with Retrofit for the given endpoint. It converts JSON with the
 * supplied Gson, and any interceptors or authenticator set on the supplied OkHttpClient apply to
 * its calls.
 */
package org.elvotec.portals_of_prayer.web.util

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PortalsWebserviceFactory {

    fun create(gson: Gson, endpoint: String, httpClient: OkHttpClient): PortalsWebservice {
        return Retrofit.Builder().baseUrl(endpoint).addConverterFactory(GsonConverterFactory.create(gson)).client(httpClient).build().create(PortalsWebservice::class.java)
    }
}
