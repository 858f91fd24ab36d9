/*
 * Dialog base class that inflates a view binding through the subclass-supplied inflater and clears
 * it when the view is destroyed, plus a dismiss helper that prefers the navigation back stack.
 */
package cn.pritanor.android.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding>() : DialogFragment() {

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView; isViewBindingAvailable tells
     * which case applies.
     */
    protected val binding: VB
        get() = _binding!!

    val isViewBindingAvailable: Boolean
        get() = _binding != null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    protected fun dismissByPoppingBackStack() {
        try {
            val navController = findNavController()
            val latestBackStackEntryId = navController.currentBackStackEntry?.id
            // Pops only when the current back stack entry id equals this fragment's tag; otherwise
            // a plain dismiss.
            if (latestBackStackEntryId == tag) {
                navController.popBackStack()
            } else {
                dismiss()
            }
        } catch (e: IllegalStateException) {
            dismiss()
        }
    }
}
