/*
 * Logs each exchange through Timber. For the request it logs method, URL, headers and body text;
 * for the response it logs status, headers and body, at error level when the status is not 2xx.
 * The response body is read from a copy of its buffer, so the real body stays readable for later
 * steps. For successful calls whose Retrofit method carries SkipLogBody, only the byte count is
 * logged.
 */
package cn.pritanor.android.retrofit.interceptor

import cn.pritanor.android.data.source.network.SkipLogBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Invocation
import timber.log.Timber

class LoggingInterceptor : Interceptor {

    private fun headersString(headers: Headers): String {
        return buildString {
            // Prints "None" for an empty header list; otherwise each header goes on its own
            // indented line.
            if (headers.size > 0) {
                headers.forEach { (name, value) -> this.append("\n    $name: $value") }
            } else {
                this.append("None")
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestStart = buildString {
            this.append("--> ${request.method} ${request.url}")
            this.append("\n[Headers]: ${headersString(request.headers)}")
            val body = request.body
            if (body != null) {
                // The request body is written into a local buffer so it can be shown as text,
                // using the Content-Type charset or UTF-8 if none is given.
                val buffer = Buffer()
                body.writeTo(buffer)

                val charset = body.contentType()?.charset() ?: Charsets.UTF_8
                this.append("\n[Body]: ${buffer.readString(charset)}")
            } else {
                this.append("\n[Body]: None")
            }
        }

        Timber.i(requestStart)

        // The failure is logged and then rethrown, so the caller still receives the exception.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Timber.e("<-- ${request.method} ${request.url} $e")
            throw e
        }

        val responseStart = buildString {
            this.append("<-- ${response.code} ${response.request.method} ${response.request.url}")
            this.append("\n[Headers]: ${headersString(response.headers)}")

            val (body, length) = run {
                val responseBody: ResponseBody = response.body!!

                val source = responseBody.source()
                // The whole body is buffered and then cloned. The length is the clone's size
                // before it is read, and reading the clone leaves the original buffer intact.
                source.request(Long.MAX_VALUE)

                val buffer = source.buffer
                val clone = buffer.clone()
                val length = clone.size

                val charset = responseBody.contentType()?.charset() ?: Charsets.UTF_8
                clone.readString(charset) to length
            }

            // True only for a 2xx reply whose request has a Retrofit Invocation tag on a method
            // annotated with SkipLogBody. A 500 from such a method still logs the full body, and
            // requests made outside Retrofit have no tag, so they also log it.
            val access = response.run {
                this.isSuccessful &&
                    this.request.tag(Invocation::class.java)
                        ?.method()
                        ?.isAnnotationPresent(SkipLogBody::class.java) ?: false
            }

            // 跳过 json 字符串过长的日志打印
            if (access) {
                this.append("\n[Body]: $length bytes")
            } else {
                this.append("\n[Body]: $body")
            }
        }

        if (response.isSuccessful) {
            Timber.i(responseStart)
        } else {
            Timber.e(responseStart)
        }

        return response
    }
}
