/*
 * Builds the settings screen from the prefs XML resource and connects each row to analytics
 * events, view model updates, in-app navigation or system settings screens. Preferences are looked
 * up by key lazily, so they resolve only after onCreatePreferences has inflated the hierarchy.
 * onViewCreated then attaches the listeners and starts collecting view model streams. Change
 * listeners push user choices into the view model, and the collectors write the view model's state
 * back into row values, summaries, icons and switch states. The battery row's summary is
 * recomputed on every resume.
 */
package cn.pritanor.android.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.WebViewData
import cn.pritanor.android.domain.usecase.GetThemeModeNameUseCase
import cn.pritanor.android.extension.openBatterySettings
import cn.pritanor.android.extension.openNotificationSettings
import cn.pritanor.android.manager.UserConsentManager
import cn.pritanor.android.util.AccessibilityUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsPreferenceFragment : Hilt_SettingsPreferenceFragment() {

  private val viewModel: SettingsViewModel by viewModels()

  @Inject
  lateinit var analyticsManager: AnalyticsManager

  @Inject
  lateinit var getThemeModeNameUseCase: GetThemeModeNameUseCase

  @Inject
  lateinit var userConsentManager: UserConsentManager

  @Inject
  lateinit var accessibilityUtils: AccessibilityUtils

  /**
   * findPreference returns null when a key is absent from the inflated XML, so each row is
   * nullable and every use goes through a safe call; a missing row is skipped instead of crashing.
   */
  private val themePreference: ListPreference? by lazy { findPreference("theme") }

  private val alarmPreference: Preference? by lazy { findPreference("alarm") }

  private val sleepTimerPreference: Preference? by lazy { findPreference("sleep_timer") }

  private val fontSizePreference: Preference? by lazy { findPreference("font_size") }

  private val handleOverlapPreference: SwitchPreferenceCompat? by lazy {
    findPreference("handle_overlap")
  }

  private val notificationPreference: Preference? by lazy { findPreference("push_notification") }

  private val batteryPreference: Preference? by lazy { findPreference("battery_optimization") }

  private val contactUsPreference: Preference? by lazy { findPreference("contact_us") }

  private val tncPreference: Preference? by lazy { findPreference("tnc") }

  private val euGdprPreference: Preference? by lazy { findPreference("eu_gdpr") }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.prefs, rootKey)
  }

  override fun onCreateRecyclerView(
      inflater: LayoutInflater,
      parent: ViewGroup,
      savedInstanceState: Bundle?
  ): RecyclerView =
      super.onCreateRecyclerView(inflater, parent, savedInstanceState).apply {
        // Turn off the flash animation when refreshing RecyclerView.
        itemAnimator = null
      }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back from the system battery screen opened by the
    // battery row shows the current exemption state.
    updateBatteryPreferenceSummary()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This passes the fragment's own lifecycle, not the view lifecycle used by subscribeUi.
    viewModel.observeLifecycle(lifecycle)
    setupPreferences()
    subscribeUi()
  }

  private fun setupPreferences() {
    themePreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingsChangeTheme()
      // Returning false lets the list preference carry on with its default handling and open its
      // choice dialog; this listener only logs the tap.
      false
    }
    themePreference?.setOnPreferenceChangeListener { _, newValue ->
      if (newValue !is String) return@setOnPreferenceChangeListener false
      // List values arrive as strings. A non-string or non-numeric value returns false, which
      // rejects the change so nothing is stored. For example, "2" passes 2 both to the theme name
      // lookup and to updateThemeMode.
      val themeInt = newValue.toIntOrNull() ?: return@setOnPreferenceChangeListener false
      analyticsManager.trackEventSettingsThemeSelect(getThemeModeNameUseCase(themeInt))
      viewModel.updateThemeMode(themeInt)
      true
    }
    alarmPreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingsAlarm()
      SettingsFragmentDirections.showAlarmSettings().apply {
        // navigate runs inside apply with the directions object as this; returning true marks the
        // click as handled.
        findNavController().navigate(this)
      }
      true
    }
    sleepTimerPreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingsSleep()
      // As with the theme row, false keeps the list dialog opening after the tap is logged.
      false
    }
    sleepTimerPreference?.setOnPreferenceChangeListener { _, newValue ->
      if (newValue !is String) return@setOnPreferenceChangeListener false
      (newValue.toIntOrNull() ?: return@setOnPreferenceChangeListener false)
          .let {
            // The list value is in minutes. 0 stops the timer, and any other value is multiplied
            // by 60, so "15" starts the timer with 900 and logs 15.
            if (it == 0) {
              viewModel.stopSleepTimer()
              analyticsManager.trackEventSleepTimerStop()
            } else {
              viewModel.startSleepTimer(it * 60)
              analyticsManager.trackEventSleepTimer(it)
            }
          }
      true
    }
    fontSizePreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingsChangeText()
      SettingsFragmentDirections.showChangeText().apply {
        findNavController().navigate(this)
      }
      true
    }
    handleOverlapPreference?.setOnPreferenceChangeListener { _, newValue ->
      if (newValue !is Boolean) return@setOnPreferenceChangeListener false
      analyticsManager.trackEventSettingAudio(newValue)
      viewModel.updateShouldHandleOverlap(newValue)
      true
    }
    notificationPreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingNotification()
      context?.openNotificationSettings()
      true
    }
    batteryPreference?.setOnPreferenceClickListener {
      context?.openBatterySettings()
      true
    }
    contactUsPreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingContactUs()
      SettingsFragmentDirections.showContactUs().apply {
        findNavController().navigate(this)
      }
      true
    }
    tncPreference?.setOnPreferenceClickListener {
      analyticsManager.trackEventSettingTnC()
      // A new WebViewData is built on each tap and handed to the terms screen as its navigation
      // argument.
      WebViewData(
          type = WebViewData.Type.TNC,
          url = "https://www.broadcaster.example/main/projects/" +
              "app/app_clause.html",
          adUnitId = "/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER"
      ).let { webViewData ->
        SettingsFragmentDirections.showTnc(webViewData).apply {
          findNavController().navigate(this)
        }
      }
      true
    }
    // This choice is made once per view creation. When privacy options are not required, the GDPR
    // row is hidden and gets no listener. Otherwise a tap revokes consent through the host
    // activity, and requireActivity throws if the fragment is detached.
    if (userConsentManager.isPrivacyOptionsRequired()) {
      euGdprPreference?.setOnPreferenceClickListener {
        analyticsManager.trackEventSettingGdprMessages()
        userConsentManager.revokeConsent(requireActivity())
        true
      }
    } else {
      euGdprPreference?.isVisible = false
    }
  }

  private fun subscribeUi() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collectors run only while the view is at least started; they are cancelled on stop and
      // relaunched on start. Each stream gets its own child coroutine, so one suspended collect
      // does not block the others.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.currentThemeModeStream
              .collect { themePreference?.value = it.value.toString() }
        }
        launch {
          viewModel.alarmSetupStream.collect {
            alarmPreference?.summary = it.alarmStatus
            // The enabled flag picks the ringing icon; otherwise the plain alarm icon is shown.
            alarmPreference?.setIcon(if (it.isEnabled) {
              R.drawable.ic_alarm_ringing_24dp
            } else {
              R.drawable.ic_alarm_24dp
            })
          }
        }
        launch {
          viewModel.sleepTimerDurationStream
              .collect {
                // The accessibility check runs for each emitted duration, so a change in
                // accessibility state only shows up on the next emission.
                sleepTimerPreference?.summary = if (accessibilityUtils.isAccessibilityEnabled()) {
                  it.accessibilityString
                } else {
                  it.displayString
                }
              }
        }
        launch {
          viewModel.shouldHandleOverlapStream
              .collect { handleOverlapPreference?.isChecked = it }
        }
        launch {
          viewModel.fontSizeDescriptionStream
              .collect { fontSizePreference?.summary = it }
        }
      }
    }
  }

  private fun updateBatteryPreferenceSummary() {
    // When isIgnoringBatteryOptimizations returns true, takeIf keeps it and it maps to
    // battery_optimized. False becomes null and falls through the elvis to battery_not_optimized.
    batteryPreference?.summary =
        requireContext().run {
          (getSystemService(Context.POWER_SERVICE) as PowerManager)
              .isIgnoringBatteryOptimizations(packageName)
              .takeIf { it }
              ?.let { resources.getString(R.string.battery_optimized) }
              ?: resources.getString(R.string.battery_not_optimized)
        }
  }
}
