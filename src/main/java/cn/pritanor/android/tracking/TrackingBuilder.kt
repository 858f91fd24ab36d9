/*
 * Builds Tracking events for article views, interactive video playback and live audio streams.
 * Each public builder picks one of two type variants, depending on whether the server time is
 * synced. It then calls createTracking for the shared device, IP, location, token and timestamp
 * fields. Finally it fills in the event-specific fields on the returned object. The live stream
 * builders also look up the program on air from the timetable at the event's own timestamp.
 */
package cn.pritanor.android.tracking

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.DeviceType
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.data.model.Tracking
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.manager.AdvertisingIdManager
import cn.pritanor.android.manager.LocationManager

class TrackingBuilder(
    private val appTokenRepository: AppTokenRepository,
    private val advertisingIdManager: AdvertisingIdManager,
    private val ipAddressRepository: IpAddressRepository,
    private val locationManager: LocationManager,
    private val serverTimeRepository: ServerTimeRepository,
    private val timetableRepository: TimetableRepository
) {

    /**
     * The timestamp is taken first, before the suspending advertising-ID and token lookups.
     * Because of that, trackingTs reflects when building began, not when those lookups finished.
     */
    private suspend fun createTracking(trackingType: Tracking.Type): Tracking {
        val trackingTs = serverTimeRepository.getCurrentTime()
        return Tracking(
            advertisingId = advertisingIdManager.getAdvertisingId(),
            deviceType = DeviceType.ANDROID,
            ip = ipAddressRepository.ipAddress,
            latitude = locationManager.currentLatitude,
            longitude = locationManager.currentLongitude,
            token = appTokenRepository.getAppToken(),
            trackingType = trackingType,
            trackingTs = trackingTs
        )
    }

    suspend fun createContentViewed(article: Article): Tracking {
        // Sync state is checked in a separate call before createTracking reads the time. The
        // chosen type and the timestamp therefore come from two separate reads.
        val trackingType = if (serverTimeRepository.isTimeSynced())
            Tracking.Type.CONTENT_VIEWED
        else
            Tracking.Type.CONTENT_VIEWED_WITHOUT_SYNC_TIME

        // The Tracking is mutated in place after construction. Content, content type and program
        // IDs are copied from the article.
        return createTracking(trackingType).also {
            it.contentId = article.contentId
            it.contentType = article.contentType
            it.programId = article.programId
        }
    }

    /**
     * Marks the event as video. No duration is set, unlike the transaction builder.
     */
    suspend fun createInteractiveStart(): Tracking {
        val trackingType = if (serverTimeRepository.isTimeSynced())
            Tracking.Type.INTERACTIVE_PLAYER_START
        else
            Tracking.Type.INTERACTIVE_PLAYER_START_WITHOUT_SYNC_TIME

        return createTracking(trackingType).also {
            it.mediaType = MediaType.VIDEO
        }
    }

    suspend fun createInteractiveTransaction(duration: Int): Tracking {
        val trackingType = if (serverTimeRepository.isTimeSynced())
            Tracking.Type.INTERACTIVE_PLAYER_TRANSACTION
        else
            Tracking.Type.INTERACTIVE_PLAYER_TRANSACTION_WITHOUT_SYNC_TIME

        return createTracking(trackingType).also {
            it.mediaType = MediaType.VIDEO
            // The duration is stored as given, with no unit conversion or range check.
            it.duration = duration
        }
    }

    /**
     * Marks the event as audio for the given channel and attaches the program found for that
     * channel at the tracking time.
     */
    suspend fun createLiveStreamStart(channelId: Int): Tracking {
        val trackingType = if (serverTimeRepository.isTimeSynced())
            Tracking.Type.LIVE_START
        else
            Tracking.Type.LIVE_START_WITHOUT_SYNC_TIME

        return createTracking(trackingType).also {
            it.mediaType = MediaType.AUDIO
            it.channelId = channelId

            // The timestamp used here is the same one sent with the event. If no timetable entry
            // is found, programId stays null.
            val timetable = timetableRepository.getTimetable(channelId, it.trackingTs)
            it.programId = timetable?.programId
        }
    }

    suspend fun createLiveStreamTransaction(channelId: Int, duration: Int): Tracking {
        val trackingType = if (serverTimeRepository.isTimeSynced())
            Tracking.Type.LIVE_TRANSACTION
        else
            Tracking.Type.LIVE_TRANSACTION_WITHOUT_SYNC_TIME

        return createTracking(trackingType).also {
            it.mediaType = MediaType.AUDIO
            it.channelId = channelId
            it.duration = duration

            // Uses the same lookup as the start event, keyed on this event's own timestamp.
            // Because of that, a transaction can name a different program than its start if the
            // program changed in between.
            val timetable = timetableRepository.getTimetable(channelId, it.trackingTs)
            it.programId = timetable?.programId
        }
    }
}
