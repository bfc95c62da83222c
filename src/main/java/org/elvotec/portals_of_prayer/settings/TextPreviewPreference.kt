/*
 * Shows a live preview of the text-size template in a WebView inside a settings row. On bind, the
 * row finds the WebView in its layout, injects the renderer through the MainActivity graph, then
 * renders. rerender can be called again later to refresh the preview after settings change. It
 * does nothing until a WebView has been bound.
 */
package org.elvotec.portals_of_prayer.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import javax.inject.Inject
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer

class TextPreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = defStyleAttr
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    init {
        layoutResource = R.layout.settings_text_preview
    }

    @Inject
    lateinit var mustacheTemplateRenderer: MustacheTemplateRenderer

    private var textPreview: WebView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Injection happens only on bind, so mustacheTemplateRenderer is unset before the first
        // bind. rerender is safe to call early because textPreview is still null then and it
        // returns.
        inject<MainActivity>(context, this)

        textPreview = holder.itemView.findViewById<View>(R.id.text_preview) as? WebView

        rerender()
    }

    fun rerender() {
        val localPreview = textPreview ?: return
        // Using the asset base URL lets relative paths in the rendered HTML resolve under
        // assets/html_root.
        localPreview.loadDataWithBaseURL(
            "file:///android_asset/html_root/",
            mustacheTemplateRenderer.textPreviewString(),
            "text/html",
            "utf-8",
            null
        )
    }
}
