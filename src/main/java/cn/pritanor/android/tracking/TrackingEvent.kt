/*
 * Closed set of user tracking events: an article view, an interaction's start and duration, and a
 * live stream's start and duration per channel.
 */
package cn.pritanor.android.tracking

import cn.pritanor.android.data.model.Article

/**
 * 用户追踪事件
 * */
sealed interface TrackingEvent {

    data class ContentViewed(val article: Article) : TrackingEvent //文章浏览

    data object InteractiveStart : TrackingEvent //互动开始

    data class InteractiveTransaction(val duration: Int) : TrackingEvent //互动时常

    data class LiveStreamStart(val channelId: Int) : TrackingEvent //直播开始

    data class LiveStreamTransaction(val channelId: Int, val duration: Int) : TrackingEvent //直播时常

}
