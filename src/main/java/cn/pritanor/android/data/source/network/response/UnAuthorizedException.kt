/*
 * API error for an unauthorized response, fixed to code 10004.
 */
package cn.pritanor.android.data.source.network.response

class UnAuthorizedException : ApiException(10004)
