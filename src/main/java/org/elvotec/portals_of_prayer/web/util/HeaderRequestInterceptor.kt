/*
 * An OkHttp interceptor that adds three headers to each outgoing request: device model, OS release
 * and app version code. It then passes the rebuilt request down the chain.
 */
package org.elvotec.portals_of_prayer.web.util

import android.os.Build
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import org.elvotec.portals_of_prayer.BuildConfig

class HeaderRequestInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A missing model or release value falls back to Unknown.
        val request = chain.request().newBuilder()
                .addHeader("HardwareDevice", Build.MODEL ?: "Unknown")
                .addHeader("SoftwareVersion", Build.VERSION.RELEASE ?: "Unknown")
                .addHeader("ApplicationVersion", BuildConfig.VERSION_CODE.toString()).build()
        return chain.proceed(request)
    }
}
