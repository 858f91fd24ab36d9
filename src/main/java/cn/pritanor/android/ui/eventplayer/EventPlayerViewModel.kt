/*
 * Exposes the event banner's display fields to the event player screen and records interactive
 * tracking events. The banner is read from the SavedStateHandle at construction, so creating the
 * view model without that argument throws. After observeLifecycle registers it, onCreate sends a
 * screen analytics event. markTrackingStart and markTrackingTransaction share trackingStartTime,
 * and a transaction is sent only after a start has been marked.
 */
package cn.pritanor.android.ui.eventplayer

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.player.PlaybackManager2
import cn.pritanor.android.tracking.TrackingEvent
import cn.pritanor.android.tracking.TrackingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EventPlayerViewModel @Inject internal constructor(
    savedStateHandle: SavedStateHandle,
    private val appConfigRepository: AppConfigRepository,
    private val playbackManager: PlaybackManager2,
    private val trackingManager: TrackingManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Parsed once when the view model is built, and every banner getter below reads from it.
     */
    private val args: EventPlayerFragmentArgs =
        EventPlayerFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Lives as long as the view model, so InteractiveStart is sent once per view model instance,
     * not once per markTrackingStart call.
     */
    private var isFirstPlay = true

    /**
     * Null until markTrackingStart first runs, after which it holds an elapsedRealtime value in
     * milliseconds.
     */
    private var trackingStartTime: Long? = null

    val backgroundColor: String
        get() = args.eventBanner.videoBackgroundColor

    val videoBackgroundImageUrl: String
        get() = args.eventBanner.videoBackgroundImageUrl

    val youtubeVideoId: String
        get() = args.eventBanner.youtubeVideoId

    val adUrl: String
        get() = args.eventBanner.adUrl

    val eventName: String
        get() = args.eventBanner.eventName

    /**
     * Read from the repository on every access rather than cached here.
     */
    val isInteractiveBannerEnabled: Boolean
        get() = appConfigRepository.getAppConfig().interactiveBannerEnabled

    fun stopPlayback() = playbackManager.stop()

    fun observeLifecycle(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    override fun onCreate(owner: LifecycleOwner) = analyticsManager.trackScreenInteractivePlayer(
        title = eventName
    )

    /**
     * Mark the tracking start time and send an event to mark the tracking start.
     */
    fun markTrackingStart() {
        // Tracking start only sent on 1st time user enter the [EventPlayerFragment]
        if (isFirstPlay) {
            trackingManager.saveTrackingEvent(TrackingEvent.InteractiveStart)
            isFirstPlay = false
        }

        // elapsedRealtime keeps counting through deep sleep and is unaffected by wall-clock
        // changes, so the intervals it measures stay monotonic.
        trackingStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Mark the tracking transaction and send a event only when [markTrackingStart] has been called before.
     */
    fun markTrackingTransaction() {
        trackingStartTime?.let {
            val trackingEndTime = SystemClock.elapsedRealtime()

            // Integer division truncates, so 2999 ms becomes 2 seconds and anything under 1000 ms
            // becomes 0.
            val trackingSeconds = ((trackingEndTime - it) / 1000).toInt()
            // Moving the start to this end time makes consecutive transactions report back-to-back
            // intervals. For example, with a start at 0 and calls at 4500 ms and 6000 ms, the
            // reports are 4 and 1 seconds.
            trackingStartTime = trackingEndTime

            trackingManager.saveTrackingEvent(TrackingEvent.InteractiveTransaction(trackingSeconds))
        }
    }
}
