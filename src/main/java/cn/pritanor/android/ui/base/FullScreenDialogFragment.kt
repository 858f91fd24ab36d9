/*
 * Full-screen dialog base using the full-screen dialog theme, which on start lets the dialog
 * window draw behind the system bars when the context allows edge-to-edge.
 */
package cn.pritanor.android.ui.base

import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import cn.pritanor.android.R
import cn.pritanor.android.extension.isEdgeToEdgeAllowed

abstract class FullScreenDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {

    protected open fun initViewsForEdgeToEdge() {
        val context = requireContext()
        if (context.isEdgeToEdgeAllowed()) {
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
        }
    }

    override fun getTheme(): Int = R.style.AppTheme_Dialog_FullScreen

    override fun onStart() {
        // Runs in onStart because the dialog window exists only after the dialog has been created.
        super.onStart()
        initViewsForEdgeToEdge()
    }
}
