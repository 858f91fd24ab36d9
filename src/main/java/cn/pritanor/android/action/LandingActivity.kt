/*
 * A splash screen driven by LandingViewModel's state: a spinner while loading, hand-off of its own
 * launch intent to MainActivity on success, and at most one modal dialog at a time for a network
 * error or an app update. The dialog reference is the only shared state; showDialogOnce() replaces
 * it and onDestroy dismisses it.
 */
package cn.pritanor.android.action

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.pritanor.android.action.databinding.ActivityLandingBinding
import cn.pritanor.android.domain.usecase.ShowAppUpdateDialogUseCase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The splash: LandingViewModel fetches the token and config, checks the version and prefetches
 * data; on success MainActivity opens with whatever this activity was started with.
 */
@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity() {

    @Inject
    lateinit var showAppUpdateDialogUseCase: ShowAppUpdateDialogUseCase

    private val viewModel: LandingViewModel by viewModels()

    private lateinit var binding: ActivityLandingBinding

    /**
     * The last dialog shown; checked before another is shown and dismissed in onDestroy so its
     * window is not leaked.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model starts its init tasks from this lifecycle's onCreate.
        viewModel.observeLifecycle(lifecycle)

        lifecycleScope.launch {
            // Collection stops in onStop and starts again in onStart, so a Success that arrives
            // while stopped is acted on only once the activity is visible again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> render(state) }
            }
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    private fun render(state: SplashUiState) {
        binding.progress.isVisible = state == SplashUiState.Loading
        when (state) {
            SplashUiState.Loading -> Unit
            SplashUiState.Success -> openMainActivity()
            // Retry restarts the init tasks and cancel ends the splash; the dialog cannot be
            // cancelled, so the user has to pick one of the two.
            SplashUiState.Error -> showDialogOnce {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.dialog_title_network_error)
                    .setMessage(R.string.dialog_message_network_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_retry) { _, _ -> viewModel.doInitTasks() }
                    .setNegativeButton(R.string.dialog_cancel) { _, _ -> finish() }
                    .show()
            }
            // A forced update offers no way on; the optional one goes on to prefetch on "later".
            is SplashUiState.AppUpdate -> showDialogOnce {
                // Passes the inverse of isForceUpdate: an optional update (false) sends true, a
                // forced one sends false. The callback moves the view model on to prefetching.
                showAppUpdateDialogUseCase(this, state.storeUrl, !state.isForceUpdate) {
                    viewModel.continueToPrefetchData()
                }
            }
        }
    }

    /**
     * The state is collected again on every start, so a dialog still on screen is not shown twice.
     */
    private fun showDialogOnce(show: () -> AlertDialog) {
        // Both a null dialog and one that was dismissed fail the isShowing check, so in either
        // case a new dialog is shown.
        if (dialog?.isShowing != true) {
            dialog = show()
        }
    }

    /**
     * Hands on this launch's action, data and extras (a link, or the nav deep-link extras of the
     * alarm notification) so MainActivity can act on them.
     */
    private fun openMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            // Copying the action and data keeps a link launch working past the splash; extras are
            // copied only when present.
            action = intent.action
            data = intent.data
            intent.extras?.let { putExtras(it) }
        }
        startActivity(mainIntent)
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
