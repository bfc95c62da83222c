package org.elvotec.portals_of_prayer.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView with a transparent background, so no white frame flashes before a page draws.
 */
class NonFlashingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(Color.TRANSPARENT)
    }
}
