package cn.pritanor.android.manager

import android.app.Activity
import cn.pritanor.android.action.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.startup.InitializationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import android.os.Looper

/** Job 19: consent through the UMP stand-in, then the interstitial through the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    init {
        // What androidx.startup's provider does at the app's start (Robolectric creates no providers):
        // the process lifecycle, which shows interstitials only while the app is in the foreground.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
    }

    private val consent: UserConsentManager = AppGraph.get("userConsentManager")
    private val interstitial: InterstitialManager = AppGraph.get("interstitialManager")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val dialog = mutableListOf<String>()

    init {
        interstitial.eventListener = object : InterstitialManager.EventListener {
            override fun onShowLoadingDialog() { dialog += "show" }
            override fun onDismissLoadingDialog() { dialog += "dismiss" }
        }
    }

    @Test
    fun interstitialWaitsForConsentThenLoadsBehindTheMask() {
        // Before consent is checked no ad is requested.
        interstitial.loadAndShowInterstitial(activity)
        assertEquals(emptyList<String>(), dialog)
        assertFalse(consent.canRequestAds)

        var consented: Boolean? = null
        consent.checkConsentInfo(activity, object : UserConsentManager.Callback {
            override fun onConsentCheck(isSuccess: Boolean) { consented = isSuccess }
        })
        AppGraph.idleUntil { consented != null }
        assertEquals(true, consented)
        assertTrue(consent.canRequestAds)
        // The stand-in's region needs no privacy options, so Settings hides the GDPR entry.
        assertFalse(consent.isPrivacyOptionsRequired())

        interstitial.loadAndShowInterstitial(activity)
        AppGraph.idleUntil { dialog.size >= 2 }
        assertEquals(listOf("show", "dismiss"), dialog.take(2))
        AppGraph.idleUntil { shown() == 1 }

        // Article page swipes: every sixth (app config) shows one.
        repeat(5) { interstitial.showInterstitialIfNeeded(activity) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shown())
        interstitial.showInterstitialIfNeeded(activity)
        AppGraph.idleUntil { shown() == 2 }

        // A skip (contact us picking a picture) swallows the next one.
        interstitial.skipInterstitial()
        interstitial.loadAndShowInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, shown())
    }

    private fun shown() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.contains("Interstitial") }
}
