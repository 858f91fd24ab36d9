/*
 * Turns a numeric API error code into an exception: fromCode picks a dedicated subtype for five
 * known codes, and any other code yields a plain ApiException whose message embeds it, such as
 * "API Error (42)".
 */
package cn.pritanor.android.data.source.network.response

open class ApiException(code: Int) : Exception("API Error ($code)") {

    companion object {
        fun fromCode(code: Int): ApiException {
            return when (code) {
                1 -> InvalidParameterException()
                6 -> DataNotFoundException()
                10004 -> UnAuthorizedException()
                10006 -> PasswordNotMatchException()
                120001 -> PlaylistFullException()
                else -> ApiException(code)
            }
        }
    }
}
