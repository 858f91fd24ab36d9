/*
 * Saves and reads a single app token string in Preferences DataStore under one fixed key.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class AppTokenLocalDataSource(
    private val dataStore: DataStore<Preferences>
) {
    companion object {
        private val KEY = stringPreferencesKey("sp_app_token")
    }

    /**
     * Reads only the current snapshot, not a stream, and a missing key yields an empty string.
     */
    suspend fun getAppToken(): String = dataStore.data.first()[KEY] ?: ""
    suspend fun setAppToken(appToken: String) {
        // edit applies the write as one transaction and replaces any earlier token.
        dataStore.edit { preferences ->
            preferences[KEY] = appToken
        }
    }
}
