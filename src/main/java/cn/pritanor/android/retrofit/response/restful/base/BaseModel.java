/*
 * Envelope every BaseCallback response is parsed into: a status code, a message read from the
 * "message" key, and a payload of type T read from "response". isOk accepts exactly 200, so any
 * other value, including 0 when response_code is missing, counts as a failure.
 */
package cn.pritanor.android.retrofit.response.restful.base;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 响应接口基础类
 */
public class BaseModel<T> {
    /**
     * 这个字段表示此次请求的响应状态，值为 200 代表响应成功
     */
    @SerializedName("response_code")
    public int code;
    /**
     * 服务端返回的信息
     */
    public String message;
    /**
     * 所有 response 的内容都会放到这个字段里面
     */
    @SerializedName("response")
    public T data;

    public boolean isOk() {
        return code == 200;
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseModel{" +
                "server response " + "code = " + code +
                ", message = '" + message + '\'' +
                ", data = " + data +
                '}';
    }

}
