/*
 * Shows the alarm settings dialog, with its layout taken from the inflated binding and its state
 * held in AlarmSettingsViewModel. Its theme style is applied when it is created and swapped for
 * another when it is destroyed. Cancel closes it by popping the back stack. Confirm tells the view
 * model, checks battery optimization when the alarm is enabled, and then closes.
 */
package cn.pritanor.android.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentAlarmSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlarmSettingsDialogFragment : Hilt_AlarmSettingsDialogFragment<FragmentAlarmSettingsBinding>() {
    private val viewModel by viewModels<AlarmSettingsViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmSettingsBinding =
        FragmentAlarmSettingsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This restyles the host context's theme, which the activity shares, so onDestroy must
        // apply the Material3 style back.
        requireContext().theme.applyStyle(R.style.Theme_PritaNorAction, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().theme.applyStyle(R.style.Theme_PritaNorAction_Material3, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the dialog not cancelable, back presses and outside taps do not close it; only the
        // two buttons dismiss it.
        dialog?.setCancelable(false)

        setupDialogButtons()
    }

    private fun setupDialogButtons() {
        binding.cancelButton.setOnClickListener {
            dismissByPoppingBackStack()
        }

        binding.confirmButton.setOnClickListener {
            viewModel.onConfirmButtonClicked()
            // This runs after the view model has handled the confirm, so the enabled check reads
            // the state left by that call.
            checkBatteryOptimizationForAlarm()
            dismissByPoppingBackStack()
        }

        binding.testingButton.visibility = View.GONE
    }

    private fun checkBatteryOptimizationForAlarm() {
        if (!viewModel.isAlarmEnabled) {
            return
        }

        val context = requireContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The result is queried but not acted upon
        val isInIgnoringBatteryOptimizations =
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    companion object
}
