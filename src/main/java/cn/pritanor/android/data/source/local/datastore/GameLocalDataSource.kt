/*
 * Keeps one banner URL string in a Preferences DataStore, exposing it as a flow and writing it
 * with a suspend edit. Reads go through a stream that swaps IO errors for empty preferences, so an
 * unreadable file behaves like an unset key.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GameLocalDataSource(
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

    /**
     * Falls back to an empty string when the key is unset or a read failed, so collectors never
     * see null; a stored empty string looks the same.
     */
    val gameBannerUrlStream = preferencesStream.map { it[KEY_GAME_BANNER_URL] ?: "" }

    suspend fun setGameBannerUrl(url: String) {
        dataStore.edit {
            it[KEY_GAME_BANNER_URL] = url
        }
    }

    companion object {
        private val KEY_GAME_BANNER_URL = stringPreferencesKey("game_banner_url")
    }
}
