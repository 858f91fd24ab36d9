/*
 * Records when a preroll last played on a channel key, as a Parcelable pair of key and optional
 * date. A missing date survives the Parcel round trip as null, by way of the marker value written
 * in writeToParcel.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;

public class PrerollLastPlayed implements Parcelable {

    //-------------Parcelable stuff ----------------------------//
    protected PrerollLastPlayed(Parcel in) {
        // Reads the key first and then the time, matching the order writeToParcel writes them; the
        // marker value turns back into a null date.
        channelKey = in.readString();
        long playedDateTime = in.readLong();
        playedDate = playedDateTime == -1 ? null : new Date(playedDateTime);
    }

    public static final Creator<PrerollLastPlayed> CREATOR = new Creator<PrerollLastPlayed>() {
        @Override
        public PrerollLastPlayed createFromParcel(Parcel in) {
            return new PrerollLastPlayed(in);
        }

        @Override
        public PrerollLastPlayed[] newArray(int size) {
            return new PrerollLastPlayed[size];
        }
    };
    //-------------Parcelable stuff ----------------------------//
    private String channelKey;
    private Date playedDate;

    /**
     * The date may be null, meaning no play time is recorded.
     */
    public PrerollLastPlayed(String channelKey, Date mPlayedTime) {
        this.channelKey = channelKey;
        this.playedDate = mPlayedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelKey);
        // -1 marks a missing date
        dest.writeLong(playedDate != null ? playedDate.getTime() : -1);
    }

    public String getChannelKey() {
        return channelKey;
    }

    public Date getPlayedDate() {
        // Returns the stored Date object itself, so callers that change it change this record.
        return playedDate;
    }

    @NonNull
    @Override
    public String toString() {
        return "PrerollLastPlayed{" +
                "channelKey='" + channelKey + '\'' +
                ", playedDate=" + playedDate +
                '}';
    }
}
