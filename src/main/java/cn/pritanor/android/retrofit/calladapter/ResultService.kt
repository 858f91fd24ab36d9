/*
 * Every call on the returned object goes through the proxy to the Retrofit implementation. Only a
 * Result that comes back directly is altered; the coroutine suspension marker and all other values
 * pass through unchanged.
 */
package cn.pritanor.android.retrofit.calladapter

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import retrofit2.Retrofit

/**
 * Creates [service] as Retrofit.create does, for suspend functions returning a Result adapted by
 * ResultCall or ApiResultCall.
 *
 * Result is an inline class: a suspend function that returns without suspending must give its
 * caller the unboxed value, while one that suspends resumes the caller with the boxed Result.
 * Retrofit returns the delivered Result as it is on both paths, so a call that finished before the
 * caller suspended (a request that cannot be built, or an answer faster than the caller) came back
 * boxed and the caller failed with a ClassCastException. That Result is unboxed here.
 */
fun <T> Retrofit.createResultService(service: Class<T>): T {
    val retrofitService = create(service)
    // Looked up once per service; unbox-impl returns the value a Result wraps, which is either the
    // success value or the failure holder.
    val unbox = Result::class.java.getMethod("unbox-impl")
    @Suppress("UNCHECKED_CAST")
    return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val value = try {
            // args is null for methods without parameters, hence orEmpty.
            method.invoke(retrofitService, *args.orEmpty())
        } catch (e: InvocationTargetException) {
            // Rethrowing the cause lets callers see the original exception instead of the
            // reflection wrapper.
            throw e.targetException
        }
        if (value is Result<*>) unbox.invoke(value) else value
    } as T
}
