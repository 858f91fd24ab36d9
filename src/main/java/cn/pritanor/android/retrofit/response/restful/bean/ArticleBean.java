/*
 * Holds one article read from the server's JSON, with each @SerializedName mapping a snake_case
 * key onto a field, and exposes it through INews so callers can read its title, media lists and
 * formatted dates. The two int timestamps feed the date getters through DateUtils. lastUpdateTs
 * drives getDate and getTime, and scheduleTs drives the publish getters. columnType decides
 * whether the display date also carries a time. The distance fields have no @SerializedName and
 * are filled later through setters. All fields, including those, round-trip through a Parcel in
 * one fixed order.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.NewsMedia;
import cn.pritanor.android.util.CategoryUtils;
import cn.pritanor.android.util.DateUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleBean implements INews {
    @SerializedName("article_id")
    private int articleId;

    @SerializedName("article_column_id")
    private int columnId;

    @SerializedName("article_column_type")
    private int columnType;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("content_type")
    private int contentType;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("schedule_ts")
    private int scheduleTs;

    @SerializedName("last_update_ts")
    private int lastUpdateTs;

    /**
     * The public no-arg constructor lets Gson run these initialisers, so a response without the
     * key leaves an empty list rather than null.
     */
    @SerializedName("district")
    private ArrayList<District> districtList = new ArrayList<>();

    @SerializedName("image")
    private ArrayList<NewsMedia> imageList = new ArrayList<>();

    @SerializedName("audio")
    private ArrayList<NewsMedia> audioList = new ArrayList<>();

    @SerializedName("video")
    private ArrayList<NewsMedia> videoList = new ArrayList<>();

    /**
     * Set through setDistanceVerified after loading and carried through the Parcel as a single
     * byte.
     */
    private boolean isDistanceVerified;

    /**
     * Boxed so it can be null when no distance has been set; writeValue keeps that null across a
     * Parcel.
     */
    private Float distanceInMeters;

    @SerializedName("program_host_id")
    private int hostId;

    @SerializedName("program_id")
    private int programId;

    @SerializedName("program_name")
    private String programName;

    /**
     * Gson uses this to instantiate the bean, which is what makes the list field initialisers run.
     */
    public ArticleBean() {
    }

    @Override
    public ArrayList<NewsMedia> getAudios() {
        return audioList;
    }

    @Override
    public int getCategoryId() {
        return columnId;
    }

    @Override
    public int getColumnType() {
        return columnType;
    }

    @Override
    public String getContent() {
        return content;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public String getDate() {
        // Uses lastUpdateTs with the news-display date pattern; the matching time part comes from
        // getTime.
        return DateUtils.getFormattedText(getLastUpdateTs(), DateUtils.getDateFormatForDisplayNews());
    }

    @Override
    public String getDateForDisplay() {
        // Only column types 4, 5 and 6 append the time, giving "date time"; every other type shows
        // the date alone.
        return isNewsArticleType() ? getDate() + " " + getTime() : getDate();
    }

    public String getDateForSortingTraffic() {
        // Same timestamp as getDate, but formatted with DateUtils.getDateFormat(), a pattern
        // separate from the display one.
        return DateUtils.getFormattedText(getLastUpdateTs(), DateUtils.getDateFormat());
    }

    public Float getDistanceInMeters() {
        return distanceInMeters;
    }

    public ArrayList<District> getDistrictList() {
        return districtList;
    }

    public int getHostId() {
        return hostId;
    }

    public int getLastUpdateTs() {
        return lastUpdateTs;
    }

    @Override
    public int getNewsId() {
        return articleId;
    }

    @Override
    public ArrayList<NewsMedia> getPictures() {
        return imageList;
    }

    public int getProgramId() {
        return programId;
    }

    @Override
    public String getProgramName() {
        return programName;
    }

    public String getPublishDate() {
        // Publish values come from scheduleTs, while getDate and getTime read lastUpdateTs, so the
        // two can differ for the same article.
        return DateUtils.getFormattedText(getScheduleTs(),
                DateUtils.getDateFormatForDisplayNews());
    }

    public String getPublishTime() {
        return DateUtils.getFormattedText(getScheduleTs(),
                DateUtils.getTimeFormatForDisplayNews());
    }

    @Override
    public String getPublishTimeForNewsDetail() {
        return getPublishDate() + " " + getPublishTime();
    }

    public int getScheduleTs() {
        return scheduleTs;
    }

    @Override
    public String getThumbnail() {
        // Checks pictures, then videos, then audios, and takes the first item of the first
        // non-empty list. An article with both an image and a video therefore shows the image's
        // thumbnail.
        if (!CollectionUtils.isEmpty(getPictures())) {
            // if picture exists, display its thumbnail
            return getPictures().get(0).getThumbnailForDisplay();

        } else if (!CollectionUtils.isEmpty(getVideos())) {
            // if video exists, display its thumbnail
            return getVideos().get(0).getThumbnailForDisplay();

        } else if (!CollectionUtils.isEmpty(getAudios())) {
            // if audio exists, display its thumbnail
            return getAudios().get(0).getThumbnailForDisplay();
        }
        // An article with no media at all yields an empty string, not null.
        return "";
    }

    @Override
    public String getTime() {
        return DateUtils.getFormattedText(getLastUpdateTs(), DateUtils.getTimeFormatForDisplayNews());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUpdateTimeForNewsDetail() {
        return getDate() + " " + getTime();
    }

    @Override
    public String getUrl() {
        return shareUrl;
    }

    @Override
    public String getVersionedCategoryId() {
        // Derived from the column id through CategoryUtils; MainPageArticleColumn makes the same
        // call, so both give the same value for the same column id.
        return CategoryUtils.getArticleVersionedCategoryId(getCategoryId());
    }

    @Override
    public ArrayList<NewsMedia> getVideos() {
        return videoList;
    }

    public boolean isDistanceVerified() {
        return isDistanceVerified;
    }

    @Override
    public boolean isNewsArticleType() {
        return columnType == 4
                || columnType == 5
                || columnType == 6;
    }

    public void setDistanceInMeters(Float distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setDistanceVerified(boolean distanceVerified) {
        this.isDistanceVerified = distanceVerified;
    }

    public void setDistrictList(ArrayList<District> districtList) {
        // Replaces the list reference outright; the old list is not merged.
        this.districtList = districtList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order must match the reads in
        // ArticleBean(Parcel) exactly. A change on one side only would shift every later value.
        // The program fields are written before the media lists here, not in declaration order.
        dest.writeInt(this.articleId);
        dest.writeInt(this.columnId);
        dest.writeInt(this.columnType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.contentId);
        dest.writeInt(this.contentType);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.scheduleTs);
        dest.writeInt(this.lastUpdateTs);
        dest.writeTypedList(this.districtList);
        // The boolean is stored as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.isDistanceVerified ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a null Float survives the round trip.
        dest.writeValue(this.distanceInMeters);
        dest.writeInt(this.hostId);
        dest.writeInt(this.programId);
        dest.writeString(this.programName);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.audioList);
        dest.writeTypedList(this.videoList);
    }

    /**
     * Reads in exactly the sequence writeToParcel writes. createTypedArrayList builds new lists
     * through each element type's CREATOR.
     */
    protected ArticleBean(Parcel in) {
        this.articleId = in.readInt();
        this.columnId = in.readInt();
        this.columnType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.contentId = in.readInt();
        this.contentType = in.readInt();
        this.shareUrl = in.readString();
        this.scheduleTs = in.readInt();
        this.lastUpdateTs = in.readInt();
        this.districtList = in.createTypedArrayList(District.CREATOR);
        this.isDistanceVerified = in.readByte() != 0;
        // Returns null when null was written, matching the boxed field.
        this.distanceInMeters = (Float) in.readValue(Float.class.getClassLoader());
        this.hostId = in.readInt();
        this.programId = in.readInt();
        this.programName = in.readString();
        this.imageList = in.createTypedArrayList(NewsMedia.CREATOR);
        this.audioList = in.createTypedArrayList(NewsMedia.CREATOR);
        this.videoList = in.createTypedArrayList(NewsMedia.CREATOR);
    }

    /**
     * Android uses this to rebuild ArticleBean instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ArticleBean> CREATOR = new Parcelable.Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel source) {
            return new ArticleBean(source);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };

}
