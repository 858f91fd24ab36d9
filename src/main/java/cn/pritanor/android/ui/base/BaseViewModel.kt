/*
 * View model base that decides whether a screen view should be tracked, skipping it right after
 * the app returns from background or after an interstitial. One flag lives in
 * AppLifecycleObserver, the other in InterstitialManager, and both must be assigned before
 * shouldTrackScreen runs.
 */
package cn.pritanor.android.ui.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import cn.pritanor.android.manager.InterstitialManager

abstract class BaseViewModel : ViewModel() {
    private var skipTrackScreenWhenResumeFromBackground: Boolean
        get() = appLifecycleObserver.skipTrackScreenWhenResumeFromBackground
        set(value) {
            appLifecycleObserver.skipTrackScreenWhenResumeFromBackground = value
        }

    private val handler = Handler(Looper.getMainLooper())

    private val resetFlagsForSkipTrackScreen = {
        skipTrackScreenWhenResumeFromBackground = false
    }

    lateinit var appLifecycleObserver: AppLifecycleObserver

    lateinit var interstitialManager: InterstitialManager

    /**
     * To avoid track screen repeatedly when resume app from background or after interstitial.
     */
    protected fun shouldTrackScreen(): Boolean {
        if (!skipTrackScreenWhenResumeFromBackground && !interstitialManager.skipTrackScreenAfterInterstitial) {
            return true
        }
        // A set interstitial flag is consumed here and turned into the background flag, so both
        // read false once the reset runs.
        if (interstitialManager.skipTrackScreenAfterInterstitial) {
            interstitialManager.skipTrackScreenAfterInterstitial = false
            skipTrackScreenWhenResumeFromBackground = true
        }
        handler.removeCallbacks {
            resetFlagsForSkipTrackScreen()
        }
        // Example: after a pause, the first call returns false and about 5 ms later the main
        // thread clears the background flag, so the next call returns true.
        handler.postDelayed({
            resetFlagsForSkipTrackScreen()
        }, 5)
        return false
    }
}
