/*
 * Decides which terms to show by checking the network at most once per calendar day and hiding
 * terms the user has already confirmed. shouldRequestTnc compares today's ISO date with the stored
 * last-check date. getTncConfigs fetches the terms, records today as checked and filters out the
 * stored read IDs, while confirmTncConfig adds an ID to that read set.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.TncConfig
import cn.pritanor.android.data.source.local.datastore.TncLocalDataSource
import cn.pritanor.android.data.source.network.ApiService
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import timber.log.Timber

/**
 * Default implementation of [TncConfigRepository].
 *
 * @property apiService The API service for making network requests.
 * @property tncLocalDataSource The local datasource for tnc specific operations.
 */
class DefaultTncConfigRepository(
    private val apiService: ApiService,
    private val tncLocalDataSource: TncLocalDataSource,
) : TncConfigRepository {

    override suspend fun confirmTncConfig(tncConfig: TncConfig) {
        tncLocalDataSource.addReadTncId(tncConfig.tncId)
    }

    override suspend fun getTncConfigs(): List<TncConfig> {
        val networkTncConfig = apiService.getTnc()
            .getOrElse {
                Timber.e("failed to get tnc, error: $it")
                // On a network failure the last-check date is left unchanged, so shouldRequestTnc
                // still returns true later the same day.
                return emptyList()
            }
        val today = LocalDate.now().format(FORMATTER)
        tncLocalDataSource.updateLastCheckedDate(today)
        val readTncIds = tncLocalDataSource.getReadTncIds()
        return networkTncConfig.tncconfig.map { it.toDomain() }.filter {
            it.tncId !in readTncIds
        }
    }

    override suspend fun shouldRequestTnc(): Boolean {
        val today = LocalDate.now().format(FORMATTER)
        val lastChecked = tncLocalDataSource.getLastCheckedDate()

        // Request tnc at most once in a day.
        return today != lastChecked
    }

    companion object {
        private val FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE
    }
}
