/*
 * Hands Retrofit the envelope type to deserialize, then wraps each call it creates in
 * ApiResultCall with the shared errorConverter.
 */
package cn.pritanor.android.retrofit.calladapter

import cn.pritanor.android.data.source.network.response.BaseModel
import cn.pritanor.android.data.source.network.response.BaseResponse
import cn.pritanor.android.data.source.network.response.ErrorModel
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class ApiResultCallAdapter<T : BaseResponse>(
    private val responseType: Type,
    private val errorConverter: Converter<ResponseBody, ErrorModel>,
) : CallAdapter<BaseModel<T>, Call<Result<T>>> {

    /**
     * This must be the BaseModel<T> envelope type, because the converter it selects produces the
     * value that ApiResultCall unwraps.
     */
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<BaseModel<T>>): Call<Result<T>> = ApiResultCall(call, errorConverter)
}
