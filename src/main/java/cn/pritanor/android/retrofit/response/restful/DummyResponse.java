package cn.pritanor.android.retrofit.response.restful;

/**
 * fake 响应接口
 */
public class DummyResponse {
}
