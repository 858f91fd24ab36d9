/*
 * Claims only Call<Result<T>> return types whose T is a BaseResponse and returns null for
 * everything else, so Retrofit asks its other factories. ResultCallAdapterFactory rejects exactly
 * these types, so the two never compete.
 */
package cn.pritanor.android.retrofit.calladapter

import cn.pritanor.android.data.source.network.response.BaseModel
import cn.pritanor.android.data.source.network.response.BaseResponse
import cn.pritanor.android.data.source.network.response.ErrorModel
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts service methods returning Result<T> whose T is a BaseResponse: the body is read as
 * BaseModel<T>, and error bodies as ErrorModel with the same converters.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        val payloadType = getParameterUpperBound(0, callType)
        if (!BaseResponse::class.java.isAssignableFrom(getRawType(payloadType))) return null

        // Example: a method returning Result<FooResponse> arrives as Call<Result<FooResponse>>,
        // which gives payloadType FooResponse and a body read as BaseModel<FooResponse>.
        val responseType = Types.newParameterizedType(BaseModel::class.java, payloadType)
        // Built here once per service method and passed to the adapter together with the envelope
        // type.
        val errorConverter = retrofit.responseBodyConverter<ErrorModel>(ErrorModel::class.java, annotations)
        return ApiResultCallAdapter<BaseResponse>(responseType, errorConverter)
    }
}
