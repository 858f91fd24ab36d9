/*
 * Tells Retrofit which body type to convert and wraps each created call in ResultCall.
 */
package cn.pritanor.android.retrofit.calladapter

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResultCallAdapter<T>(
    private val responseType: Type,
) : CallAdapter<T, Call<Result<T>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<T>): Call<Result<T>> = ResultCall(call)
}
