/*
 * Holds the identifiers of a tracked ad event (event type and action, ad code, device id, token
 * and an id) and flattens them into a string map through a JSON round trip in getMap. All six
 * fields are strings, so the map values are exactly what the setters received. Fields never set
 * are absent from the map.
 */
package com.lorvera.sdk.network.requestmodal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LorveraTrackRequestModal {

    @SerializedName("id")
    private String id;

    @SerializedName("t")
    private String eventType;

    @SerializedName("e")
    private String eventAction;

    @SerializedName("k")
    private String adCode;

    /**
     * Sent under "i", the same key the ad request model uses for its ad identifier.
     */
    @SerializedName("i")
    private String deviceId;

    @SerializedName("token")
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventAction() {
        return eventAction;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>(){}.getType());
    }
}
