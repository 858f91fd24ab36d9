/*
 * Reads the "hide_game_name_eng" long from Firebase Remote Config and exposes the matching
 * ABTestExp2 variant as a StateFlow. The flow starts at Baseline and changes only when invoke() is
 * called and the active config maps to another variant.
 */
package cn.pritanor.android.domain.usecase.abtest

import cn.pritanor.android.data.model.ABTestExp2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class GetABTestExp2UseCase(
    private val remoteConfig: FirebaseRemoteConfig
) {

    private val experimentName = "hide_game_name_eng"

    private val _experimentStream = MutableStateFlow(ABTestExp2.Baseline)
    val experimentStream: StateFlow<ABTestExp2> = _experimentStream.asStateFlow()

    operator fun invoke() {
        val experimentValue = remoteConfig.getLong(experimentName)
        // Values other than the two known variant values fall back to Baseline.
        val assignedExperiment = when (experimentValue) {
            ABTestExp2.Baseline.value -> ABTestExp2.Baseline
            ABTestExp2.VariantA.value -> ABTestExp2.VariantA
            else -> ABTestExp2.Baseline
        }

        Timber.i(">> ${GetABTestExp2UseCase::class.java.simpleName}" +" [$experimentName: $experimentValue -> assigned: $assignedExperiment]")

        // An equal value does not re-emit, so collectors react only to a real variant change.
        _experimentStream.value = assignedExperiment
    }

}
