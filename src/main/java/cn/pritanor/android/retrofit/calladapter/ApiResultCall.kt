/*
 * Turns a Retrofit call whose body is the server's BaseModel envelope into a call that yields a
 * Kotlin Result. Every outcome goes to the caller's callback.onResponse inside Response.success,
 * so callers read success or failure from the Result and not from onFailure. A 2xx reply whose
 * envelope has responseCode 200 gives its response field. Other envelope codes, error bodies read
 * through errorConverter, and transport errors all become Result.failure. Only enqueue works; the
 * other Call methods pass through to the delegate.
 */
package cn.pritanor.android.retrofit.calladapter

import cn.pritanor.android.data.source.network.response.ApiException
import cn.pritanor.android.data.source.network.response.BaseModel
import cn.pritanor.android.data.source.network.response.BaseResponse
import cn.pritanor.android.data.source.network.response.ErrorModel
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

/**
 * T is the payload type inside the envelope; errorConverter must read the server's error body as
 * ErrorModel, and clones share the same converter.
 */
class ApiResultCall<T : BaseResponse>(
    private val delegate: Call<BaseModel<T>>,
    private val errorConverter: Converter<ResponseBody, ErrorModel>,
) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(object : Callback<BaseModel<T>> {
            override fun onResponse(call: Call<BaseModel<T>>, response: Response<BaseModel<T>>) {
                if (response.isSuccessful) {
                    // HTTP 状态码在 [200, 300) 之间走到这里
                    val baseModel = response.body()
                    // A 2xx reply with no body, such as a 204, is reported as a failure carrying
                    // HttpException(response), so its status code stays readable.
                    if (baseModel == null) {
                        callback.onResponse(this@ApiResultCall, Response.success(Result.failure(HttpException(response))))
                        return
                    }
                    // Only an envelope code of exactly 200 counts as success. For example, HTTP
                    // 200 with responseCode 401 takes the else branch and becomes
                    // ApiException.fromCode(401).
                    if (baseModel.responseCode == 200) {
                        // The success response keeps response.raw(), so the real status and
                        // headers stay visible. The failure responses use Response.success(value)
                        // alone, which Retrofit backs with a synthetic 200 raw response rather
                        // than the server's.
                        try {
                            // 响应 Code 为 200，正常解析响应体

                            callback.onResponse(
                                this@ApiResultCall,
                                Response.success(Result.success(baseModel.response), response.raw()),
                            )
                        } catch (e: Exception) {
                            // 解析响应体失败
                            callback.onResponse(this@ApiResultCall, Response.success(Result.failure(e)))
                        }
                    } else {
                        // 响应 response_code 的类型的不为 200 为失败，转换为约定的 ApiException
                        val exception = ApiException.fromCode(baseModel.responseCode)

                        callback.onResponse(this@ApiResultCall, Response.success(Result.failure(exception)))
                    }
                } else {
                    // HTTP 状态码不在 [200, 300) 之间

                    // errorBody() 转换为 errorModel 即使错误，再判断响应体的 response_code
                    val errorBody = response.errorBody()!!
                    // A non-2xx body is still parsed for a responseCode. If the converter throws,
                    // for example on a non-JSON error page, the catch reports that exception
                    // instead.
                    try {
                        val errorModel = errorConverter.convert(errorBody)
                        // A null conversion result falls back to HttpException(response), as
                        // Retrofit would report it by default.
                        if (errorModel != null) {
                            val exception = ApiException.fromCode(errorModel.responseCode)
                            callback.onResponse(this@ApiResultCall, Response.success(Result.failure(exception)))
                        } else {
                            // 没有按照约定返回 response_code 的情况，走这里
                            // 等同于 Retrofit 默认的错误处理
                            callback.onResponse(this@ApiResultCall, Response.success(Result.failure(HttpException(response))))
                        }
                    } catch (e: Exception) {
                        // 解析错误信息失败
                        callback.onResponse(this@ApiResultCall, Response.success(Result.failure(e)))
                    }
                }
            }

            // Network errors, timeouts and cancellation arrive here and are delivered through
            // onResponse as Result.failure(t) too.
            override fun onFailure(call: Call<BaseModel<T>>, t: Throwable) {
                // 网络错误等其他错误
                callback.onResponse(this@ApiResultCall, Response.success(Result.failure(t)))
            }
        },)
    }

    /**
     * The copy wraps a fresh clone of the delegate, so it can be enqueued even if this call
     * already was.
     */
    override fun clone(): Call<Result<T>> = ApiResultCall(delegate.clone(), errorConverter)

    /**
     * Only the asynchronous enqueue path is usable; synchronous execution always throws.
     */
    override fun execute(): Response<Result<T>> = throw UnsupportedOperationException("Suspension-NotSupported API")

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * Cancelling the wrapper cancels the underlying HTTP call; the state queries below read the
     * delegate directly.
     */
    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
