package cn.pritanor.android.data.model

/**
 * The current terms and conditions: their id, the reply the server expects and the page URL.
 */
data class TncConfig(
    val tncId: Int,
    val reply: Int,
    val url: String
)
