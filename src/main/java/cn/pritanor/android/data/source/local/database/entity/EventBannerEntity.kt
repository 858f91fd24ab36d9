/*
 * Stores an event banner as a Room row with a generated key and converts it to EventBanner,
 * turning the stored integer action back into an EventBannerAction.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.model.EventBannerAction

@Entity(tableName = "event_banner")
data class EventBannerEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    val adUrl: String,
    val bannerUrl: String,
    val eventBannerAction: Int,
    val eventName: String,
    val landingUrl: String,
    val videoBackgroundColor: String,
    val videoBackgroundImageUrl: String,
    val youtubeVideoId: String,
) : DomainConvertible<EventBanner> {
    override fun toDomain(): EventBanner {
        // The stored integer goes through fromValue with NO_ACTION passed as the default.
        return EventBanner(
            adUrl = adUrl,
            bannerUrl = bannerUrl,
            eventBannerAction = EventBannerAction.fromValue(eventBannerAction, EventBannerAction.NO_ACTION),
            eventName = eventName,
            landingUrl = landingUrl,
            videoBackgroundColor = videoBackgroundColor,
            videoBackgroundImageUrl = videoBackgroundImageUrl,
            youtubeVideoId = youtubeVideoId,
        )
    }
}
