/*
 * Gson wrapper whose elements are deserialized straight into the database Timetable entity, so the
 * JSON keys must match that class's Gson mapping. The getter returns the list as parsed.
 */
package cn.pritanor.android.retrofit.response.restful;

import cn.pritanor.android.database.entity.Timetable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every channel's programme slots, under the "timetable" key, stored as they come.
 */
public class TimetableResponse {

    @SerializedName("timetable")
    private List<Timetable> timetableList;

    public List<Timetable> getTimetableList() {
        return timetableList;
    }
}
