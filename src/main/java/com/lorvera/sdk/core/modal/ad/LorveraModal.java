/*
 * Holds one ad modal as parsed from JSON by Gson, with short keys such as t, cid and sc mapped to
 * fields through SerializedName. The nested config, message and option objects are separate types
 * that also implement Serializable, so the whole object graph can pass through Java serialization.
 * Most accessors return fields as stored. getSmartCreative converts the sc string to an int, and
 * isNotAutoRefreshModal classifies the id.
 */
package com.lorvera.sdk.core.modal.ad;

import com.google.gson.annotations.SerializedName;
import com.lorvera.sdk.core.util.LorveraLog;

import java.io.Serializable;

public class LorveraModal implements Serializable {
    /**
     * Gson matches the key in the annotation, not the field name, so renaming a field keeps
     * parsing unchanged, while editing the key changes which JSON value is read.
     */
    @SerializedName("id")
    private String modalId;
    @SerializedName("t")
    private String token;
    @SerializedName("cid")
    private String creativeId;
    /**
     * Primitive fields stay 0 when their key is absent from the JSON.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("html")
    private String html;
    @SerializedName("js")
    private String js;
    @SerializedName("video")
    private String videoUrl;
    @SerializedName("url")
    private String url;
    @SerializedName("sc")
    private String smartCreative;
    @SerializedName("config")
    private LorveraModalConfig config;
    @SerializedName("message")
    private LorveraModalMessage message;
    @SerializedName("option")
    private LorveraModalOption option;
    @SerializedName("img")
    private String img;

    public String getId() {
        return modalId;
    }

    public void setId(String modalId) {
        this.modalId = modalId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored as a string but read as an int: "3" gives 3, while null, "" or "abc" makes parseInt
     * throw, which is logged and yields 0, so 0 also stands for unparsable input.
     */
    public int getSmartCreative() {
        try {
            return Integer.parseInt(smartCreative);
        } catch (Exception e) {
            LorveraLog.error("Parsing 'sc: \"" + smartCreative + "\"' fail", e, this);
            return 0;
        }
    }

    public void setSmartCreative(String smartCreative) {
        this.smartCreative = smartCreative;
    }

    public LorveraModalConfig getConfig() {
        return config;
    }

    public void setConfig(LorveraModalConfig config) {
        this.config = config;
    }

    public LorveraModalMessage getMessage() {
        return message;
    }

    public void setMessage(LorveraModalMessage message) {
        this.message = message;
    }

    public LorveraModalOption getOption() {
        return option;
    }

    public void setOption(LorveraModalOption option) {
        this.option = option;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isNotAutoRefreshModal() {
        // Only an id equal to "0" after trimming, such as " 0 ", gives false; a null id or any
        // other value, such as "12", gives true.
        return (modalId == null) || !modalId.trim().equals("0");
    }
}
