/*
 * Describes one district by id, name and coordinates, read from JSON through the district_id,
 * district_name, lat and lng keys. It is Parcelable so it can travel inside ArticleBean's district
 * list, whose Parcel code uses CREATOR.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class District implements Parcelable {
    @SerializedName("district_id")
    private int districtId;

    @SerializedName("district_name")
    private String districtName;

    /**
     * Boxed Double, so a missing lat stays null rather than defaulting to 0.0; the same holds for
     * longitude.
     */
    @SerializedName("lat")
    private Double latitude;

    @SerializedName("lng")
    private Double longitude;

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "District{" +
                "districtId=" + districtId +
                ", districtName='" + districtName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.districtId);
        dest.writeString(this.districtName);
        // writeValue writes a type tag before each coordinate, so a null latitude or longitude
        // survives, and the reads use readValue to match.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
    }

    /**
     * Private, so a Parcel becomes a District only through CREATOR. Reads mirror writeToParcel:
     * id, name, latitude, longitude.
     */
    private District(Parcel in) {
        this.districtId = in.readInt();
        this.districtName = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<District> CREATOR = new Parcelable.Creator<District>() {
        @Override
        public District createFromParcel(Parcel source) {
            return new District(source);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}
