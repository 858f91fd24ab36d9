/*
 * Each Unit from the dismiss stream triggers the activity's
 * checkUserConsentInfoAndShowInterstitial; the value itself carries no data.
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

class IntroDismissCollector(private val activity: MainActivity): FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.checkUserConsentInfoAndShowInterstitial()
    }
}
