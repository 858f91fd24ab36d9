/*
 * Holds the allowclose and closetimeout integers from a modal's config object, mapped by Gson; an
 * absent key leaves 0, and the getter names follow the lowercase JSON spelling.
 */
package com.lorvera.sdk.core.modal.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LorveraModalConfig implements Serializable {
    @SerializedName("allowclose")
    private int allowClose;
    @SerializedName("closetimeout")
    private int closeTimeout;

    public int getClosetimeout() {
        return closeTimeout;
    }

    public void setClosetimeout(int closeTimeout) {
        this.closeTimeout = closeTimeout;
    }

    public int getAllowclose() {
        return allowClose;
    }

    public void setAllowclose(int allowClose) {
        this.allowClose = allowClose;
    }
}
