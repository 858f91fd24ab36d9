/*
 * Checks that alarm settings left in the old "alarm" shared preferences are moved into the
 * DataStore behind AlarmLocalDataSource, and that the old file is emptied once they are moved.
 */
package cn.pritanor.android.data.source.local

import android.content.Context
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource
import cn.pritanor.android.di.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmConfigMigrationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun oldAlarmPreferencesMoveIntoTheDataStore() = runBlocking {
        // The old values are written and committed synchronously before the data source is built,
        // so they are already on disk when it first reads.
        val old = context.getSharedPreferences("alarm", Context.MODE_PRIVATE)
        old.edit()
            .putBoolean("alarm_was_set", true)
            .putLong("alarm_time_trigger_ms", 1_700_000_123_456)
            .putString("alarm_channel_name", "叱咤903")
            .putString("alarm_cycle_text", "星期一, 星期三")
            .putString("alarm_time_display", "07:30")
            .putInt("alarm_duration_minutes", 30)
            .putInt("alarm_volume_progress", 8)
            .commit()

        val dataSource = AlarmLocalDataSource(DataStoreModule.provideAlarmDataStore(context))

        // Expected fields traced from the old values: the channel name "叱咤903" keeps only "903",
        // the cycle text naming Monday and Wednesday becomes days 1 and 3, "07:30" splits into
        // hour 7 and minute 30, then duration 30 and volume 8.
        assertEquals(AlarmConfig("903", listOf(1, 3), 7, 30, 30, 8), dataSource.alarmConfigStream.first())
        // The trigger time comes back in seconds: 1_700_000_123_456 ms divided by 1000 drops the
        // 456 and leaves 1_700_000_123.
        assertEquals(1_700_000_123L, dataSource.nextAlarmTriggerTimeStream.first())
        // An empty old file shows that what was moved was also removed.
        assertTrue(old.all.isEmpty())
    }
}
