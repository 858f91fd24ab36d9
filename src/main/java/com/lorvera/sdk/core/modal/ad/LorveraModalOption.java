/*
 * Holds a modal's option object parsed by Gson: a clicktoaction string and three integer flags,
 * instantplay, clicktoactiondisplay and mutebuttondisplay. Absent integer keys leave 0, and an
 * absent clicktoaction leaves null. Accessor names copy the lowercase JSON keys rather than the
 * camel-case field names, so a search for a field name will not find its getter.
 */
package com.lorvera.sdk.core.modal.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LorveraModalOption implements Serializable {
    @SerializedName("clicktoaction")
    private String clickToAction;
    @SerializedName("instantplay")
    private int instantPlay;
    @SerializedName("clicktoactiondisplay")
    private int clickToActionDisplay;
    @SerializedName("mutebuttondisplay")
    private int muteButtonDisplay;

    public int getMutebuttondisplay() {
        return muteButtonDisplay;
    }

    public void setMutebuttondisplay(int muteButtonDisplay) {
        this.muteButtonDisplay = muteButtonDisplay;
    }

    public String getClicktoaction() {
        return clickToAction;
    }

    public void setClicktoaction(String clickToAction) {
        this.clickToAction = clickToAction;
    }

    public int getInstantplay() {
        return instantPlay;
    }

    public void setInstantplay(int instantPlay) {
        this.instantPlay = instantPlay;
    }

    public int getClicktoactiondisplay() {
        return clickToActionDisplay;
    }

    public void setClicktoactiondisplay(int clickToActionDisplay) {
        this.clickToActionDisplay = clickToActionDisplay;
    }
}
