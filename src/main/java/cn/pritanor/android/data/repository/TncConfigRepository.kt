/*
 * Contract for deciding whether terms need requesting, loading them and recording a confirmation.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.TncConfig

interface TncConfigRepository {
    suspend fun shouldRequestTnc(): Boolean

    suspend fun getTncConfigs(): List<TncConfig?>

    suspend fun confirmTncConfig(tncConfig: TncConfig)
}
