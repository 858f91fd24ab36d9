/*
 * Hosts a web page in a WebView with back, forward, refresh, open-in-browser and copy-link
 * controls, and lets page content such as video take over the whole window. MyWebViewClient
 * decides which links leave the WebView and refreshes the navigation buttons, while
 * MyWebChromeClient drives the progress bar and enters or leaves fullscreen through
 * updateFullScreenViews. Fullscreen state is shared through customView, customViewCallback and
 * isFullScreen, and the fragment is also stored as a WeakReference in
 * Application.currentFragmentInFullscreenMode while fullscreen. onViewCreated runs setupWebView
 * and then setupWebViewControls, and onDestroyView leaves fullscreen before destroying the
 * WebView.
 */
package cn.pritanor.android.ui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import cn.pritanor.android.action.Application
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentMyWebViewBinding
import cn.pritanor.android.extension.copyText
import cn.pritanor.android.extension.longToast
import cn.pritanor.android.extension.openInBrowser
import cn.pritanor.android.extension.toast
import cn.pritanor.android.manager.InterstitialManager
import cn.pritanor.android.ui.base.FullScreenModeBehaviour

import com.google.android.gms.ads.MobileAds

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class MyWebFragment : Hilt_MyWebFragment<FragmentMyWebViewBinding>(), FullScreenModeBehaviour {

    private val viewModel: MyWebViewModel by viewModels()

    @Inject
    lateinit var interstitialManager: InterstitialManager

    /**
     * Non-null only while a page-supplied view is shown fullscreen; onShowCustomView checks it to
     * refuse a second overlay.
     */
    var customView: View? = null
        private set
    var isFullScreen: Boolean = false
        private set
    /**
     * Kept so the WebView is told the custom view was hidden even when fullscreen ends from this
     * side, through exitFullscreen or onDestroyView, rather than from the page.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyWebViewBinding
        get() = FragmentMyWebViewBinding::inflate

    private inner class MyWebViewClient : BaseWebViewClient() {
        override fun getContext(): Context? {
            return this@MyWebFragment.context
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            updateNavigationButtons()
        }

        /**
         * Outside game mode only the base rules apply: non-http(s) schemes go to other apps and
         * every http(s) link stays in the WebView. In game mode, links to a different host also
         * leave.
         */
        override fun handleShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (!viewModel.isGameModeEnabled()) {
                return super.handleShouldOverrideUrlLoading(view, url)
            }

            if (maybeOpenWithAnotherApp(url)) {
                // A new page's URL is consumed with another app
                return true
            }

            // The current page's host is the reference. If view.url is null, officialHost is null
            // and the equals check is false, so any link with a host counts as foreign. Example:
            // on a.com, a link to b.com opens a Custom Tab, while a.com/next returns false.
            val officialUri = view.url?.let { Uri.parse(it) }
            val officialHost = officialUri?.host
            val uri = Uri.parse(url)
            val host = uri.host
            if (host != null && host.isNotEmpty() &&
                !officialHost.equals(host)
            ) {
                // A new page is within another host
                interstitialManager.skipInterstitial()
                try {
                    val customTab = CustomTabsIntent.Builder().build()
                    customTab.launchUrl(requireContext(), uri)
                } catch (e: ActivityNotFoundException) {
                    context?.openInBrowser(url)
                }
                // Consume this url without further handling
                return true
            }

            // Returning false lets the WebView load the same-host page itself.
            return false
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onHideCustomView() {
            super.onHideCustomView()
            updateFullScreenViews(false)
            Timber.d(">> onHideCustomView [isFullScreen: $isFullScreen]")
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Progress can arrive after the view binding is gone, so updates are dropped then.
            if (!isViewBindingAvailable) return
            binding.webviewProgress.progress = newProgress
            // The bar hides only at exactly 100 and reappears on the next page load.
            binding.webviewProgress.isVisible = newProgress != 100
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // A second show while one overlay is up is refused: the new view's callback is told it
            // was hidden, and onHideCustomView tears down the current overlay too, so both end.
            if (customView != null) {
                callback?.onCustomViewHidden()
                onHideCustomView()
                return
            }
            customViewCallback = callback
            updateFullScreenViews(true, view)
            Timber.d(">> onShowCustomView [isFullScreen: $isFullScreen] view: $view")
        }
    }

    private fun showSystemUIs(show: Boolean) {
        val window = requireActivity().window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // While hidden, a swipe brings the bars back only briefly.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (show) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * On exit the field is cleared before the callback runs, so a nested exit reached from
     * onCustomViewHidden finds no callback and won't invoke it twice.
     */
    private fun updateFullScreenViews(fullscreen: Boolean, fullscreenView: View? = null) {
        isFullScreen = fullscreen
        Application.currentFragmentInFullscreenMode =
            if (isFullScreen) WeakReference(this) else null
        // Fullscreen content may rotate with the sensor; leaving fullscreen forces portrait again.
        requireActivity().requestedOrientation = if (isFullScreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (isFullScreen) {
            customView = fullscreenView
            // The overlay is added straight onto the activity's decor view, covering everything;
            // this relies on the decor view being a FrameLayout.
            val decor = requireActivity().window.decorView as FrameLayout
            decor.addView(customView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
            showSystemUIs(false)
        } else { // exit fullscreen
            val decor = requireActivity().window.decorView as FrameLayout
            decor.removeView(customView)
            customView = null
            val callback = customViewCallback
            customViewCallback = null
            callback?.onCustomViewHidden()
            showSystemUIs(true)
        }
    }

    private fun updateNavigationButtons() {
        if (!isViewBindingAvailable) return
        binding.webviewBackward.isEnabled = binding.myWebView.canGoBack()
        binding.webviewForward.isEnabled = binding.myWebView.canGoForward()
    }

    override fun exitFullscreen() {
        Timber.w(">>  webview exitFullscreen() [isFullScreen: $isFullScreen]")
        // Guarded so a call while not fullscreen doesn't force portrait, show the bars or clear
        // the Application reference.
        if (isFullScreen) {
            updateFullScreenViews(false)
        }
    }

    override fun onDestroyView() {
        // The overlay lives on the activity's decor view, not the fragment's view, so it must be
        // removed before the fragment view goes away.
        if (isFullScreen) {
            updateFullScreenViews(false)
        }
        // Child views are removed before destroy() releases the WebView.
        binding.myWebView.removeAllViews()
        binding.myWebView.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.myWebView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.myWebView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Game mode renders the WebView on a hardware layer.
        if (viewModel.isGameModeEnabled()) {
            binding.myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null) // game mode
        }
        // Third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.myWebView, true)
        val webSettings = binding.myWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Media may start playing without a user tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        webSettings.displayZoomControls = false
        // Together with useWideViewPort, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        binding.myWebView.webViewClient = MyWebViewClient()
        binding.myWebView.webChromeClient = MyWebChromeClient()
        binding.myWebView.loadUrl(viewModel.webViewData.url)
    }

    private fun setupWebViewControls() {
        // In game mode the panel is hidden, though its listeners are still attached.
        binding.webviewControlPanel.isVisible = !viewModel.isGameModeEnabled()
        updateNavigationButtons()
        binding.webviewBackward.setOnClickListener {
            binding.myWebView.goBack()
        }
        binding.webviewForward.setOnClickListener {
            binding.myWebView.goForward()
        }
        binding.webviewRefresh.setOnClickListener {
            binding.myWebView.reload()
            context?.let {
                it.toast(R.string.text_msg_reload_webview)
            }
        }
        binding.webviewOpenBrowser.setOnClickListener {
            // url is null before any page has loaded, and the click then does nothing.
            binding.myWebView.url?.let { url ->
                context?.openInBrowser(url)
            }
        }
        binding.webviewCopyLink.setOnClickListener {
            binding.myWebView.url?.let { url ->
                context?.let {
                    it.copyText(url)
                    it.longToast(R.string.text_msg_copied)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes the fragment's own lifecycle, not the view lifecycle.
        viewModel.observeLifecycle(lifecycle)

        // Set this WebView as part of mediation.
        MobileAds.registerWebView(binding.myWebView)

        setupWebView()
        setupWebViewControls()

        // A banner is created only when the data carries an ad unit id.
        viewModel.webViewData.adUnitId?.let {
            Timber.d("adUnitId = $it")
            createBannerAd(it)
        }
    }
}
