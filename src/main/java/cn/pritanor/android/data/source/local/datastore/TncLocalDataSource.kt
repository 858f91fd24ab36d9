/*
 * Stores which tnc ids were read, plus a last-checked date string, in a Preferences DataStore. The
 * id list lives under one string key as JSON: it is decoded on each read and re-encoded whole on
 * each add, inside a single edit. One-shot reads take the first value of a stream that swaps IO
 * errors for empty preferences.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TncLocalDataSource(
    private val dataStore: DataStore<Preferences>
) {
    private val preferencesStream = dataStore.data
        .catch {
            if (it is IOException) {
                it.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw it
            }
        }

    suspend fun addReadTncId(tncId: Int) {
        dataStore.edit {
            val readTncIds = it[KEY_READ_TNC_IDS]
            // Missing or undecodable JSON falls back to an empty list, so this add replaces the
            // bad value. Ids are not deduplicated: adding 5 to [3,5] stores [3,5,5].
            val newReadTncIds = readTncIds?.convertToIntList()
                ?: emptyList()
            val newReadTncIdMutableList = newReadTncIds.toMutableList()
            newReadTncIdMutableList.add(tncId)
            it[KEY_READ_TNC_IDS] = Json.encodeToString(newReadTncIdMutableList)
        }
    }

    /**
     * Null when no date has been stored yet.
     */
    suspend fun getLastCheckedDate() =
        preferencesStream
            .first()[KEY_LAST_CHECKED_DATE]

    suspend fun getReadTncIds() =
        preferencesStream
            .first()[KEY_READ_TNC_IDS]
            ?.convertToIntList()
            ?: emptyList()

    suspend fun updateLastCheckedDate(date: String) {
        dataStore.edit {
            it[KEY_LAST_CHECKED_DATE] = date
        }
    }

    /**
     * Any decode failure, such as text that is not a JSON array of ints, becomes null instead of
     * throwing.
     */
    private fun String.convertToIntList(): List<Int>? =
        try {
            Json.decodeFromString(this)
        } catch (e: Exception) {
            null
        }

    companion object {
        private val KEY_READ_TNC_IDS = stringPreferencesKey("read_tnc_ids")
        private val KEY_LAST_CHECKED_DATE = stringPreferencesKey("last_checked_date")
    }
}
