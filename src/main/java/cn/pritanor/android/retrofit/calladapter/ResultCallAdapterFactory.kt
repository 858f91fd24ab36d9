/*
 * Matches Call<Result<T>> and hands T to ResultCallAdapter, unless T is a BaseResponse, which
 * stays with ApiResultCallAdapterFactory. Any other return type gets null, so the next factory is
 * asked.
 */
package cn.pritanor.android.retrofit.calladapter

import cn.pritanor.android.data.source.network.response.BaseResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts service methods returning Result<T> whose T is a plain body (no BaseModel envelope), e.g.
 * the IP lookup or Result<Unit>. Envelope payloads (BaseResponse) are left to
 * ApiResultCallAdapterFactory by returning null for them.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend function returning Result<T> reaches here as Call<Result<T>>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        // getParameterUpperBound also unwraps wildcards, so Result<out Foo> yields Foo.
        // Result<Unit> gives Unit, which is not a BaseResponse and is therefore adapted here.
        val bodyType = getParameterUpperBound(0, callType)
        if (BaseResponse::class.java.isAssignableFrom(getRawType(bodyType))) return null
        return ResultCallAdapter<Any>(bodyType)
    }
}
