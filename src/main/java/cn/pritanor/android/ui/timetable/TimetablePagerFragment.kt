/*
 * Channel tab selections go to TimetablePagerViewModel. While the view is started, the fragment
 * collects uiState, rebuilding the pager adapter and date tabs on each emission. It also collects
 * isRefreshingStream and mirrors it on the pull-to-refresh spinner, while a swipe calls
 * refresh(true). The only state kept here is tabLayoutMediator, which is detached before each
 * rebuild and when the view goes.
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
import cn.pritanor.android.R
import cn.pritanor.android.action.databinding.FragmentTimetablePagerBinding
import cn.pritanor.android.util.AccessibilityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The programme timetable: a tab per channel on top, a tab per schedule date below it, and one
 * TimetableListFragment page per date.
 */
@AndroidEntryPoint
class TimetablePagerFragment : Hilt_TimetablePagerFragment<FragmentTimetablePagerBinding>() {

    /**
     * Filled by inject() during onAttach, so it is set before onViewCreated uses it.
     */
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    /**
     * Scoped to the fragment rather than its view, so it and the selected channel outlive a
     * recreated view.
     */
    private val viewModel: TimetablePagerViewModel by viewModels()

    /**
     * Non-null only while a date tab bar is bound to the pager; replaced on every uiState and
     * cleared in onDestroyView.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTimetablePagerBinding
        get() = FragmentTimetablePagerBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeLifecycle(lifecycle)

        setupChannelTabs()
        binding.refreshProgramSchedule.setOnRefreshListener {
            viewModel.refresh(true)
        }
        subscribeUi()

        accessibilityUtils.requestAccessibilityFocus(binding.layoutCategoryBar.tabLayout)
    }

    private fun setupChannelTabs() {
        // One title per entry of CHANNEL_LIST, in the same order: 1, 2 and 4.
        val channelTitles = listOf(
            R.string.title_news_program_name,
            R.string.title_chinese_program_name,
            R.string.title_ent_program_name,
        )
        val channelTabLayout = binding.layoutCategoryBar.tabLayout
        // index picks the title by position, so channelTitles needs at least as many entries as
        // CHANNEL_LIST, or getString's lookup throws IndexOutOfBoundsException.
        TimetablePagerViewModel.CHANNEL_LIST.forEachIndexed { index, channelId ->
            val title = getString(channelTitles[index])
            val tab = channelTabLayout.newTab()
                .setText(title)
                .setContentDescription(title)
            // The selected channel survives a recreated view, since it lives in the view model.
            channelTabLayout.addTab(tab, channelId == viewModel.selectedChannelId.value)
        }
        // Added after the tabs, so building them does not count as a selection.
        channelTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // tab.position maps straight back into CHANNEL_LIST, so tab order must match list
                // order; for example, the second tab selects CHANNEL_LIST[1].
                viewModel.onChannelIdSelected(TimetablePagerViewModel.CHANNEL_LIST[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it is
            // started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Two child launches let both flows be collected at once, since a single collect
                // never returns to reach the second.
                launch {
                    viewModel.uiState.collect { uiState ->
                        setupViewPager(uiState)
                    }
                }
                launch {
                    viewModel.isRefreshingStream.collect { isRefreshing ->
                        binding.refreshProgramSchedule.isRefreshing = isRefreshing
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the date pages for the selected channel; each page lists one date's programmes.
     */
    private fun setupViewPager(uiState: TimetablePagerUiState) {
        // The old mediator is detached first so it stops driving the date tabs before the pager
        // gets its new adapter.
        tabLayoutMediator?.detach()
        // Detaches the previous adapter first, so its pages are removed before the new ones come.
        binding.viewpager.adapter = null
        // channelId is read from the view model when the adapter is built, not from uiState.
        binding.viewpager.adapter = TimetablePagerAdapter(
            fragment = this,
            scheduleDateList = uiState.scheduleDates,
            channelId = viewModel.selectedChannelId.value,
        )
        tabLayoutMediator = TabLayoutMediator(
            binding.timeTabbar.timetableTabLayout,
            binding.viewpager,
        ) { tab, position ->
            val formattedDate = uiState.formattedDates[position]
            // formattedDates and scheduleDates share one position index, so both must list the
            // pages' dates in the same order. A date with no accessibility entry is labelled with
            // the date alone.
            tab.text = formattedDate
            // The spoken label reads the date and then all of its programmes.
            tab.contentDescription = uiState.timetableAccessibilityDesc[uiState.scheduleDates[position]]
                ?.let { "$formattedDate: $it" }
                ?: formattedDate
            // Only a tap is logged; paging by swipe sends no click event.
            tab.view.setOnClickListener {
                viewModel.logTimetableClickEvent(formattedDate)
            }
        }.also { it.attach() }
    }

    override fun onDestroyView() {
        // Detaching stops the mediator from updating the tab bar and pager of the view being
        // destroyed.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Cleared before the view goes, since the adapter holds this fragment.
        binding.viewpager.adapter = null
        super.onDestroyView()
    }
}
