/*
 * A BaseResponse type with no properties or members of its own.
 */
package cn.pritanor.android.data.source.network.response

class EmptyBodyResponse : BaseResponse
