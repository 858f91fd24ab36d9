/*
 * Stores analytics events as JSON rows in a local database and uploads them in batches through the
 * API. Events passed to saveTrackingEvent are built, serialized with Moshi and inserted on the IO
 * scope. A main-looper Handler reposts a runnable every dispatchInterval seconds, and each run
 * launches one batch upload. Construction purges rows older than thirty days and rows still marked
 * processing, then sends one pending batch. Uploaded or rejected rows are deleted, while other
 * failures reset their status for a later retry.
 */
package cn.pritanor.android.tracking

import android.os.Handler
import android.os.Looper
import cn.pritanor.android.data.model.Tracking
import cn.pritanor.android.data.model.TrackingEntityConvertible
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.source.local.database.dao.TrackingDao
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.data.source.network.request.JsonRequestBody
import cn.pritanor.android.data.source.network.response.InvalidParameterException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class TrackingManager(
    private val ioScope: CoroutineScope,
    private val trackingBuilder: TrackingBuilder,
    private val appConfigRepository: AppConfigRepository,
    private val apiService: ApiService,
    private val trackingDao: TrackingDao,
    private val moshi: Moshi
) {
    companion object {
        /**
         * Rows whose createDate falls before now minus this many days are deleted at startup.
         */
        private const val TRACKING_DELETION_THRESHOLD_DAYS = 30L
        /**
         * Maximum rows per upload, so a backlog of 250 rows drains over three dispatch runs: 100,
         * 100, then 50.
         */
        private const val SEND_TRACKING_LIMIT = 100
    }

    private val trackingAdapter by lazy { moshi.adapter(Tracking::class.java) }
    private val handler = Handler(Looper.getMainLooper())
    private val dispatchRunnable = Runnable { autoDispatchAllTracking() }
    /**
     * Seconds between automatic uploads; init replaces this value from app config before anything
     * is scheduled.
     */
    private var dispatchInterval = 600 // 10 minutes
    private var dispatchMode = DispatchMode.LIVE

    enum class DispatchMode {
        LIVE,
        INTERACTIVE
    }

    init {
        // Runs before scheduleAutoDispatching below, so the first delay already uses the
        // configured interval.
        setDispatchMode(dispatchMode)

        ioScope.launch {
            // Clean up the tracking that are too old to be sent
            val threshold = Instant.now()
                .minus(TRACKING_DELETION_THRESHOLD_DAYS, ChronoUnit.DAYS)
                .epochSecond
            // The threshold is in epoch seconds, the same unit insertTracking writes into
            // createDate.
            trackingDao.deleteAllExpiredTracking(threshold)

            // Delete the records still marked as processing
            trackingDao.deleteAllProcessingTracking()

            // Dispatch all the tracking that haven't been dispatched
            sendTracking(TrackingEntity.Type.TRACKING)
        }

        scheduleAutoDispatching()
    }

    /**
     * Runs on the main looper; dispatchTracking only launches a coroutine, so the upload does not
     * block that thread.
     */
    private fun autoDispatchAllTracking() {
        // Dispatch all the tracking that haven't been dispatched
        dispatchTracking()

        // Schedule the next dispatching
        scheduleAutoDispatching()
    }

    private suspend fun insertTracking(tracking: TrackingEntityConvertible) {
        val (type, json) = when (tracking) {
            is Tracking -> {
                // The stored content is the Moshi JSON of the event, sent later as is by
                // sendTracking.
                TrackingEntity.Type.TRACKING to trackingAdapter.toJson(tracking)
            }
        }

        Timber.d("[tr] type = $type, json = $json")

        // A failed insert is logged and dropped, so the event is lost rather than retried.
        try {
            val entity = TrackingEntity(type = type, createDate = Instant.now().epochSecond, content = json)
            trackingDao.insertTracking(entity)
        } catch (e: Exception) {
            Timber.e(e, "[tr] failed to save tracking, type = $type, error = ${e.message}")
        }
    }

    private fun scheduleAutoDispatching() {
        // Converts seconds to milliseconds, e.g. 600 becomes 600000 ms.
        val delay = (dispatchInterval * 1000).toLong()
        // Removing first keeps at most one pending runnable, so a repeated call restarts the timer
        // instead of stacking uploads.
        handler.removeCallbacks(dispatchRunnable)
        handler.postDelayed(dispatchRunnable, delay)
    }

    private suspend fun sendTracking(type: TrackingEntity.Type) {
        try {
            // Get tracking from database
            val trackingList = trackingDao.getTracking(type, SEND_TRACKING_LIMIT)
            if (trackingList.isEmpty()) {
                Timber.d("[tr] type = $type, no tracking to dispatch")
                return
            }

            Timber.d("[tr] type = $type, going to dispatch ${trackingList.size} tracking...")

            // Send tracking
            val body = JsonRequestBody.fromTrackingEntity(type, trackingList)
            // The ids are taken from this batch so that exactly these rows are deleted or reset,
            // whatever the result.
            val ids = trackingList.map { it.id }
            apiService.postTracking(body).apply {
                onSuccess {
                    val deleted = trackingDao.deleteTracking(ids)
                    Timber.d("[tr] type = $type, $deleted tracking are sent and deleted successfully")
                }
                onFailure { e ->
                    when (e) {
                        is InvalidParameterException -> {
                            // Rows the server rejects for their parameters are deleted rather than
                            // reset, so they are not sent again.
                            val deleted = trackingDao.deleteTracking(ids)
                            Timber.d("[tr] type = $type, $deleted tracking are deleted because of invalid params")
                        }
                        else -> {
                            // Reset the status of the trackings, so that they can be sent next time
                            val reset = trackingDao.resetStatus(ids)
                            Timber.d("[tr] type = $type, $reset tracking are reset for retry, error: $e")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from the database or request building are logged and swallowed, leaving the
            // dispatch timer unaffected.
            Timber.e("[tr] failed to dispatch tracking, type = $type, error = ${e.message}")
        }
    }

    fun dispatchTracking() {
        ioScope.launch {
            sendTracking(TrackingEntity.Type.TRACKING)
        }
    }

    /**
     * Returns at once; the event is built and stored later on the IO scope.
     */
    fun saveTrackingEvent(event: TrackingEvent) {
        ioScope.launch {
            val t = when (event) {
                TrackingEvent.InteractiveStart -> {
                    trackingBuilder.createInteractiveStart()
                }
                is TrackingEvent.InteractiveTransaction -> {
                    trackingBuilder.createInteractiveTransaction(event.duration)
                }
                is TrackingEvent.LiveStreamStart -> {
                    trackingBuilder.createLiveStreamStart(event.channelId)
                }
                is TrackingEvent.LiveStreamTransaction -> {
                    trackingBuilder.createLiveStreamTransaction(event.channelId, event.duration)
                }
                is TrackingEvent.ContentViewed -> {
                    trackingBuilder.createContentViewed(event.article)
                }
            }
            insertTracking(t)
        }
    }

    fun setDispatchMode(value: DispatchMode) {
        // Only the interval changes here; a runnable already posted keeps its old delay until the
        // next scheduleAutoDispatching.
        dispatchMode = value

        // Reads the config synchronously on the caller's thread, including during construction.
        val appConfig = appConfigRepository.getAppConfig()
        dispatchInterval = when (value) {
            DispatchMode.LIVE -> appConfig.liveTrackingInterval
            DispatchMode.INTERACTIVE -> appConfig.interactiveTrackingInterval
        }
    }
}
