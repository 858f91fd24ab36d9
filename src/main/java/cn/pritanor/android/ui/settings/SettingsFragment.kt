/*
 * Inflates FragmentSettingsBinding and places a SettingsPreferenceFragment in its container view
 * through the child fragment manager. The child is only added when the container holds no fragment
 * yet.
 */
package cn.pritanor.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import cn.pritanor.android.action.databinding.FragmentSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The settings screen (the nav destination of showSetting): it hosts SettingsPreferenceFragment,
 * whose preference clicks navigate with this destination's actions (SettingsFragmentDirections).
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment<FragmentSettingsBinding>() {

    /**
     * FragmentSettingsBinding::inflate fits the (inflater, parent, attachToParent) shape this
     * property asks for.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding
        get() = FragmentSettingsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view keeps the preference fragment the child fragment manager restored.
        if (childFragmentManager.findFragmentById(binding.fragmentContainerView.id) == null) {
            // commit is asynchronous, so the child fragment appears after onViewCreated returns,
            // not during it.
            childFragmentManager.commit {
                replace(binding.fragmentContainerView.id, SettingsPreferenceFragment())
            }
        }
    }
}
