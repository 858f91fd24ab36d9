/*
 * An alarm settings screen that inflates its preferences from an XML resource, passes each user
 * edit to a view model shared with the parent fragment, and writes that view model's uiState back
 * onto the widgets. Edits go one way through change and click listeners into the view model, and
 * state comes back through collectors started in subscribeUi, so each widget shows what the view
 * model holds. The preference fields are lazy lookups by key, so they must first be read after
 * onCreatePreferences has loaded the resource; onViewCreated runs setupPreferences and subscribeUi
 * after that point.
 */
package cn.pritanor.android.ui.settings

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlarmSettingsPreferenceFragment : Hilt_AlarmSettingsPreferenceFragment() {

    /**
     * Each lookup yields null when the key is absent from the resource, and lazy caches that first
     * result, so every use below goes through a null-safe call.
     */
    private val onOffPreference by lazy { findPreference<SwitchPreferenceCompat>("alarm_on_off") }
    private val channelPreference by lazy { findPreference<ListPreference>("channel") }
    private val dayOfWeekPreference by lazy { findPreference<MultiSelectListPreference>("day_of_week") }
    private val timePreference by lazy { findPreference<Preference>("time") }
    private val durationPreference by lazy { findPreference<ListPreference>("duration") }
    private val volumePreference by lazy { findPreference<SeekBarPreference>("volume") }

    /**
     * The view model is scoped to the parent fragment, so this screen and its parent share one
     * instance; requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: AlarmSettingsViewModel by viewModels({ requireParentFragment() })

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.alarm_preferences, rootKey)
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState).apply {
            // With no item animator, rows redraw in place when the collectors change their values
            // or summaries.
            itemAnimator = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPreferences()

        subscribeUi()
    }

    private fun setupPreferences() {
        // Returning true lets the preference store and show the new value, while false rejects it
        // and leaves the widget unchanged; a value of an unexpected type is rejected.
        onOffPreference?.setOnPreferenceChangeListener { _, value ->
            if (value is Boolean) {
                viewModel.onEnabled(value)
                return@setOnPreferenceChangeListener true
            }
            return@setOnPreferenceChangeListener false
        }
        channelPreference?.setOnPreferenceChangeListener { _, value ->
            if (value is String) {
                viewModel.onChannelSelected(value)
                return@setOnPreferenceChangeListener true
            }
            return@setOnPreferenceChangeListener false
        }
        dayOfWeekPreference?.setOnPreferenceChangeListener { _, value ->
            if (value is Set<*>) {
                // The set holds strings, and entries that do not parse as integers are dropped, so
                // {"1", "3", "x"} passes 1 and 3 to the view model.
                @Suppress("UNCHECKED_CAST")
                viewModel.onDayOfWeekSelected((value as Set<String>).mapNotNull { it.toIntOrNull() })
                return@setOnPreferenceChangeListener true
            }
            return@setOnPreferenceChangeListener false
        }
        timePreference?.setOnPreferenceClickListener {
            showAlarmTimeDialog()
            true
        }
        // The list value arrives as a string, so "15" passes 15, while a non-numeric entry is
        // rejected and not stored.
        durationPreference?.setOnPreferenceChangeListener { _, value ->
            (value as? String)?.toIntOrNull()?.let {
                viewModel.onDurationSelected(it)
                return@setOnPreferenceChangeListener true
            }
            return@setOnPreferenceChangeListener false
        }
        // The seek bar is hidden when the volume is fixed, and its upper bound is the device
        // maximum, so any selectable position stays within the device range.
        volumePreference?.isVisible = !viewModel.isVolumeFixed
        volumePreference?.max = viewModel.deviceMaxVolume
        volumePreference?.setOnPreferenceChangeListener { _, value ->
            (value as? Int)?.let {
                viewModel.onVolumeSelected(it)
                return@setOnPreferenceChangeListener true
            }
            return@setOnPreferenceChangeListener false
        }
    }

    private fun showAlarmTimeDialog() {
        val is24Hour = DateFormat.is24HourFormat(context)

        // The picker opens at the hour and minute held in dialogValue, in 12- or 24-hour layout
        // according to the device setting.
        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(viewModel.dialogValue.alarmHour)
            .setMinute(viewModel.dialogValue.alarmMinute)
            .setTitleText(R.string.set_alarm_time)

        val picker = builder.build()
        // Only the positive button sends a time; cancelling or dismissing the dialog leaves the
        // alarm time unchanged.
        picker.addOnPositiveButtonClickListener {
            viewModel.onAlarmTimeSelected(picker.hour, picker.minute)
        }
        picker.show(childFragmentManager, "alarm_time_dialog")
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on start, so the widgets pick up the latest state again when the screen
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each field is mapped out and deduplicated on its own, so a widget is set only
                // when its field changes; setting a value in code does not call the change
                // listener, so no edit loop arises.
                launch {
                    viewModel.uiState
                        .map { uiState -> uiState.isEnabled }
                        .distinctUntilChanged()
                        .collect {
                            onOffPreference?.isChecked = it
                        }
                }

                launch {
                    viewModel.uiState
                        .map { uiState -> uiState.channelKey }
                        .distinctUntilChanged()
                        .collect {
                            channelPreference?.value = it
                        }
                }

                launch {
                    // Emissions are deduplicated by summary text, so the selected days are written
                    // only when the summary differs from the previous emission.
                    viewModel.uiState
                        .distinctUntilChangedBy { uiState -> uiState.dayOfWeekSummary }
                        .collect {
                            dayOfWeekPreference?.values = it.dayOfWeek
                            dayOfWeekPreference?.summary = it.dayOfWeekSummary
                        }
                }

                launch {
                    viewModel.uiState
                        .map { uiState -> uiState.alarmTimeSummary }
                        .distinctUntilChanged()
                        .collect {
                            timePreference?.summary = it
                        }
                }

                launch {
                    viewModel.uiState
                        .map { uiState -> uiState.duration }
                        .distinctUntilChanged()
                        .collect {
                            durationPreference?.value = it
                        }
                }

                launch {
                    // As with the days, the seek bar position and summary are written only when
                    // the volume summary text changes.
                    viewModel.uiState
                        .distinctUntilChangedBy { uiState -> uiState.volumeSummary }
                        .collect {
                            volumePreference?.value = it.volume
                            volumePreference?.summary = it.volumeSummary
                        }
                }
            }
        }
    }
}
