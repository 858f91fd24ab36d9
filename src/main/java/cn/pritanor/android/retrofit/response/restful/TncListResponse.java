/*
 * Holds the list Gson reads from the "tncconfig" key, with a setter to replace it and a toString
 * that prints it for logs. The field has no initializer, so a missing key leaves it null.
 */
package cn.pritanor.android.retrofit.response.restful;

import androidx.annotation.NonNull;

import cn.pritanor.android.retrofit.response.restful.bean.TncBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * TNC
 */
public class TncListResponse {

    @SerializedName("tncconfig")
    private List<TncBean> tncList;

    public List<TncBean> getTncList() {
        return tncList;
    }

    public void setTncList(List<TncBean> tncList) {
        this.tncList = tncList;
    }

    @NonNull
    @Override
    public String toString() {
        return "TncListResponse{" +
                "tncList=" + tncList +
                '}';
    }
}
