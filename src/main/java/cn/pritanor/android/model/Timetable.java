/*
 * One day of a schedule: the date string under 'programDate' and the programs for that day, each
 * read through ProgramDeserializer.
 */
package cn.pritanor.android.model;

import cn.pritanor.android.util.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class Timetable {
    @SerializedName("programDate")
    private String mProgramDate = null;
    @SerializedName("program")
    private ArrayList<Program> mPrograms = new ArrayList<>();

    /**
     * Parses the raw string on every call through DateUtils.getFormattedYearMonthDay;
     * getProgramDateString returns it unparsed.
     */
    public Date getProgramDate() {
        return DateUtils.getFormattedYearMonthDay(mProgramDate);
    }

    public String getProgramDateString() {
        return mProgramDate;
    }

    public ArrayList<Program> getPrograms() {
        return mPrograms;
    }
}
