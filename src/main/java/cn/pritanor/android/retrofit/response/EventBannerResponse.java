/*
 * Gson wrapper holding the banner list under the event_banner key; the list is null, not empty,
 * when that key is missing from the JSON.
 */
package cn.pritanor.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventBannerResponse {

    @SerializedName("event_banner")
    private List<EventBannerBean> eventBanners;

    public List<EventBannerBean> getEventBanners() {
        return eventBanners;
    }

    public void setEventBanners(List<EventBannerBean> eventBanners) {
        this.eventBanners = eventBanners;
    }
}
