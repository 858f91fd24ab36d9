/*
 * Stores one scheduled program of a channel as a row in the timetable table and converts it into
 * the Timetable domain model.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.Timetable

@Entity(tableName = "timetable")
data class TimetableEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    val channelId: Int,
    val displayEndTime: String,
    val displayStartTime: String,
    val programId: Int,
    val programName: String,
    val scheduleDate: String,
    val scheduleEndTs: Int,
    val scheduleStartTs: Int
) : DomainConvertible<Timetable> {
    /**
     * The id stays null until Room generates one on insert, so call this only on rows read back
     * from the database, since a null id throws here.
     */
    override fun toDomain(): Timetable {
        return Timetable(
            id!!,
            channelId,
            displayEndTime,
            displayStartTime,
            programId,
            programName,
            scheduleDate,
            scheduleEndTs,
            scheduleStartTs
        )
    }
}
