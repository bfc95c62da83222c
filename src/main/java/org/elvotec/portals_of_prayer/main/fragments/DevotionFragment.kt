/*
 * Displays a devotion as HTML in a WebView driven by DevotionViewModel. A template LiveData
 * installs a fresh client and loads the page, a script LiveData runs JavaScript in it, and sample
 * events open a CtaFragment whose purchase goes through PurchaseWrapper. Dependencies are injected
 * in onAttach, before onViewCreated reads them. The fragment listens to the default shared
 * preferences from view creation to view destruction, so a change to the text size makes the view
 * model refresh.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import javax.inject.Inject
import javax.inject.Named
import org.elvotec.portals_of_prayer.CTA_FRAGMENT_TAG
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.VIA_FACTORY
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.devotion.DevotionViewModel
import org.elvotec.portals_of_prayer.devotion.SampleEvent
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWrapper
import org.elvotec.portals_of_prayer.util.NonFlashingWebView
import org.elvotec.portals_of_prayer.util.UrlLauncher
import org.elvotec.portals_of_prayer.util.WebAppInterface

class DevotionFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    @Named(VIA_FACTORY)
    lateinit var viewModel: DevotionViewModel

    @Inject
    lateinit var favoriteModel: FavoriteModel

    @Inject
    lateinit var purchaseWrapper: PurchaseWrapper

    @Inject
    lateinit var webAppInterface: WebAppInterface

    @Inject
    lateinit var urlLauncher: UrlLauncher

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish here because every lateinit field is read in onViewCreated;
        // reading one earlier would throw.
        inject<MainActivity>(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.devotion_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript is enabled and webAppInterface is exposed to page scripts as the global
        // object Android.
        requireView().findViewById<NonFlashingWebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<NonFlashingWebView>(R.id.webview).addJavascriptInterface(webAppInterface, "Android")
        // The listener fires on every scroll change, so signalViewed can be called repeatedly
        // while the page sits at the bottom.
        requireView().findViewById<NonFlashingWebView>(R.id.webview).setOnScrollChangeListener { v, _, _, _, _ ->
            // Reaching the bottom of the page counts as having viewed the devotion.
            if (!v.canScrollVertically(1)) {
                viewModel.signalViewed()
            }
        }
        viewModel.getTemplate().observe(viewLifecycleOwner) {
            // A new client is built for each template so that onPageFinished passes that
            // template's own isFavorite flag to the page.
            requireView().findViewById<NonFlashingWebView>(R.id.webview).webViewClient = DevotionWebViewClient(it.isFavorite, urlLauncher)
            // The asset base URL lets relative paths in the template resolve to files bundled
            // under html_root.
            requireView().findViewById<NonFlashingWebView>(R.id.webview).loadDataWithBaseURL("file:///android_asset/html_root/",
                it.html, "text/html", "utf-8", null)
        }
        viewModel.getJavascript().observe(viewLifecycleOwner) {
            requireView().findViewById<NonFlashingWebView>(R.id.webview).post {
                // The script is posted to the WebView's queue rather than run inside the observer,
                // and its result is ignored.
                requireView().findViewById<NonFlashingWebView?>(R.id.webview)?.evaluateJavascript(it, null)
            }
        }
        viewModel.showSample.observe(viewLifecycleOwner) {
            // Other SampleEvent values are ignored here.
            if (it is SampleEvent.ShowCTAFragment) {
                showCTAFragment(it.type, it.price)
            }
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a recreated view
        // does not leave an extra registration behind.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

    private fun showCTAFragment(type: CtaFragment.Type, price: LiveData<String>?) {
        // The dialog's purchase action calls purchaseWrapper.purchase(), which CtaFragment runs on
        // the main thread.
        CtaFragment(type, price) { purchaseWrapper.purchase() }.show(parentFragmentManager, CTA_FRAGMENT_TAG)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the text_size key triggers a refresh; every other key is ignored.
        when (key) {
            "text_size" -> viewModel.refresh()
        }
    }

    private class DevotionWebViewClient(val isFavorite: Boolean, val urlLauncher: UrlLauncher) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // After each load, the page's setFavorited function is called with the flag; for
            // example, a favorite gives javascript:setFavorited(true).
            view?.loadUrl("javascript:setFavorited($isFavorite)")
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false for a null request leaves the WebView to handle the load itself.
            if (request == null) {
                return false
            }

            val uri = request.url
            // Every non-null navigation goes to urlLauncher, and returning true stops the WebView
            // from loading it.
            urlLauncher.launch(uri)
            return true
        }
    }

    companion object {
        const val DEVOTION_ID = "DEVOTION_ID"
    }

}
