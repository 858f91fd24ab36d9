/*
 * Holds the web screen's WebViewData, read once from the SavedStateHandle when the model is built,
 * and reports the terms screen to analytics whenever the observed lifecycle resumes. Callers must
 * pass a Lifecycle to observeLifecycle, or onResume is never called.
 */
package cn.pritanor.android.ui.webview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.WebViewData
import cn.pritanor.android.ui.base.BaseViewModel

class MyWebViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Construction throws if the handle lacks a non-null webViewData.
     */
    private val args: MyWebFragmentArgs = MyWebFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val webViewData: WebViewData
        get() = args.webViewData

    fun isGameModeEnabled(): Boolean {
        return webViewData.type == WebViewData.Type.GAME
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Tracking happens only when shouldTrackScreen() allows it, and of all the types only TNC
        // makes a tracking call.
        if (shouldTrackScreen()) {
            when (webViewData.type) {
                WebViewData.Type.TNC -> analyticsManager.trackScreenTnc()
                else -> Unit
            }
        }
    }

}
