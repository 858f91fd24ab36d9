/*
 * Carries the content, cancel and confirm strings of a modal's message object as parsed by Gson.
 * Any key missing from the JSON leaves its field null, so readers must check each one before use.
 */
package com.lorvera.sdk.core.modal.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LorveraModalMessage implements Serializable {
    @SerializedName("content")
    private String content;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("confirm")
    private String confirm;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
}
