/*
 * Models one scheduled broadcast program: an id, a name and start and end times held as strings.
 * ProgramDeserializer fills it from JSON, and it can be passed between Android components as a
 * Parcelable. The Date getters parse the stored strings through DateUtils on every call, while the
 * String getters return them exactly as received.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pritanor.android.util.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Program implements Parcelable {
    @SerializedName("id")
    private int mProgramId = 0;
    @SerializedName("description")
    private String mProgramName = null;
    @SerializedName("starttime")
    private String mStartTime = null;
    @SerializedName("endtime")
    private String mEndTime = null;

    /**
     * Empty public constructor used by ProgramDeserializer, which creates the instance first and
     * then sets the fields by reflection.
     */
    public Program() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, name, start, end.
     */
    protected Program(Parcel in) {
        mProgramId = in.readInt();
        mProgramName = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    public int getProgramId() {
        return mProgramId;
    }

    public String getProgramName() {
        return mProgramName;
    }

    /**
     * Parses anew on each call; what a malformed or null string yields is decided by
     * DateUtils.getFormattedDate.
     */
    public Date getStartTime() {
        return DateUtils.getFormattedDate(mStartTime);
    }

    public Date getEndTime() {
        return DateUtils.getFormattedDate(mEndTime);
    }

    public String getStartTimeString() {
        return mStartTime;
    }

    public String getEndTimeString() {
        return mEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mProgramId);
        dest.writeString(mProgramName);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
    }
}
