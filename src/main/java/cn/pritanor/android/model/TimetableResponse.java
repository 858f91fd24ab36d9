/*
 * Gson model for a channel's schedule: the channel name, its list of daily Timetables and a
 * version. TimeTableResponseDeserializer fills it from the unwrapped 'timetables' object.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimetableResponse {
    @SerializedName("channel")
    private String mChannel = null;
    @SerializedName("timetable")
    private ArrayList<Timetable> mTimetables = new ArrayList<>();
    @SerializedName("version")
    private long mVersion = 0;

    public String getChannel() {
        return mChannel;
    }

    public ArrayList<Timetable> getTimetables() {
        return mTimetables;
    }

    public long getVersion() {
        return mVersion;
    }
}
