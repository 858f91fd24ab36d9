/*
 * Wraps any Retrofit call so that a 2xx body becomes Result.success, while a non-2xx status, a
 * null body or a transport error becomes Result.failure. All of these are delivered through
 * callback.onResponse. Unlike ApiResultCall, it reads no envelope and does not parse the error
 * body.
 */
package cn.pritanor.android.retrofit.calladapter

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResultCall<T>(
    private val delegate: Call<T>,
) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        // response.body()!! turns a null 2xx body, such as a 204, into a
                        // NullPointerException, which the catch reports as Result.failure.
                        try {
                            // 解析响应体
                            callback.onResponse(
                                this@ResultCall,
                                Response.success(Result.success(response.body()!!), response.raw()),
                            )
                        } catch (e: Exception) {
                            // 解析响应体失败
                            callback.onResponse(this@ResultCall, Response.success(Result.failure(e)))
                        }
                    } else {
                        // HttpException keeps the whole response, so callers can still read the
                        // status code and errorBody from the failure.
                        callback.onResponse(this@ResultCall, Response.success(Result.failure(HttpException(response))))
                    }
                }

                // Transport errors and cancellation are reported the same way, through onResponse,
                // never through callback.onFailure.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            },
        )
    }

    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())

    /**
     * Callers must use enqueue, for example through Retrofit's suspend support; execute always
     * throws.
     */
    override fun execute(): Response<Result<T>> = throw UnsupportedOperationException("Suspension-NotSupported API")

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
