/*
 * Carries one terms record from JSON: its tnc_id, a reply code and a URL. needReply turns the code
 * into a flag.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class TncBean {

    @SerializedName("tnc_id")
    private int tncId;

    /**
     * reply and url have no annotation, so Gson matches them by their field names.
     */
    private int reply;

    private String url;

    public int getReply() {
        return reply;
    }

    public int getTncId() {
        return tncId;
    }

    public String getUrl() {
        return url;
    }

    public boolean needReply() {
        // Only exactly 1 counts as needing a reply; 0, 2 or any other value gives false.
        return reply == 1;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setTncId(int tncId) {
        this.tncId = tncId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    @NonNull
    public String toString() {
        return "TncBean{" +
                "tncId=" + tncId +
                ", reply=" + reply +
                ", url='" + url + '\'' +
                '}';
    }
}
