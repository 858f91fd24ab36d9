/*
 * Parcelable read-only contract for a news item, giving its ids, category, text, dates, picture,
 * video and audio lists, and detail-page time strings, so section rows can hold items without
 * knowing their concrete class.
 */
package cn.pritanor.android.model;

import android.os.Parcelable;

import java.util.ArrayList;

public interface INews extends Parcelable {

    String getContent();

    int getNewsId();

    String getVersionedCategoryId();

    int getCategoryId();

    int getColumnType();

    String getTitle();

    String getDate();

    /**
     * Date text for display.
     */
    String getDateForDisplay();

    String getProgramName();

    String getTime();

    String getThumbnail();

    String getUrl();

    ArrayList<NewsMedia> getPictures();

    ArrayList<NewsMedia> getVideos();

    ArrayList<NewsMedia> getAudios();

    boolean isNewsArticleType();

    String getPublishTimeForNewsDetail();

    String getUpdateTimeForNewsDetail();
}
