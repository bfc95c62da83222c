/*
 * Shows one resource as an HTML page in a web view and reloads it when the text size preference
 * changes. Fields are injected in onAttach, before onViewCreated reads them. Each template the
 * view model emits sets up the web view (JavaScript on, webAppInterface exposed to the page as
 * "Android", a client holding the template's favorite flag) and then loads the HTML. The fragment
 * listens for preference changes only while its view exists: it registers in onViewCreated and
 * unregisters in onDestroyView.
 */
package org.elvotec.portals_of_prayer.resources.fragments

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.resources.ResourceFragmentViewModel
import org.elvotec.portals_of_prayer.resources.ResourceViewModel
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer
import org.elvotec.portals_of_prayer.util.NonFlashingWebView
import org.elvotec.portals_of_prayer.util.WebAppInterface

class ResourceFragment : Fragment(), OnSharedPreferenceChangeListener {

    @Inject
    lateinit var contentModel: ContentModel

    @Inject
    lateinit var favoriteModel: FavoriteModel

    @Inject
    lateinit var mustacheTemplateRenderer: MustacheTemplateRenderer

    @Inject
    lateinit var resourceViewModel: ResourceViewModel

    @Inject
    lateinit var viewModel: ResourceFragmentViewModel

    @Inject
    lateinit var webAppInterface: WebAppInterface

    val args: ResourceFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run here, before onViewCreated reads the lateinit fields; reading one
        // before it is set throws.
        inject<MainActivity>(context, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.resource_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which keeps
        // requireView() inside the lambda from throwing; each emitted template reconfigures the
        // web view and reloads the whole page.
        viewModel.template.observe(viewLifecycleOwner) { template ->
            requireView().findViewById<NonFlashingWebView>(R.id.webview).settings.javaScriptEnabled = true
            requireView().findViewById<NonFlashingWebView>(R.id.webview).addJavascriptInterface(webAppInterface, "Android")
            // A new client is made per template so that the favorite flag pushed after loading
            // matches the page just loaded.
            requireView().findViewById<NonFlashingWebView>(R.id.webview).webViewClient = ResourceWebViewClient(template.isFavorite)
            // The asset base URL makes relative links and scripts in the HTML resolve under
            // html_root; the history URL is null.
            requireView().findViewById<NonFlashingWebView>(R.id.webview).loadDataWithBaseURL(
                "file:///android_asset/html_root/",
                template.html,
                "text/html",
                "utf-8",
                null
            )
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        // Unregistering comes before super while requireContext() still succeeds, balancing the
        // registration made in onViewCreated.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The key may be null; any key other than "text_size" is ignored, and that one only asks
        // the view model to refresh, whose new template then reaches the observer above.
        lifecycleScope.launch(Dispatchers.Main) {
            when (key) {
                "text_size" -> viewModel.refresh()
            }
        }
    }

    private
    /**
     * After each finished page load it calls the page's setFavorited function; for example, with
     * isFavorite true it runs javascript:setFavorited(true).
     */
    class ResourceWebViewClient(private val isFavorite: Boolean) : WebViewClient() {
        override
        fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.loadUrl("javascript:setFavorited($isFavorite)")
        }
    }
}
