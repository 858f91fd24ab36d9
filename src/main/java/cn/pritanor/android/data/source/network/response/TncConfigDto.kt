package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.TncConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncConfigDto(
    @Json(name = "tnc_id") val tncId: Int,
    @Json(name = "reply") val reply: Int,
    @Json(name = "url") val url: String
): DomainConvertible<TncConfig> {
    /**
     * A straight field copy; no check is made on reply or url.
     */
    override fun toDomain(): TncConfig = TncConfig(tncId, reply, url)
}
