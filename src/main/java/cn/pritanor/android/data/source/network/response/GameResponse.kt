/*
 * Holds a required banner URL and a required list of GameDto entries as a BaseResponse body.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameResponse(
    @Json(name = "game_banner_url") val gameBannerUrl: String,
    @Json(name = "game") val game: List<GameDto>,
) : BaseResponse
