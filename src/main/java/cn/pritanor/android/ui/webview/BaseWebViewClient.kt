package cn.pritanor.android.ui.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.URISyntaxException

import timber.log.Timber

abstract class BaseWebViewClient : WebViewClient() {
    abstract fun getContext(): Context?

    protected open fun handleShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return maybeOpenWithAnotherApp(url)
    }

    /**
     * Handles the [url] that be new to be loaded, and returns whether to override the current page's URL loading
     * to open [url] with another app.
     */
    protected fun maybeOpenWithAnotherApp(url: String): Boolean {
        return if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            // Do not handle web contents
            false
        } else {
            try {
                // An "intent:" URL is parsed with the intent scheme rules; any other non-HTTP
                // scheme such as mailto or tel is parsed as a plain data URI.
                val intent = Intent.parseUri(
                    url, if (url.startsWith("intent:")) Intent.URI_INTENT_SCHEME else 0
                )
                // Only let web content reach activities that accept browsable links
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector keeps a crafted intent URI from naming a
                // specific activity directly, so resolution goes through the browsable category.
                intent.component = null
                intent.selector = null
                // Open the app with content intent
                getContext()?.startActivity(intent)
            } catch (e: URISyntaxException) {
                // A parse or launch failure is only logged, and the URL is still consumed, so the
                // WebView never tries to load a scheme it cannot render.
                Timber.w("failed to parse intent uri, error = $e")
            } catch (e: ActivityNotFoundException) {
                Timber.w("failed to start activity, error = $e")
            }
            // Consume the url to cancel current page's loading
            true
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleShouldOverrideUrlLoading(view, url)
    }

    /**
     * Both overloads are overridden so that old and new WebView versions take the same path.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        return handleShouldOverrideUrlLoading(view, url)
    }
}
