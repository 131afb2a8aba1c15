/*
 * Adds a full-size WebView to an inflated LinearLayout and decides from its arguments what to
 * show. Observers on both ContentViewModel LiveData are attached before any load starts, and
 * whichever load runs ends in showHtml. The arguments are checked in a fixed order: a url wins
 * over html, html wins over a content id, and only when both url and html are empty is the key
 * passed to the view model.
 */
package com.velvania.shopper.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.content.ContentViewModel
import com.velvania.shopper.model.Result

/**
 * Shows an HTML text from the backend in a web view: a site setting (setting/getSettingByKey/{key})
 * or, when isContent is set, a content page (content/getContent/{id}) - both through
 * ContentViewModel. A given url is loaded directly, a given html shown as it is.
 */
class VelvaniaSettingViewerFragment : BaseFragment() {
    private lateinit var viewModel: ContentViewModel
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_velvania_setting_viewer, container, false) as LinearLayout
        webView = WebView(requireContext())
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Defaults to true when the fragment was created without arguments.
        toolbarEnabled = arguments?.getBoolean(ARG_SHOW_TOOLBAR) ?: true
        val title = arguments?.getString(ARG_TITLE) ?: ""
        // An empty title skips setTitle altogether.
        if (title.isNotEmpty()) {
            setTitle(title)
        }

        // Scoped to this fragment rather than the activity, so each viewer gets its own
        // ContentViewModel and its own loaded data.
        viewModel = ViewModelProviders.of(this).get(ContentViewModel::class.java)
        // A null response or null content loads an empty string, which leaves a blank page.
        viewModel.content.observe(viewLifecycleOwner, Observer { response ->
            showHtml(response?.data?.content ?: "")
        })
        viewModel.setting.observe(viewLifecycleOwner, Observer { result ->
            if (result is Result.Success) {
                showHtml(result.data?.data?.value ?: "")
            }
        })

        val key = arguments?.getString(ARG_KEY) ?: ""
        val url = arguments?.getString(ARG_URL) ?: ""
        val html = arguments?.getString(ARG_HTML) ?: ""
        // For example, with both url and html set only the url is loaded. With both empty,
        // isContent true and key "12", "12" is loaded as a content id. With isContent false, "12"
        // is loaded as a setting key.
        when {
            url.isNotEmpty() -> webView?.loadUrl(url)
            html.isNotEmpty() -> showHtml(html)
            arguments?.getBoolean(ARG_IS_CONTENT) == true -> viewModel.loadContentById(key)
            else -> viewModel.loadSettingByKey(key)
        }
        return attachContentView(root)
    }

    /**
     * With AppPreferences.isRtl the text is wrapped in an html element with dir="rtl" so it lays
     * out right to left. Otherwise it is loaded unchanged.
     */
    private fun showHtml(html: String) {
        webView?.loadDataWithBaseURL(
            null,
            if (AppPreferences.isRtl) "<html dir=\"rtl\"><body> $html </body></html>" else html,
            "text/html",
            "utf-8",
            null
        )
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_KEY = "key"
        private const val ARG_URL = "url"
        private const val ARG_HTML = "html"
        private const val ARG_SHOW_TOOLBAR = "show_toolbar"
        private const val ARG_IS_CONTENT = "is_content"

        @JvmStatic
        fun newInstance(title: String, key: String, url: String, html: String, showToolbar: Boolean, isContent: Boolean) =
            VelvaniaSettingViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_KEY, key)
                    putString(ARG_URL, url)
                    putString(ARG_HTML, html)
                    putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
                    putBoolean(ARG_IS_CONTENT, isContent)
                }
            }
    }
}
