/*
 * An ApiException subclass that only passes a fixed constructor argument.
 */
package cn.pritanor.android.data.source.network.response

class InvalidParameterException : ApiException(
    1,
)
