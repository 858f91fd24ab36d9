package cn.pritanor.android.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.pritanor.android.domain.usecase.FormatProgramScheduleTimeRangeUseCase;

import com.google.gson.annotations.SerializedName;

/**
 * One programme slot of a channel, stored as the timetable API sends it; the schedule timestamps
 * are in seconds.
 */
@Entity(tableName = "timetable")
public class Timetable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Integer id;

    @SerializedName("channel_id")
    @ColumnInfo(name = "channel_id")
    public int channelId;

    @SerializedName("display_end_time")
    @ColumnInfo(name = "display_end_time")
    public String displayEndTime;

    @SerializedName("display_start_time")
    @ColumnInfo(name = "display_start_time")
    public String displayStartTime;

    @SerializedName("program_id")
    @ColumnInfo(name = "program_id")
    public int programId;

    @SerializedName("program_name")
    @ColumnInfo(name = "program_name")
    public String programName;

    @SerializedName("schedule_date")
    @ColumnInfo(name = "schedule_date")
    public String scheduleDate;

    @SerializedName("schedule_end_ts")
    @ColumnInfo(name = "schedule_end_ts")
    public int scheduleEndTs;

    @SerializedName("schedule_start_ts")
    @ColumnInfo(name = "schedule_start_ts")
    public int scheduleStartTs;

    public Integer getId() {
        return id;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getDisplayEndTime() {
        return displayEndTime;
    }

    public String getDisplayStartTime() {
        return displayStartTime;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public int getScheduleEndTs() {
        return scheduleEndTs;
    }

    public int getScheduleStartTs() {
        return scheduleStartTs;
    }

    /** The display times as the server words them, e.g. "09:00 - 10:00". */
    public String getDisplayTimeRange() {
        return displayStartTime + " - " + displayEndTime;
    }

    /** The slot in Hong Kong time from the schedule timestamps, as the main version reads it out. */
    public String getAccessibilityTimeRange() {
        return new FormatProgramScheduleTimeRangeUseCase().invoke(scheduleStartTs, scheduleEndTs);
    }
}
