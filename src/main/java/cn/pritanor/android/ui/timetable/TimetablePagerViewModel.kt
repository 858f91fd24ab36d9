/*
 * Holds the timetable pager state for one selected channel. The selected channel id feeds, through
 * flatMapLatest, the repository's stream of schedule dates, so switching channels drops the
 * previous stream. Each pair of channel id and dates becomes a TimetablePagerUiState with
 * formatted dates and an accessibility description. After observeLifecycle registers this object,
 * onCreate starts a refresh and onResume may record a screen view.
 */
package cn.pritanor.android.ui.timetable

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.ChannelKey
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.domain.usecase.FormatLocalizedWeekDayUseCase
import cn.pritanor.android.domain.usecase.FormatTimetableDateUseCase
import cn.pritanor.android.domain.usecase.GetTimetablesAccessibilityUseCase
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimetablePagerViewModel(
    private val timetableRepository: TimetableRepository,
    private val formatTimetableDateUseCase: FormatTimetableDateUseCase,
    private val formatLocalizedWeekDayUseCase: FormatLocalizedWeekDayUseCase,
    private val getTimetablesAccessibilityUseCase: GetTimetablesAccessibilityUseCase,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), DefaultLifecycleObserver {

    /** 下拉刷新 UI State. */
    private val _isRefreshingStream = MutableStateFlow(false)

    /**
     * This is the same instance as the private flow, so the flag changes made by refresh show up
     * here.
     */
    val isRefreshingStream: MutableStateFlow<Boolean> = _isRefreshingStream

    /** 选择 Channels. */
    val selectedChannelId = MutableStateFlow(CHANNEL_LIST.first())

    /** 获取时间表日期. */
    @Suppress("OPT_IN_USAGE")
    private val scheduleDatesStream = selectedChannelId.flatMapLatest { channelId -> 
        timetableRepository.getScheduleDatesStream(channelId) 
    }

    /** 时间表 UI State. */
    val uiState: StateFlow<TimetablePagerUiState> = combine(
        selectedChannelId, scheduleDatesStream
    ) { channelId, dates ->
        TimetablePagerUiState(
            scheduleDates = dates,
            formattedDates = dates.map({ day -> 
                formatTimetableDateUseCase(day) 
            }),
            timetableAccessibilityDesc = getTimetablesAccessibilityUseCase(
                channelId, dates
            )
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TimetablePagerUiState(),
    )

    /**
     * The click is tracked only for the channel ids 1, 2 and 4, each mapped to its own ChannelKey;
     * the day is sent as a localized weekday.
     */
    fun logTimetableClickEvent(dayString: String) {
        val formattedWeekDay = formatLocalizedWeekDayUseCase(dayString)
        // Channel ids as listed in CHANNEL_LIST
        val event = when (selectedChannelId.value) {
            1 -> ChannelKey.KEY_881.key
            2 -> ChannelKey.KEY_903.key
            // Every "am" substring is removed from this key before it is sent.
            4 -> ChannelKey.KEY_AM864.key.replace("am", "")
            else -> null
        }
        // Any other channel id gives null, so no event is tracked.
        event?.let { 
            analyticsManager.trackEventProgramListClick(channelKey = it, date = formattedWeekDay) 
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // This is a non-forced refresh, and it runs only if observeLifecycle was called before the
        // owner was created.
        refresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The screen view is recorded on each resume for which shouldTrackScreen returns true.
        if (shouldTrackScreen()) {
            analyticsManager.trackScreenProgramSchedule()
        }
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun onChannelIdSelected(channelId: Int) {
        selectedChannelId.value = channelId
    }

    /**
     * The call returns at once because the work runs in viewModelScope. The refreshing flag stays
     * true until requestTimetables returns.
     */
    fun refresh(isForced: Boolean = false) {
        viewModelScope.launch {
            _isRefreshingStream.value = true
            timetableRepository.requestTimetables(isForced)
            _isRefreshingStream.value = false
        }
    }

    companion object {

        /**
         * The first entry, 1, is the channel selected at start, and the when branches in
         * logTimetableClickEvent use these same ids.
         */
        val CHANNEL_LIST = listOf(1, 2, 4)
    }
}
