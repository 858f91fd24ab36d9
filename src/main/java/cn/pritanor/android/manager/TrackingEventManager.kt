/*
 * Records viewing-tracking events as JSON rows in a local table and uploads them to the server in
 * batches. Single snapshot events come from saveTracking and saveArticleTracking. Timed
 * transaction events come from doTrackingTransaction, which stamps a start time and then saves a
 * record with an elapsed duration every minute until it is stopped. A main-looper Handler drives
 * two self-rescheduling loops, auto-dispatch and transaction, while the private mutable fields
 * hold the shared state. Those fields are read and written from both the main thread and IO
 * coroutines.
 */
package cn.pritanor.android.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.WorkerThread
import cn.pritanor.android.action.Application
import cn.pritanor.android.database.dao.TrackingDao
import cn.pritanor.android.database.entity.Tracking
import cn.pritanor.android.log.AppLogger
import cn.pritanor.android.retrofit.common.ApiUtils
import cn.pritanor.android.retrofit.response.ChannelBean
import cn.pritanor.android.retrofit.response.restful.DummyResponse
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean
import cn.pritanor.android.retrofit.response.restful.bean.TrackingBean
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException
import cn.pritanor.android.retrofit.utils.GsonUtils
import cn.pritanor.android.retrofit.utils.MyRequestBody
import cn.pritanor.android.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

object TrackingEventManager {

    private val mTrackingDao: TrackingDao = Application.getInstance().database.trackingDao()
    private var isTrackingInteractive = false
    /**
     * Starts at 600 seconds and is replaced after each dispatch by the configured interval for the
     * current mode.
     */
    private var autoDispatchInterval = 600 // seconds
    private var autoDispatchRequesting = false
    private var transactionRequesting = false
    /**
     * Elapsed-realtime milliseconds of the last duration checkpoint, or null when no transaction
     * is running.
     */
    private var mTimeCheck: Long? = null
    /**
     * Latest channel from updateChannel. Snapshot events read it at save time.
     */
    private var mChannel: ChannelBean? = null
    /**
     * Channel id captured when a transaction starts, so that later channel changes do not alter
     * the transaction's records.
     */
    private var mChannelId: Int? = null

    @JvmStatic
    fun getInstance() = this

    @WorkerThread
    private fun addToDatabase(bean: TrackingBean) {
        val json = GsonUtils.toJson(bean)
        val tracking = Tracking(1, json, 0)
        mTrackingDao.insert(tracking)
    }

    @WorkerThread
    private suspend fun dispatchTracking() = withContext(Dispatchers.IO) {
        // Takes at most 100 rows per call, so a larger backlog drains over several dispatch
        // cycles.
        val list = mTrackingDao.fetchListForDispatch(1, 100)
        if (list.isNullOrEmpty()) {
            AppLogger.d("TrackingEventManager: dispatchTracking, no data to upload")
            return@withContext
        }
        // Each row's content is already a JSON object, so the batch is joined as text rather than
        // re-serialized.
        val json = getJson("tracking", list)
        val callback = object : BaseCallback<DummyResponse>() {
            override fun onFailure(exception: RetrofitException) {
                super.onFailure(exception)
                // A rejected-parameter response deletes the batch just as success does, so those
                // rows are not sent again. Any other failure keeps the rows through doFinal's
                // update.
                if (exception.isServerInvalidParam()) {
                    doFinal(list, true)
                } else {
                    doFinal(list, false)
                }
            }

            override fun onSuccess(dummy: DummyResponse) {
                doFinal(list, true)
            }
        }
        callback.log(false)
        val api = ApiUtils.getApiInterface()
        val body = MyRequestBody.getBody(json)
        // enqueue returns at once, so dispatchTracking finishes before the response arrives. The
        // callback settles the rows later.
        api.postTracking(body).enqueue(callback)
    }

    private val handler: Handler by lazy {
        // Every runnable posted here runs on the main thread, and the IO work switches context
        // inside the suspend functions.
        Handler(Looper.getMainLooper())
    }

    private val autoDispatchRunnable = object : Runnable {
        override fun run() {
            doAutoDispatchRepeatedly()
        }
    }

    private val trackingTransactionRunnable = object : Runnable {
        override fun run() {
            doTrackingTransactionRepeatedly()
        }
    }

    /**
     * One cycle is dispatch, interval refresh, then reschedule. The next delay uses the refreshed
     * interval, so with 600 seconds the next run comes 600000 ms later.
     */
    private fun doAutoDispatchRepeatedly() {
        MainScope().launch {
            dispatchTracking()
            updateAutoDispatchInterval()
            handler.postDelayed(autoDispatchRunnable, autoDispatchInterval * 1000L)
        }
    }

    @WorkerThread
    private fun doFinal(list: List<Tracking>, removeRecord: Boolean) {
        // Runs in the background because the DAO calls block.
        GlobalScope.launch {
            if (removeRecord) {
                mTrackingDao.delete(list)
            } else {
                mTrackingDao.update(0, getIds(list))
            }
        }
    }

    private fun doTrackingTransactionRepeatedly() {
        MainScope().launch {
            saveTrackingTransaction()
            handler.postDelayed(trackingTransactionRunnable, 1 * 60 * 1000L )
        }
    }

    private fun foundProgramId(bean: TrackingBean, channelId: Int?) {
        if(channelId == null) return
        val primaryProgramId = getLiveProgramId(channelId)
        if (primaryProgramId != null) {
            bean.setProgramId(primaryProgramId)
        }
    }

    private fun getDuration(): Int? {
        if (mTimeCheck != null) {
            val currentTimeCheck = SystemClock.elapsedRealtime()
            // The elapsed milliseconds are rounded to whole seconds. For example, with a
            // checkpoint of 1000 and a current value of 61499, the result is 60.499, which rounds
            // to 60. The checkpoint then moves to now, so each record covers only the time since
            // the previous one.
            val duration = ((currentTimeCheck - mTimeCheck!!).toDouble() / 1000).roundToInt()
            mTimeCheck = currentTimeCheck
            return duration
        }
        return null
    }

    private fun getIds(list: List<Tracking>): List<Int> {
        val ids = mutableListOf<Int>()
        for (t in list) {
            ids.add(t.id)
        }
        return ids
    }

    private fun getJson(name: String, list: List<Tracking>): String {
        val jsonList = mutableListOf<String>()
        for (t in list) {
            jsonList.add(t.content)
        }
        // With name "tracking" and contents {"a":1} and {"b":2}, the result is
        // {"tracking":[{"a":1},{"b":2}]}.
        return "{"+'"'+ name +'"'+":[" + jsonList.joinToString(",") + "]}"
    }

    private fun getLiveProgramId(channelId: Int?): Int? {
        if (channelId == null) {
            return null
        }
        // Null when the timetable has no current entry for the channel.
        return TimeTableManager.getInstance().getCurrentTimetable(channelId)?.programId
    }

    /**
     * The value is in seconds. The auto-dispatch loop multiplies it by 1000.
     */
    private fun getTrackingInterval(): Int {
        return if (isTrackingInteractive) {
            AppConfigManager.getInstance().interactiveTrackingInterval
        } else {
            AppConfigManager.getInstance().liveTrackingInterval
        }
    }

    private suspend fun saveArticleTrackingSuspend(bean: ArticleBean) {
        // The article supplies its own program id, so saveTrackingToDatabase is later called
        // without a channel and skips the timetable lookup.
        val trackingBuilder = TrackingBean.Builder()
            .contentId(bean.contentId)
            .contentType(bean.contentType)
            .programId(bean.programId)
            .trackingType(
                if (CheckingManager.getInstance().isTimeSynced) {
                    // The type code depends only on whether the clock is synced.
                    300
                } else {
                    310
                }
            )
        try {
            // build may throw. The exception is logged and the event is dropped.
            val tracking = trackingBuilder.build()
            saveTrackingToDatabase(tracking, null)
        } catch (e: Exception) {
            AppLogger.e(e, "TrackingEventManager: save article tracking into database exception")
        }
    }

    private suspend fun saveTrackingSuspend() {
        val trackingBuilder = TrackingBean.Builder()
        if (isTrackingInteractive) {
            trackingBuilder.mediaType(2)
                .trackingType(
                    if (CheckingManager.getInstance().isTimeSynced) {
                        102
                    } else {
                        112
                    }
                )
            val tracking = trackingBuilder.build()
            saveTrackingToDatabase(tracking, null)
        } else {
            // Uses the channel current at save time, not the one captured for a transaction.
            // Without it, nothing is saved.
            val channelId = mChannel?.trackingChannelId
            if (channelId == null) {
                AppLogger.w("TrackingEventManager: no channel id for tracking")
                return
            }
            trackingBuilder.mediaType(1)
                .channelId(channelId)
                .trackingType(
                    if (CheckingManager.getInstance().isTimeSynced) {
                        100
                    } else {
                        110
                    }
                )
            val tracking = trackingBuilder.build()
            saveTrackingToDatabase(tracking, channelId)
        }
    }

    @WorkerThread
    private suspend fun saveTrackingToDatabase(bean: TrackingBean, channelId: Int?) = withContext(Dispatchers.IO) {
        if (channelId == null) {
            addToDatabase(bean)
        } else {
            // Overwrites the program id only when the timetable has a current entry, and otherwise
            // leaves whatever the builder held.
            foundProgramId(bean, channelId)
            addToDatabase(bean)
        }
    }

    private suspend fun saveTrackingTransaction() = withContext(Dispatchers.IO) {
        // Does nothing unless a transaction was started, so a stray runnable or call saves no
        // record.
        if (transactionRequesting) {
            val trackingBuilder = TrackingBean.Builder()
            if (isTrackingInteractive()) {
                trackingBuilder.mediaType(2)
                    .duration(getDuration())
                    .trackingType(
                        if (CheckingManager.getInstance().isTimeSynced) {
                            103
                        } else {
                            113
                        }
                    )
                val tracking = trackingBuilder.build()
                saveTrackingToDatabase(tracking, null)
            } else {
                // Reads the id captured at start, so a channel switch mid-transaction does not
                // relabel its duration.
                val channelId = mChannelId
                if (channelId == null) {
                    AppLogger.w("TrackingEventManager: no channel id for tracking transaction")
                    return@withContext
                }
                trackingBuilder.mediaType(1)
                    .channelId(channelId)
                    .duration(getDuration())
                    .trackingType(
                        if (CheckingManager.getInstance().isTimeSynced) {
                            101
                        } else {
                            111
                        }
                    )
                val tracking = trackingBuilder.build()
                saveTrackingToDatabase(tracking, channelId)
            }
        }
    }

    private fun startTrackingTransaction() {
        transactionRequesting = true
        // Sets the first duration baseline. The first saved record then covers roughly one minute.
        mTimeCheck = SystemClock.elapsedRealtime()
        if (!isTrackingInteractive) {
            // Interactive transactions carry no channel, so mChannelId stays null for them.
            mChannelId = mChannel?.trackingChannelId
        }
        // every minute after 1 minute
        handler.postDelayed(trackingTransactionRunnable, 1 * 60 * 1000L)
    }

    private fun stopTrackingTransaction() {
        handler.removeCallbacks(trackingTransactionRunnable)
        transactionRequesting = false
        // Clearing these means a later saveTrackingTransaction call produces nothing until the
        // next start.
        mTimeCheck = null
        mChannelId = null
    }

    private fun updateAutoDispatchInterval() {
        val duration = getTrackingInterval()
        if (autoDispatchInterval != duration) {
            autoDispatchInterval = duration
        }
    }

    @WorkerThread
    suspend fun clearOldTracking(): Unit = withContext(Dispatchers.IO) {
        mTrackingDao.removeExpired(DateUtils.getMonthAgo(-1))
        mTrackingDao.removeStatus(1)
    }

    fun doTrackingTransaction(isStart: Boolean) {
        MainScope().launch {
            // The closing record is saved before stopping, because stopTrackingTransaction clears
            // the checkpoint and channel id that the save reads. Calling with true while running
            // therefore closes the old transaction and opens a new one.
            if (transactionRequesting) {
                saveTrackingTransaction()
                stopTrackingTransaction()
            }
            if (isStart) {
                startTrackingTransaction()
            }
        }
    }

    fun isTrackingInteractive() : Boolean {
        return isTrackingInteractive
    }

    fun saveArticleTracking(articleBean: ArticleBean) {
        GlobalScope.launch {
            saveArticleTrackingSuspend(articleBean)
        }
    }

    fun saveTracking() {
        GlobalScope.launch {
            saveTrackingSuspend()
        }
    }

    fun setTrackingInteractive(isInteractive: Boolean) {
        isTrackingInteractive = isInteractive
    }

    fun startAutoDispatch() {
        if (!autoDispatchRequesting) {
            autoDispatchRequesting = true
            // A zero delay runs the first dispatch on the next main-loop turn. The flag keeps a
            // second call from starting a parallel chain.
            handler.postDelayed(autoDispatchRunnable, 0L)
        }
    }

    fun stopAll() {
        // Removes every pending runnable on the handler, which covers both the auto-dispatch and
        // the transaction loops. It resets the auto-dispatch flag so that startAutoDispatch can
        // restart.
        handler.removeCallbacksAndMessages(null)
        autoDispatchRequesting = false
    }

    fun stopAutoDispatch() {
        if (autoDispatchRequesting) {
            autoDispatchRequesting = false
            handler.removeCallbacks(autoDispatchRunnable)
        }
    }

    fun updateChannel(channel: ChannelBean?) : Boolean {
        mChannel = channel
        // Returns false only when a channel is set, a transaction channel was captured, and the
        // two ids match. For example, channel id 5 against a captured 5 gives false, while 5
        // against 7, or no captured id, gives true.
        return !(mChannel != null && mChannelId != null && mChannel?.trackingChannelId == mChannelId)
    }
}
