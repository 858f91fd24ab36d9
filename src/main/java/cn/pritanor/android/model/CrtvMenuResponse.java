/*
 * Gson model for a menu list and its version string; toString prints both.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrtvMenuResponse {
    @SerializedName("menuList")
    private List<CrtvMenuBean> menuList;

    @SerializedName("version")
    private String version;

    /**
     * Defaults are a null list and an empty version, so callers must check getMenuList for null
     * when the JSON has no menuList.
     */
    public CrtvMenuResponse() {
        menuList = null;
        version = "";
    }

    public List<CrtvMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<CrtvMenuBean> menuList) {
        this.menuList = menuList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CrtvMenuResponse{" +
                "menuList=" + menuList +
                ", version='" + version + '\'' +
                '}';
    }
}
