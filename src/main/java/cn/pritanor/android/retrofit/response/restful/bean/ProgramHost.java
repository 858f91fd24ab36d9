/*
 * Holds one program host's id, name and picture URL read from JSON, plus an isHeader flag that has
 * no JSON key and is given through the constructor or setHeader.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ProgramHost {
    @SerializedName("program_host_id")
    private int hostId;

    @SerializedName("name")
    private String hostName;

    @SerializedName("profile_pic_url")
    private String thumbnail;

    private boolean isHeader;

    public ProgramHost(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public int getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves out isHeader, so two entries that differ only in that flag print the same.
     */
    @Override
    @NonNull
    public String toString() {
        return "ProgramHost{" +
                "hostName='" + hostName + '\'' +
                ", hostId=" + hostId +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
