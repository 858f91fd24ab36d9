/*
 * Reads the "test_config" long from Firebase Remote Config, maps it to an RCTestConfig variant and
 * publishes it through a StateFlow. Collectors see Baseline until invoke() runs, and each call
 * reads whatever value Remote Config currently has active.
 */
package cn.pritanor.android.domain.usecase.abtest

import cn.pritanor.android.data.model.RCTestConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class GetABTestExp1UseCase(
    private val remoteConfig: FirebaseRemoteConfig
) {

    private val experimentName = "test_config"

    private val _experimentStream = MutableStateFlow(RCTestConfig.Baseline)
    val experimentStream: StateFlow<RCTestConfig> = _experimentStream.asStateFlow()

    operator fun invoke() {
        val experimentValue = remoteConfig.getLong(experimentName)
        // Any value that matches neither Baseline nor VariantA falls back to Baseline.
        val assignedExperiment = when (experimentValue) {
            RCTestConfig.Baseline.value -> RCTestConfig.Baseline
            RCTestConfig.VariantA.value -> RCTestConfig.VariantA
            else -> RCTestConfig.Baseline
        }

        Timber.i(">> ${GetABTestExp1UseCase::class.java.simpleName}" +" [$experimentName: $experimentValue -> assigned: $assignedExperiment]")

        // StateFlow skips values equal to the current one, so assigning the same variant again
        // emits nothing to collectors.
        _experimentStream.value = assignedExperiment
    }

}
