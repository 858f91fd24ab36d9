package cn.pritanor.android.analytics

import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.tracking.AnalyticsEventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Job 26: what AnalyticsManager tracks reaches DefaultAnalytics and Firebase Analytics (its stand-in logs it). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private fun sent() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun trackedScreensAndEventsReachFirebaseAnalytics() {
        val analyticsManager: AnalyticsManager = AppGraph.get("analyticsManager")
        ShadowLog.clear()
        analyticsManager.trackScreenSetting()
        analyticsManager.trackEventAlarmTimerEnable("0730")
        val (screen, event) = sent()
        assertEquals("logEvent ${AnalyticsEventType.HKTB_SCREEN.value} Bundle[{section=HKTBSettingsPage}]", screen)
        assertEquals(true, event.startsWith("logEvent ${AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value} "))
        assertEquals(true, event.contains("action=time0730"))
    }
}
