/*
 * Keeps channel timetables in the local database and refreshes them from the API. Every read goes
 * to the DAO and maps entities to the domain type; getCurrentTimetable looks up by server time
 * rather than the device clock. requestTimetables asks the rate limiter first, then replaces all
 * stored rows with the API result and emits on triggeringStream. On failure it logs and resets the
 * limiter key.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Timetable
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.TimetableDao
import cn.pritanor.android.data.source.local.database.entity.TimetableEntity
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class TimetableRepository(
    private val apiService: ApiService,
    private val timetableDao: TimetableDao,
    private val serverTimeRepository: ServerTimeRepository,
    private val rateLimiter: RateLimiter,
) {
    /**
     * With no replay or buffer, an emit waits until current collectors take it, and is simply lost
     * when nobody is collecting.
     */
    private val _triggeringStream = MutableSharedFlow<Unit>()
    val triggeringStream: SharedFlow<Unit> = _triggeringStream.asSharedFlow()

    suspend fun getCurrentTimetable(channelId: Int): Timetable? =
        getTimetable(channelId, serverTimeRepository.getCurrentTime())

    fun getScheduleDatesStream(channelId: Int): Flow<List<String>> =
        timetableDao.getScheduleDatesStream(channelId)

    suspend fun getTimetable(channelId: Int, timestamp: Long): Timetable? =
        timetableDao.getTimetable(channelId, timestamp)?.toDomain()

    suspend fun getTimetables(channelId: Int, scheduleDate: String): List<Timetable> =
        timetableDao.getTimetables(channelId, scheduleDate).map(TimetableEntity::toDomain)

    fun getTimetablesStream(channelId: Int, scheduleDate: String): Flow<List<Timetable>> =
        timetableDao.getTimetablesStream(channelId, scheduleDate).mapToDomain()

    suspend fun requestTimetables(isForced: Boolean) {
        // Returns without calling the API when the limiter refuses the KEY_TIMETABLE fetch;
        // isForced is passed straight through.
        if (!rateLimiter.shouldFetch(
                "KEY_TIMETABLE",
                isForced = isForced
            )
        ) return
        val result = apiService.getTimetable()
        result.onSuccess {
            val timetableList = it.timetable
                .map { timetable -> timetable.toEntity() }
            // Deletes and inserts in one DAO call, so the old schedule is replaced outright rather
            // than merged.
            timetableDao.deleteAndInsertAll(timetableList)
            triggerDisplayUpdate()
        }.onFailure {
            Timber.e("failed to get timetable, error: $it")
            // Resets the same key checked above, clearing what the limiter recorded for this
            // failed attempt.
            rateLimiter.reset("KEY_TIMETABLE")
        }
    }

    suspend fun triggerDisplayUpdate() {
        _triggeringStream.emit(Unit)
    }
}
