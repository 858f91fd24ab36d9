/*
 * Shows one channel's timetable for a date as a scrolling list. newInstance puts the channel id
 * and date into the fragment arguments. onViewCreated creates the adapter and collects the view
 * model's UI state while the view is at least STARTED. Each emission submits the item list and,
 * when a current index is present, scrolls to it. Each resume asks the view model to update the
 * display, and onDestroyView detaches the adapter.
 */
package cn.pritanor.android.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cn.pritanor.android.action.databinding.FragmentTimetableListBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class TimetableListFragment : Hilt_TimetableListFragment<FragmentTimetableListBinding>() {

    companion object {
        fun newInstance(channelId: Int, scheduleDate: String): TimetableListFragment {
            val fragment = TimetableListFragment()
            val args = Bundle()
            // Readers must use these exact keys, whose prefixes differ: args_channel_id and
            // arg_schedule_date.
            args.putInt("args_channel_id", channelId)
            args.putString("arg_schedule_date", scheduleDate)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: TimetableListViewModel by viewModels()
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var mAdapter: TimetableListAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTimetableListBinding
        get() = FragmentTimetableListBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化RecyclerView
        mAdapter = TimetableListAdapter()
        binding.recyclerview.adapter = mAdapter

        // 订阅UI状态
        subscribeUi()
    }

    /**
     * 订阅UI状态变化 - 基于生命周期的自动管理
     */
    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so collection stops when the view falls below STARTED
            // and starts again on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect { state ->
                    // 直接使用，无需额外转换
                    mAdapter.submitList(state.timetableItems)
                    // A null index means no scroll, so the user's position is kept; a non-null one
                    // moves the list on every emission, for example index 5 calls
                    // scrollToPosition(5).
                    state.currentTimetableIndex?.let {
                        scrollToPosition(it)
                    }
                }
            }
        }
    }

    /**
     * 更新当前节目信息 - 使用ViewModel统一管理
     */
    private fun updateCurrentProgram() {
        viewModel.triggerDisplayUpdate()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first.
        updateCurrentProgram()
    }

    override fun onDestroyView() {
        // 清理RecyclerView引用，防止内存泄漏
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    /**
     * 滚动到指定位置
     */
    private fun scrollToPosition(position: Int) {
        // The scroll is queued on the UI thread to run after the current callback instead of
        // inside the collector.
        binding.recyclerview.post {
            // Any exception is swallowed, so a failed scroll is skipped without notice.
            try {
                // 检查RecyclerView是否已准备好接受滚动指令
                if (binding.recyclerview.layoutManager != null) {
                    binding.recyclerview.layoutManager?.scrollToPosition(position)
                }
            } catch (e: Exception) {
                // 滚动失败时直接忽略
            }
        }
    }


}
