/*
 * Loads an ad when the stream emits true, unless the activity's skip flag is set; every emission
 * clears that flag, so a skip lasts one emission (true with skip set loads nothing, the next true
 * loads).
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

class MrecBannerCollector(private val activity: MainActivity): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value && activity.shouldSkipMrecBannerAd.not()) {
            activity.loadAd()
        }
        activity.shouldSkipMrecBannerAd = false
    }
}
