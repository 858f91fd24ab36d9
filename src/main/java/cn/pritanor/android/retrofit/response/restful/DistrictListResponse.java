/*
 * Gson wrapper exposing the parsed District list. The getter returns that same list instance, or
 * null when the key is missing.
 */
package cn.pritanor.android.retrofit.response.restful;

import cn.pritanor.android.retrofit.response.restful.bean.District;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The districts, under the "district" key.
 */
public class DistrictListResponse {

    @SerializedName("district")
    private List<District> districtList;

    public List<District> getDistrictList() {
        return districtList;
    }
}
