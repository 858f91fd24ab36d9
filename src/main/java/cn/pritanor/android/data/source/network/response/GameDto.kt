/*
 * Carries one game's seven required string fields from JSON and copies them unchanged into a
 * GameEntity of the local database layer.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.GameEntity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameDto(
    @Json(name = "game_name") val gameName: String,
    @Json(name = "game_name_chi") val gameNameChi: String,
    @Json(name = "game_name_eng") val gameNameEng: String,
    @Json(name = "game_url") val gameUrl: String,
    @Json(name = "description") val description: String,
    @Json(name = "thumbnail") val thumbnail: String,
    @Json(name = "provider_logo") val providerLogo: String,
) {
    /**
     * Maps field for field by name with no conversion, so a property added to both types must also
     * be added here.
     */
    fun toEntity() = GameEntity(
        gameName = gameName,
        gameNameChi = gameNameChi,
        gameNameEng = gameNameEng,
        gameUrl = gameUrl,
        description = description,
        thumbnail = thumbnail,
        providerLogo = providerLogo
    )
}
