/*
 * Keeps two A/B experiment streams in step with remote config. The streams come from two use
 * cases, and invoking both use cases refreshes them. Construction triggers a first refresh from
 * whatever config is already active. Each fetch-and-activate completion, successful or not,
 * triggers another refresh.
 */
package cn.pritanor.android.manager

import cn.pritanor.android.data.model.ABTestExp2
import cn.pritanor.android.data.model.RCTestConfig
import cn.pritanor.android.domain.usecase.abtest.GetABTestExp1UseCase
import cn.pritanor.android.domain.usecase.abtest.GetABTestExp2UseCase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class RemoteConfigManager(
    private val remoteConfig: FirebaseRemoteConfig,
    private val getAbTestExp1UseCase: GetABTestExp1UseCase,
    private val getAbTestExp2UseCase: GetABTestExp2UseCase,
) {
    private val testConfigStream: StateFlow<RCTestConfig> =
        getAbTestExp1UseCase.experimentStream

    val abTestExp2Stream: StateFlow<ABTestExp2> =
        getAbTestExp2UseCase.experimentStream

    /**
     * Property initializers run before this block in declaration order, so both streams exist
     * before their values are read and logged here.
     */
    init {
        updateABTestExperiments()

        val testConfigInit = testConfigStream.value
        val abTestExp2Init = abTestExp2Stream.value
        Timber.d(">> RemoteConfigManager::init [testConfigStream: $testConfigInit, abTestExp2Stream: $abTestExp2Init]")
    }

    fun syncRemoteConfig() {
        Timber.d(">> RemoteConfigManager::syncRemoteConfig()")
        // The listener runs when the task completes, after this method has returned.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val updated = task.result
                Timber.d(">> RemoteConfigManager::syncRemoteConfig() Config params updated: $updated")
            } else {
                Timber.w(">> RemoteConfigManager::syncRemoteConfig() Fetch failed")
            }
            // This runs on failure too, so the experiments are re-read from the config that was
            // already active.
            updateABTestExperiments()
        }
    }

    fun updateABTestExperiments() {
        getAbTestExp1UseCase()
        getAbTestExp2UseCase()
    }
}
