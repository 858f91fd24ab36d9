package cn.pritanor.android.data.source.network.response

/**
 * 沒有資料例外
 */
class DataNotFoundException : ApiException(6)
