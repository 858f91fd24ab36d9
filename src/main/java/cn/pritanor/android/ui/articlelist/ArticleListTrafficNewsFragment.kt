/*
 * The traffic news page. A header adapter with latest and nearest buttons sits above the shared
 * article list, and the view model's filter flag switches between the two lists. The nearest path
 * goes through showNearest, which turns the filter on only when the location status is SUCCESS.
 * The permission callback calls showNearest again, so a grant still passes the whole readiness
 * check before any filtering. A second collector keeps the nearest button's label in step with the
 * district name that the view model emits.
 */
package cn.pritanor.android.ui.articlelist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleListBinding
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.domain.usecase.ShowMobileServicesResolvableErrorDialogUseCase
import cn.pritanor.android.manager.LocationManager
import cn.pritanor.android.util.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Traffic news: the latest news of all districts, or, with "nearest", only the news of the
 * district nearest to the device's location.
 */
@AndroidEntryPoint
class ArticleListTrafficNewsFragment : Hilt_ArticleListTrafficNewsFragment<FragmentArticleListBinding>() {

    /**
     * Filled during onAttach by the Hilt base class, so it is usable only once the fragment is
     * attached.
     */
    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Also injected on attach; it is called with the activity when play services are missing.
     */
    @Inject
    lateinit var showMobileServicesResolvableErrorDialogUseCase: ShowMobileServicesResolvableErrorDialogUseCase

    /**
     * Scoped to this fragment, so the chosen filter outlives view recreation.
     */
    override val viewModel: ArticleListTrafficNewsViewModel by viewModels()

    /**
     * Built on first use in onViewCreated and kept by the fragment; its two callbacks only switch
     * the view model's filter, through showLatest and showNearest.
     */
    private val headerAdapter by lazy {
        NewsTrafficHeaderWrapperAdapter(
            onButtonLatestClicked = ::showLatest,
            onButtonNearestClicked = ::showNearest
        )
    }

    /**
     * Either grant (coarse or fine) is enough; the readiness is checked again afterwards, since
     * location services may still be off. A refusal points to the app's settings page.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { it }) {
                // For example, coarse granted and fine refused gives values true and false; any()
                // is true, so filtering is tried.
                showNearest()
            } else {
                // Reached when every permission is refused, and also when the result map is empty,
                // since any() on an empty map is false.
                DialogUtils.promptLocationDialog(
                    requireContext(),
                    R.string.location_permission_title,
                    R.string.location_permission_positive,
                    R.string.location_permission_negative,
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + requireContext().packageName)
                    ).addCategory(Intent.CATEGORY_DEFAULT)
                )
            }
        }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleListBinding
        get() = FragmentArticleListBinding::inflate

    override val articleRecyclerView: RecyclerView
        get() = binding.recyclerviewArticle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header comes before the articles, so the two buttons scroll with the list.
        setupRecyclerView(binding.recyclerviewArticle, ConcatAdapter(headerAdapter, articleListAdapter))
        setupSwipeRefresh(binding.swiperefresh)
        collectArticleListUiState(viewModel.uiState, binding.swiperefresh, binding.emptyViewContainer)
        // A collector separate from the base class's, with the same view-lifecycle bounds.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.districtNameStream.collect { districtName ->
                    // The nearest button names the district it filters by, and goes back to its
                    // plain label otherwise.
                    val nearestLabel = getString(R.string.traffic_nearest_district)
                    // With a label L and a district D the button reads "L：D", joined by a
                    // full-width colon; a null name restores L alone.
                    headerAdapter.updateNearestButtonName(
                        if (districtName == null) nearestLabel else "$nearestLabel：$districtName"
                    )
                }
            }
        }
    }

    override fun refresh(isForced: Boolean) {
        viewModel.refresh(isForced)
    }

    private fun showLatest() {
        // Turning the filter off needs no location, so no status is checked.
        viewModel.onFiltered(false)
    }

    /**
     * Filters by the nearest district once location can be had: the play services, the device's
     * location setting and the permission are checked in turn, each with its own way out.
     */
    private fun showNearest() {
        // Every tap asks the location manager again, so a change the user made in settings is
        // picked up on the next tap.
        when (locationManager.isReadyForLocationUpdates()) {
            LocationManager.Status.SUCCESS -> {
                // Observation is tied to the fragment's own lifecycle, not viewLifecycleOwner, and
                // is set up again on every successful tap.
                locationManager.observeLifecycle(lifecycle)
                // The filter is switched on only after observation of the lifecycle has been set
                // up.
                viewModel.onFiltered(true)
            }

            // The use case gets the activity rather than a context.
            LocationManager.Status.MOBILE_SERVICES_NOT_AVAILABLE ->
                showMobileServicesResolvableErrorDialogUseCase(requireActivity())

            // Opens the system location settings; nothing here retries on return, so a later tap
            // on the nearest button checks again.
            LocationManager.Status.LOCATION_SERVICE_NOT_ENABLED ->
                DialogUtils.promptLocationDialog(
                    requireContext(),
                    R.string.location_setting_title,
                    R.string.location_setting_positive,
                    R.string.location_setting_negative,
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )

            // The result arrives in locationPermissionLauncher's callback, which decides between
            // filtering and the settings dialog.
            LocationManager.Status.PERMISSION_REQUIRED ->
                locationPermissionLauncher.launch(LocationManager.permissions.toTypedArray())
        }
    }

    /**
     * While filtering, the detail pager pages through the district's news only.
     */
    override fun articleDetailSource(position: Int): ArticleDetailSource {
        // Read once, so the list that is checked is the same list that is handed to the pager.
        val filteredArticles = viewModel.getFilteredArticles()
        // While the filter is off or finds nothing, the list is empty, and the pager pages through
        // the whole column instead.
        return if (filteredArticles.isNotEmpty()) {
            ArticleDetailSource.FilteredList(
                articles = filteredArticles,
                articleColumnName = viewModel.articleColumn.articleColumnName,
                position = position
            )
        } else {
            ArticleDetailSource.FullList(
                articleColumnId = viewModel.articleColumn.articleColumnId,
                articleColumnName = viewModel.articleColumn.articleColumnName,
                position = position
            )
        }
    }

    companion object {
        fun newInstance(
            articleColumn: ArticleColumn,
            mainCategoryName: String?,
            allowSwipeRefresh: Boolean
        ) = ArticleListTrafficNewsFragment().apply {
            // Same argument keys as every article list page.
            arguments = BaseArticleListFragment.createArguments(articleColumn, mainCategoryName, allowSwipeRefresh)
        }
    }
}
