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

/** Job 19: consent through the UMP stand-in, then the interstitial through the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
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
    }
}
