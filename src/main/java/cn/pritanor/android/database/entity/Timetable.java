/*
 * A Room row that Gson can also fill straight from the API's JSON, as each SerializedName key
 * matches its column name. Two methods turn the fields into text, and the Parcel constructor and
 * writeToParcel carry all nine fields.
 */
package cn.pritanor.android.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.pritanor.android.domain.usecase.FormatProgramScheduleTimeRangeUseCase;

import com.google.gson.annotations.SerializedName;

/**
 * One programme slot of a channel, stored as the timetable API sends it; the schedule timestamps
 * are in seconds. Parcelable, as the older programme schedule screen hands a day's list over in its
 * arguments.
 */
@Entity(tableName = "timetable")
public class Timetable implements Parcelable {
    /**
     * Boxed so it can be null: Room treats a null autoGenerate key as unset and assigns the next
     * id on insert, and the Parcel code keeps that null.
     */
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
        // Plain concatenation, so a missing time shows as the word null, as in "09:00 - null".
        return displayStartTime + " - " + displayEndTime;
    }

    /** The slot in Hong Kong time from the schedule timestamps, as the main version reads it out. */
    public String getAccessibilityTimeRange() {
        // Passes the raw second-based timestamps on, making a new use case on every call.
        return new FormatProgramScheduleTimeRangeUseCase().invoke(scheduleStartTs, scheduleEndTs);
    }

    public Timetable() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go in the same
     * place in both, or every later field is read from the wrong slot.
     */
    protected Timetable(Parcel in) {
        // readValue, paired with writeValue, keeps a null id null, which readInt could not do.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        channelId = in.readInt();
        displayEndTime = in.readString();
        displayStartTime = in.readString();
        programId = in.readInt();
        programName = in.readString();
        scheduleDate = in.readString();
        scheduleEndTs = in.readInt();
        scheduleStartTs = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(channelId);
        dest.writeString(displayEndTime);
        dest.writeString(displayStartTime);
        dest.writeInt(programId);
        dest.writeString(programName);
        dest.writeString(scheduleDate);
        dest.writeInt(scheduleEndTs);
        dest.writeInt(scheduleStartTs);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild Timetable objects and arrays from a
     * Parcel.
     */
    public static final Creator<Timetable> CREATOR = new Creator<Timetable>() {
        @Override
        public Timetable createFromParcel(Parcel in) {
            return new Timetable(in);
        }

        @Override
        public Timetable[] newArray(int size) {
            return new Timetable[size];
        }
    };
}
