/*
 * Shows a non-cancelable, full-screen dialog that steps through terms pages in a WebView, one page
 * per step. Each page comes from nextTncConfig on the activity-scoped view model, which owns the
 * position in the list. Confirm records the current page and then advances, close only advances,
 * and the dialog dismisses itself when no page is left.
 */
package cn.pritanor.android.ui.tnc

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import cn.pritanor.android.action.databinding.FragmentTncDialogBinding
import cn.pritanor.android.ui.webview.BaseWebViewClient
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TncDialogFragment : Hilt_TncDialogFragment<FragmentTncDialogBinding>() {
    private val viewModel: TncViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTncDialogBinding
        get() = FragmentTncDialogBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so the only way out is running
        // out of pages.
        isCancelable = false
        setupWebView()
        setupButtons()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the fragment starts.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onDestroyView() {
        // Tears the WebView down before the base class's own teardown runs.
        binding.webview.run {
            removeAllViews()
            destroy()
        }
        super.onDestroyView()
    }

    private fun setupButtons() = binding.run {
        closeButton.setOnClickListener {
            loadNextTnc()
        }
        // Unlike close, this records consent for the page being shown before it advances.
        confirmButton.setOnClickListener {
            viewModel.confirmTnc()
            loadNextTnc()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = binding.webview.run {
        settings.apply {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        webViewClient = MyWebViewClient()
        webChromeClient = MyWebChromeClient()
        loadNextTnc()
    }

    // Shows the next pending terms page, or closes the dialog when none are left.
    private fun loadNextTnc() {
        // Each call moves the view model's cursor forward, so calling it twice skips a page.
        val config = viewModel.nextTncConfig()
        if (config != null) {
            binding.webview.loadUrl(config.url)
        } else {
            dismissByPoppingBackStack()
        }
    }

    private inner class MyWebViewClient : BaseWebViewClient() {
        override fun getContext() = this@TncDialogFragment.context
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Confirm stays disabled until the page reports full progress, so consent can only
            // follow a completed load.
            val complete = newProgress == 100
            binding.progressBar.run {
                setProgress(newProgress)
                visibility = if (complete) View.GONE else View.VISIBLE
            }
            binding.confirmButton.isEnabled = complete
        }
    }
}
