package cn.pritanor.android.action

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.databinding.ActivityMainBinding
import cn.pritanor.android.alarm.AlarmManager
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.data.model.DeepLinkType
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.model.WebViewData
import cn.pritanor.android.domain.usecase.BatteryOptimizationAction
import cn.pritanor.android.domain.usecase.DeepLinkAction
import cn.pritanor.android.domain.usecase.ParseDeepLinkActionUseCase
import cn.pritanor.android.domain.usecase.ShowAppUpdateDialogUseCase
import cn.pritanor.android.extension.isEdgeToEdgeAllowed
import cn.pritanor.android.extension.isPermissionGranted
import cn.pritanor.android.extension.openBatterySettings
import cn.pritanor.android.extension.openInBrowser
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.manager.AccountManager
import cn.pritanor.android.manager.IapManager
import cn.pritanor.android.manager.InterstitialManager
import cn.pritanor.android.manager.LocationManager
import cn.pritanor.android.manager.UserConsentManager
import cn.pritanor.android.player.PlaybackManager2
import cn.pritanor.android.player.PrerollAdManager
import cn.pritanor.android.player.SleepTimerManager
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.ui.base.BannerAdBaseFragment
import cn.pritanor.android.ui.base.FullScreenModeBehaviour
import cn.pritanor.android.ui.intro.IntroPagerViewModel
import cn.pritanor.android.ui.tnc.TncViewModel
import cn.pritanor.android.util.AccessibilityUtils
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.ironsource.mediationsdk.IronSource
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Main host activity. It is registered as a process lifecycle observer, so its
 * onCreate/onStart/onStop(owner) callbacks follow the whole app going to foreground and
 * background. The Activity's own onCreate/onDestroy overrides follow this screen only.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener,
    DefaultLifecycleObserver, PrerollAdManager.PlayerViewProvider {

    internal val viewModel: MainActivityViewModel by viewModels()
    internal val introPagerViewModel: IntroPagerViewModel by viewModels()
    internal val tncViewModel: TncViewModel by viewModels()

    private val mHandler = Handler(Looper.getMainLooper())
    private var isLockedChannelBar = false
    private var adManagerAdView: AdManagerAdView? = null
    private var isAdLoading = false

    internal lateinit var binding: ActivityMainBinding
    internal var appUpdateAlertDialog: AlertDialog? = null

    @Inject lateinit var interstitialManager: InterstitialManager
    @Inject lateinit var userConsentManager: UserConsentManager
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var ioScope: CoroutineScope
    @Inject lateinit var playbackManager: PlaybackManager2
    @Inject lateinit var alarmManager: AlarmManager
    @Inject lateinit var sleepTimerManager: SleepTimerManager
    @Inject lateinit var prerollAdManager: PrerollAdManager
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var iapManager: IapManager
    @Inject lateinit var parseDeepLinkActionUseCase: ParseDeepLinkActionUseCase
    @Inject lateinit var showAppUpdateDialogUseCase: ShowAppUpdateDialogUseCase
    @Inject lateinit var accessibilityUtils: AccessibilityUtils

    internal var shouldSkipMrecBannerAd = false

    companion object {
        private const val TAG = "permission"
        private const val LOG_PREFIX_LIFE_CYCLE = "MainActivity"
        private const val ADS_TIME_OUT_MS = 10_000L
        private const val PREROLL_CLOSE_BUTTON_DELAY = 10_000L

        /** The running main screen, where the older versions' classes look it up. */
        @JvmField
        var instance: MainActivity? = null
    }

    private fun checkBatteryOptimization() {
        when (val action = viewModel.checkBatteryOptimization()) {
            is BatteryOptimizationAction.ShowAlert -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.battery_optimization_dialog_title)
                    .setMessage(R.string.battery_optimization_dialog_message)
                    .setPositiveButton(R.string.battery_optimization_dialog_positive) { _, _ ->
                        openBatterySettings()
                    }
                    .setNegativeButton(R.string.battery_optimization_dialog_negative, null)
                    .setNeutralButton(R.string.battery_optimization_dialog_neutral) { _, _ ->
                        action.onNotShowAgain()
                    }
                    .setOnDismissListener { action.onDismiss() }
                    .show()
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Removes any pending timeout before posting a new one, so repeated shows keep only one 10 s
     * timer (ADS_TIME_OUT_MS).
     */
    private fun initAutoDismissAdsLoading() {
        cancelAutoDismissAdsLoading()
        mHandler.postDelayed(adsDismissLoadingRunnable, ADS_TIME_OUT_MS)
    }

    /**
     * Safety timeout: if the interstitial manager never reports a dismiss, the loading mask is
     * still hidden after 10 s.
     */
    private val adsDismissLoadingRunnable = Runnable {
        Timber.i("${ADS_TIME_OUT_MS} ADS_TIME_OUT_MS reached! Going to auto dismiss ads loading mask")
        if (isFinishing.not()) {
            dismissAdsLoadingDialog()
        }
    }

    private fun cancelAutoDismissAdsLoading() {
        mHandler.removeCallbacks(adsDismissLoadingRunnable)
    }

    private val prerollCloseRunnable = Runnable {
        showPrerollCloseButton()
    }

    /**
     * Refreshes the on-air display, then schedules itself again after the delay the view model
     * gives. Removing it from mHandler is the only way to stop the loop.
     */
    private val programViewRunnable = object : Runnable {
        override fun run() {
            viewModel.triggerDisplayUpdate()
            mHandler.postDelayed(this, viewModel.getNextProgramViewUpdateTime())
        }
    }

    /**
     * Handles the result of the batched request. Only a newly granted location permission causes
     * an action: it starts lifecycle-bound location updates. Denied entries are ignored.
     */
    private val requestMultiplePermissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                if (it.value) {
                    Timber.tag(TAG).i("${it.key} is granted")
                    if (it.key == Manifest.permission.ACCESS_FINE_LOCATION ||
                        it.key == Manifest.permission.ACCESS_COARSE_LOCATION) {
                        locationManager.observeLifecycle(lifecycle)
                    }
                }
            }
        }

    /**
     * Process-level onCreate, which runs once the activity has registered itself with
     * ProcessLifecycleOwner. Location updates start right away when the location manager is ready;
     * if permission is missing, location and notification permissions are requested together.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Timber.i("%s: lifeCycle onCreate", LOG_PREFIX_LIFE_CYCLE)

        when (locationManager.isReadyForLocationUpdates()) {
            LocationManager.Status.SUCCESS -> locationManager.observeLifecycle(lifecycle)
            LocationManager.Status.PERMISSION_REQUIRED -> {
                requestPermissionsInBatch()
            }
            else -> { /* do nothing */ }
        }

        // Request notification permission [POST_NOTIFICATIONS] since Android 13
        requestNotificationPermission()
    }

    /**
     * Drawer menu handler. Article and breakfast-show groups carry the column id as the item id.
     * If the article list pager is already the first fragment it is refreshed in place; otherwise
     * the app navigates to it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.groupId) {
            R.id.group_breakfast_show,
            R.id.group_article_channel -> {
                analyticsManager.trackEventMenuSelectNewsList(item.title.toString())
                val fragment =
                    getNavHostFragmentManager()?.fragments?.firstOrNull() as? ArticleListPagerFragment
                if (fragment != null) {
                    // refresh article list base on selected columnId
                    fragment.refreshCategory(item.itemId)
                } else {
                    // navigate to article list fragment
                    val direction = NavGraphDirections.showArticleListPager(item.itemId)
                    findNavController().navigate(direction)
                }
                checkIfCloseChannelBar()
            }
            else -> {
                when (item.itemId) {
                    R.id.nav_903_website -> {
                        analyticsManager.trackEventMenuSelect903Openbox()
                        openInBrowser("https://www.radio-portal.example")
                    }
                    R.id.nav_onair -> {
                        analyticsManager.trackEventMenuSelectLiveChannel()
                        val direction = NavGraphDirections.showChannelList()
                        findNavController().navigate(direction)
                    }
                    R.id.nav_timetable -> {
                        analyticsManager.trackEventMenuSelectProgramSchedule()
                        val directions = NavGraphDirections.showTimetablePager()
                        findNavController().navigate(directions)
                    }
                    R.id.nav_setting -> {
                        analyticsManager.trackEventMenuSelectSetting()
                        val directions = NavGraphDirections.showSetting()
                        findNavController().navigate(directions)
                    }
                }
                // opening the website leaves the channel bar as it is
                if (item.itemId != R.id.nav_903_website) {
                    checkIfCloseChannelBar()
                }
            }
        }

        // Always returns true and closes the end-side drawer, so every selection counts as
        // handled.
        if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
            binding.drawerLayout.closeDrawer(Gravity.END)
        }

        return true
    }

    /**
     * Runs each time the app process returns to the foreground. The intro check keeps
     * interstitials and consent prompts off the first-run intro flow.
     */
    override fun onStart(owner: LifecycleOwner) {
        Timber.i("%s: lifeCycle onStart", LOG_PREFIX_LIFE_CYCLE)
        if (isIntroShowed()) {
            // show open ads when app is in the foreground.
            checkUserConsentInfoAndShowInterstitial()
        }
    }

    /**
     * The process went to the background. Hiding the loading mask here stops it from still
     * covering the screen when the app comes back.
     */
    override fun onStop(owner: LifecycleOwner) {
        Timber.i("%s: lifeCycle onStop", LOG_PREFIX_LIFE_CYCLE)
        dismissAdsLoadingDialog()
    }

    /**
     * Removes the process observer before teardown. Otherwise the singleton ProcessLifecycleOwner
     * would keep this destroyed activity alive and keep calling it.
     */
    override fun onDestroy() {
        Timber.i("%s: going to onDestroy", LOG_PREFIX_LIFE_CYCLE)
        if (instance === this) instance = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        dismissAdsLoadingDialog()

        super<Hilt_MainActivity>.onDestroy()
    }

    private fun dismissAdsLoadingDialog() {
        val adLoadingView = binding.adLoadingView.root
        adLoadingView.visibility = View.GONE
        cancelAutoDismissAdsLoading()
    }

    /**
     * Stops the periodic on-air refresh while the screen is not visible; onResume posts it again.
     */
    override fun onPause() {
        mHandler.removeCallbacks(programViewRunnable)
        super<Hilt_MainActivity>.onPause()

        IronSource.onPause(this)
    }

    /**
     * The 500 ms delay lets the channel bar views finish layout, because adjustTopBar and
     * adjustContentMain return early while heights are still zero.
     */
    override fun onResume() {
        super<Hilt_MainActivity>.onResume()
        if (isIntroShowed()) {
            mHandler.postDelayed({
                adjustTopBar()
                adjustContentMain()
            }, 500)
        }
        // Starts the self-rescheduling on-air refresh loop. onPause and some playback states
        // remove it again.
        mHandler.post(programViewRunnable)

        IronSource.onResume(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Links the interstitial's loading state to the full-screen mask. The dismiss path skips a
     * finishing activity.
     */
    private fun setupInterstitialManager() {
        interstitialManager.eventListener = object : InterstitialManager.EventListener {
            override fun onShowLoadingDialog() {
                showAdsLoadingDialog()
            }

            override fun onDismissLoadingDialog() {
                if (isFinishing.not()) {
                    dismissAdsLoadingDialog()
                }
            }

        }
    }

    /**
     * Ties these managers to this activity's lifecycle, not the process lifecycle.
     */
    private fun addLifecycleObserver() {
        playbackManager.observeLifecycle(lifecycle)
        alarmManager.observeLifecycle(lifecycle)
        sleepTimerManager.observeLifecycle(lifecycle)
        viewModel.observeLifecycle(lifecycle)
        tncViewModel.observeLifecycle(lifecycle)
    }

    /**
     * Screen setup. The order of steps matters: the binding must exist before any helper touches
     * views, and nav listeners are attached before handleDeepLink and the intro navigation, so
     * those first navigations also update the toolbar.
     */
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super<Hilt_MainActivity>.onCreate(savedInstanceState)
        instance = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Posting runs the size adjustments after the first layout pass, when view heights are
        // known.
        binding.root.post {
            adjustTopBar()
            adjustContentMain()
        }
        handleNavDestinationChanged()
        handleBackNavigation()
        // Adds this activity as a process lifecycle observer so the process-level
        // onCreate/onStart/onStop callbacks are delivered; onDestroy removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initDrawer()
        setupInterstitialManager()
        addLifecycleObserver()
        subscribeUi()

        // if preroll ad manager needs playview injected through provider, set playerViewProvider
        prerollAdManager.playerViewProvider = this

        bindViewListener()
        // A cold-start deep link arrives in the launch intent. Later ones come through
        // onNewIntent.
        handleDeepLink(intent)

        // On first run the intro pager is pushed on top of whatever the deep link opened.
        if (!isIntroShowed()) {
            val directions = NavGraphDirections.showIntroPager()
            findNavController().navigate(directions)
        }

        Timber.i("is_rooted = ${CommonUtils.isRooted()}")

        // Check for battery optimization
        checkBatteryOptimization()

        accountManager.initialize(this)
        iapManager.initialize(this)

        // Banner ads start disabled in any restored fragments. loadAndShowAdsNow re-enables them
        // only after the Mobile Ads SDK has initialised.
        getNavHostFragmentManager()?.fragments?.forEach {
            (it as? BannerAdBaseFragment<*>)?.enableBannerAd(false)
        }

        initViewsForEdgeToEdge()
    }

    /**
     * Toolbar menu item action_menu opens the drawer from the end (right) edge. Every other item
     * returns false so it can be handled elsewhere.
     */
    private fun bindViewListener() {
        binding.appBar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_menu) {
                binding.drawerLayout.openDrawer(Gravity.END)
                analyticsManager.trackEventTopBarOpenMenu()
                true
            } else {
                false
            }
        }

        binding.appBar.liveChannelBar.setOnClickListener {
            liveChannelBarClicked()
        }

        binding.appBar.channelButtonGroupView.setOnChannelClickListener { channelKey ->
            playChannel(channelKey)
        }

        binding.appBar.programSchedule.setOnClickListener {
            analyticsManager.trackEventTopBarShowProgramSchedule()
            val directions = NavGraphDirections.showTimetablePager()
            findNavController().navigate(directions)
        }

        binding.appBar.closeAdButton.setOnClickListener {
            closeChannelBar()
        }

        binding.appBar.gameBannerLayout.setOnNoDoubleClickListener {
            analyticsManager.trackEventH5GamesProgSchedulePage()
            val directions = NavGraphDirections.showGameList()
            findNavController().navigate(directions)
        }
    }

    private fun initDrawer() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Resets the drawer list to the top so the next opening starts at the first item.
            override fun onDrawerClosed(drawerView: View) {
                val nav = drawerView as? NavigationView ?: return
                for (view in nav.children) {
                    if (view is RecyclerView) {
                        view.scrollToPosition(0)
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                analyticsManager.trackScreenMenu()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }


    /**
     * Unrecognised or empty deep links are ignored.
     */
    private fun handleDeepLink(intent: Intent) {
        val action = parseDeepLinkActionUseCase(intent)
        when (action) {
            is DeepLinkAction.ArticleDetail -> {
                navigateToArticleDetail(action.articleId, action.articleColumnId)
            }
            is DeepLinkAction.GameList -> {
                navigateToGameList()
            }
            is DeepLinkAction.GamePage -> {
                navigateToGamePage(action.url)
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Ids of zero or less are treated as invalid and dropped without navigating.
     */
    private fun navigateToArticleDetail(articleId: Int, articleColumnId: Int) {
        if (articleId > 0) {
            val source = ArticleDetailSource.DeepLink(
                articleId = articleId,
                articleColumnId = articleColumnId,
            )
            val directions = NavGraphDirections.showArticleDetailPager(
                source = source
            )
            findNavController().navigate(directions)
        }
    }

    private fun navigateToGameList() {
        val directions = NavGraphDirections.showGameList()
        findNavController().navigate(directions)
    }

    private fun navigateToGamePage(url: String) {
        val gameData = WebViewData(
            type = WebViewData.Type.GAME,
            url = url
        )
        val direction = NavGraphDirections.showGameWebview(gameData)
        findNavController().navigate(direction)
    }

    /**
     * Resets the title on every destination change. Any destination other than the article list
     * pager gets a back arrow. The accessibility label depends on whether the previous entry is
     * the list pager. The channel bar is also collapsed on every navigation.
     */
    private fun handleNavDestinationChanged() {
        val navController = findNavController()
        binding.appBar.toolbar.setupWithNavController(
            navController,
        )
        navController.addOnDestinationChangedListener { controller, _, _ ->
            binding.appBar.toolbar.title = ""
            val currentEntry = controller.currentBackStackEntry
            if (currentEntry != null && currentEntry.destination.id != R.id.fragment_article_list_pager) {
                binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back_white)
            }
            controller.previousBackStackEntry?.let { previousEntry ->
                if (previousEntry.destination.id == R.id.fragment_article_list_pager) {
                    binding.appBar.toolbar.setNavigationContentDescription(R.string.navigation_drawer_open)
                } else {
                    binding.appBar.toolbar.setNavigationContentDescription(R.string.navigation_drawer_close)
                }
            }

            checkIfCloseChannelBar()
        }
    }

    /** close the drawer, leave fullscreen or navigate up on back press; on the start page move the task to back */
    private fun handleBackNavigation() {
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.END)
                        return
                    }

                    val backStackEntry = findNavController().currentBackStackEntry
                    if (backStackEntry != null) {
                        if (backStackEntry.destination.id == R.id.fragment_article_list_pager) {
                            moveTaskToBack(true)
                        } else {
                            // if there is a fragment in fullscreen mode and user press back button, exit fullscreen
                            val fullScreenBehaviour =
                                Application.currentFragmentInFullscreenMode?.get() as? FullScreenModeBehaviour
                            if (fullScreenBehaviour != null) {
                                // exit only fullscreen mode and no need to do any page navigation
                                fullScreenBehaviour.exitFullscreen()
                                // Clears the global fullscreen reference so the next back press
                                // navigates normally.
                                Application.currentFragmentInFullscreenMode = null
                            } else {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
        )
    }

    fun isIntroShowed(): Boolean {
        return introPagerViewModel.isIntroShowed
    }


    /**
     * Each collector runs only while the activity is at least STARTED and restarts on return.
     * Each observe/collect call suspends while it collects, so every stream gets its own
     * coroutine.
     */
    private fun subscribeUi() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeArticleColumns() }
                launch { observeChannelBar() }
                launch { observeProgramSchedule() }
                launch { observePrerollAd() }
                launch { observeTncState() }
                launch { collectAppUpdateState() }
                launch { collectGameBannerState() }
                launch { collectIntroDismiss() }
                launch { collectMrecBanner() }
            }
        }
    }

    /**
     * POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so older versions ask for nothing
     * here.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) -> {
                    // You can use the API that requires the permission.
                    Timber.i("POST_NOTIFICATIONS permission is granted.")
                }
                else -> {
                    requestPermissionsInBatch()
                }
            }
        }
    }

    /**
     * Merges the location and notification requests into one system prompt. Nothing is launched if
     * the list is empty.
     */
    private fun requestPermissionsInBatch() {
        val requestForLocation = !locationManager.isPermissionGranted

        // Request notification permission [POST_NOTIFICATIONS] since Android 13
        val requestForPostNotification =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                !isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                false
            }

        val permissionsToRequest = mutableListOf<String>()

        if (requestForLocation) {
            permissionsToRequest.addAll(LocationManager.permissions)
        }

        if (requestForPostNotification) {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        if (permissionsToRequest.isNotEmpty()) {
            requestMultiplePermissionsLauncher.launch(permissionsToRequest.toTypedArray())
        }
    }

    /**
     * Collapses the bar only when it is open with the MREC ad showing. An open bar without an ad
     * stays as it is.
     */
    private fun checkIfCloseChannelBar() {
        if (binding.appBar.liveChannelContent.visibility==View.VISIBLE
            && binding.appBar.adConstraintLayout.visibility== View.VISIBLE) {
            closeChannelBar()
        }
    }

    /**
     * Rebuilds the drawer menu from scratch each time. News columns use their list index as sort
     * order. Article columns are offset by breakfast_menu_index: with an index of 100, the column
     * at position 2 gets order 102, so it sorts after the news items.
     */
    internal fun initMenu(articleColumns: List<ArticleColumn>) {
        binding.navigationView.setNavigationItemSelectedListener(this)
        val navMenu = binding.navigationView.menu
        navMenu.clear()
        menuInflater.inflate(R.menu.menu_navigation, navMenu)
        val breakfastMenuIndex = resources.getInteger(R.integer.breakfast_menu_index)

        articleColumns.forEachIndexed { index, column ->
            if (column.isNewsType) {
                navMenu.add(
                    R.id.group_breakfast_show,
                    column.articleColumnId,
                    index,
                    column.articleColumnName
                )
            } else if (column.isArticleType) {
                navMenu.add(
                    R.id.group_article_channel,
                    column.articleColumnId,
                    index + breakfastMenuIndex,
                    column.articleColumnName
                )
            }
        }

        binding.groupVersion.text = String.format(getString(R.string.app_version), BuildConfig.VERSION_NAME)
    }

    /**
     * If consent already allows ads, the SDK is initialised once and then interstitials load.
     * Otherwise consent is checked first, and the SDK starts only when that check succeeds.
     */
    fun checkUserConsentInfoAndShowInterstitial() {
        if (userConsentManager.canRequestAds) {
            if (isMobileAdsInitializeCalled.get()) {
                loadAndShowInterstitial()
            } else {
                initializeMobileAdsSdk()
            }
            return
        }

        userConsentManager.checkConsentInfo(this, object : UserConsentManager.Callback {
            override fun onConsentCheck(isSuccess: Boolean) {
                Timber.i(">> checkConsentInfo() isSuccess[$isSuccess]")

                if (isSuccess) {
                    initializeMobileAdsSdk()
                }
            }
        })
    }

    /**
     * getAndSet makes initialisation run once even if consent callbacks and onStart call it at the
     * same time.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)
    private fun initializeMobileAdsSdk() {
        // if isMobileAdsInitializeCalled return true, it will stay true.
        if (isMobileAdsInitializeCalled.getAndSet(true)) return

        userConsentManager.syncAllConsentInfoForSdkBidding(this)

        // Initialize the Google Mobile Ads SDK on a background thread.
        ioScope.launch {
            MobileAds.initialize(this@MainActivity) {}

            MobileAds.setAppMuted(true)
            runOnUiThread {
                loadAndShowAdsNow()
            }
        }
    }

    private fun loadAndShowAdsNow() {
        Timber.d(">> loadAndShowAdsNow()")

        try {
            loadAndShowInterstitial()

            getNavHostFragmentManager()?.fragments?.forEach { fragment ->
                (fragment as? BannerAdBaseFragment<*>)?.let {
                    it.enableBannerAd(true)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "loadAndShowAdsNow() failed!")
        }
    }

    private fun loadAndShowInterstitial() {
        interstitialManager.loadAndShowInterstitial(this)
    }

    /**
     * Calling dismiss first resets the timeout, so each show gets a full 10 s before auto-dismiss.
     */
    private fun showAdsLoadingDialog() {
        dismissAdsLoadingDialog()

        Timber.i("showAdsLoadingDialog")
        binding.adLoadingView.root.visibility = View.VISIBLE
        initAutoDismissAdsLoading()
    }

    /**
     * Ignored while locked, that is while an MREC load or preroll is in progress. Opening the bar
     * also locks it until the ad load finishes or fails.
     */
    private fun liveChannelBarClicked() {
        if (isLockedChannelBar) {
            return
        }
        var doLoadAd = false
        if (binding.appBar.liveChannelContent.visibility == View.INVISIBLE) {
            openChannelBar()
            doLoadAd = true
            lockChannelBar(true)
            loadAd()
        } else {
            closeChannelBar()
        }
        // Log event when toggle menu state using bar to view program schedule
        analyticsManager.trackEventTopBarToggleView(doLoadAd)
    }

    /**
     * Slides the cover down by the top bar's current height. If the bar has not been laid out yet,
     * the height is 0 and the cover does not move.
     */
    private fun openChannelBar() {
        val mHeight = binding.appBar.mainChannelTopBar.height
        binding.appBar.liveChannelContent.visibility = View.VISIBLE
        if (!isLockedChannelBar) {
            analyticsManager.trackScreenLRECPage()
        }
        if (viewModel.getShouldShowH5GameBanner()) {
            binding.appBar.liveChannelContent.findViewById<ImageView>(R.id.game_banner)?.let {
                // Glide must not be started for a destroyed activity.
                if (!isDestroyed && !isFinishing) {
                    Glide.with(this)
                        .load(viewModel.getGameBannerUrl())
                        .placeholder(R.drawable.placeholder_game)
                        .into(it)
                }
            }
        }
        binding.appBar.liveChannelCover.animate()
                .translationY(mHeight.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.appBar.liveChannelBtn.setImageResource(R.drawable.ic_arrow_up_red)
                        binding.appBar.liveChannelContent.findViewById<View>(R.id.game_list_layout).visibility = if (viewModel.getShouldShowH5GameBanner()) View.VISIBLE else View.GONE
                    }
                })
        binding.appBar.liveChannelBtn.contentDescription = getString(R.string.toolbar_channel_bar_close_label)
        accessibilityUtils.requestAccessibilityFocus(binding.appBar.programNowContainer, 0L)
    }

    /**
     * The ad is hidden at once; the content is made INVISIBLE only when the animation ends.
     * liveChannelBarClicked relies on INVISIBLE (not GONE) to detect the closed state.
     */
    private fun closeChannelBar() {
        binding.appBar.adConstraintLayout.visibility = View.GONE
        binding.appBar.liveChannelCover.animate()
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.appBar.liveChannelContent.findViewById<View>(R.id.game_list_layout).visibility = View.GONE
                        binding.appBar.liveChannelContent.visibility = View.INVISIBLE
                        binding.appBar.liveChannelBtn.setImageResource(R.drawable.ic_arrow_down_red)
                        booleanBottomBannerView(true)
                    }
                })
        binding.appBar.liveChannelBtn.contentDescription = getString(R.string.toolbar_channel_bar_open_label)
    }

    fun playChannel(channelKey: String) {
        viewModel.onChannelButtonClicked(channelKey)
    }

    /**
     * Returns null if the nav host is not in place, for example before setContentView.
     */
    private fun getNavHostFragmentManager(): FragmentManager? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        return navHostFragment?.childFragmentManager
    }

    /**
     * Unlike getNavHostFragmentManager this cast is not nullable, so it throws if the nav host
     * fragment is missing.
     */
    internal fun findNavController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHostFragment.navController
    }

    /**
     * Leaves the fragment margin unchanged unless the game list height is zero or negative.
     * Example: content 300 + bar 50 = 350, so a game list of 0 gives a margin of 350, while a game
     * list of 40 gives 310 < 350 and returns early.
     */
    private fun adjustContentMain() {
        val minContentMargin = binding.appBar.liveChannelContent.height + binding.appBar.liveChannelBar.height
        val contentMargin = minContentMargin - binding.appBar.liveChannelContent.findViewById<View>(R.id.game_list_layout).height

        if (minContentMargin <= 0 || contentMargin < 0 || contentMargin < minContentMargin) {
            return
        }

        try {
            (binding.appBar.fragmentHolder.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = contentMargin
                binding.appBar.fragmentHolder.layoutParams = it
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Only changes the top bar when it is shorter than the live content. Its height becomes the
     * live content minus the game list. Example: liveContent 400, gameList 100, topBar 250 gives a
     * new height of 300.
     */
    private fun adjustTopBar() {
        val topBar = binding.appBar.mainChannelTopBar.height
        if (topBar <= 0) return
        val liveContent = binding.appBar.liveChannelContent.height
        if (liveContent <= 0)
            return

        if (topBar < liveContent) {
            val contentMargin = liveContent - binding.appBar.liveChannelContent.findViewById<View>(R.id.game_list_layout).height

            if (contentMargin <= 0)
                return

            try {
                binding.appBar.mainChannelTopBar.let {
                    val params = it.layoutParams
                    params.height = contentMargin
                    it.layoutParams = params
                }
            } catch (ignored: Exception) {}
        }
    }

    /** Whether the live channel bar is open, as the older versions' ad manager asks. */
    val isChannelBarOpening: Boolean
        get() = binding.appBar.liveChannelContent.visibility == View.VISIBLE

    /**
     * Guarded by isAdLoading so that repeated taps do not start parallel loads.
     */
    fun loadAd() {
        if (isAdLoading) return

        val adLoader = AdLoader.Builder(this, "/00000000/AD_UNIT_ID_PLACEHOLDER")
                .forAdManagerAdView({ addManagerAdView ->
                    adManagerAdView?.destroy()
                    this.adManagerAdView = addManagerAdView
                    binding.appBar.adLayout.removeAllViews()
                    binding.appBar.adLayout.addView(this.adManagerAdView)

                }, AdSize.MEDIUM_RECTANGLE)
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        // Show the ad.
                        if (!prerollAdManager.isPlayingAd()) {
                            openChannelBar()
                            lockChannelBar(false)
                            binding.appBar.adConstraintLayout.visibility = View.VISIBLE
                        }
                        isAdLoading = false
                        super.onAdLoaded()
                    }


                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        isAdLoading = false
                        lockChannelBar(false)
                        Timber.i(adError.message)
                    }
                })
                .build()

        // Loads only while the app is in the foreground. Otherwise the lock is released at once so
        // the bar stays usable.
        if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) {
            isAdLoading = true
            viewModel.onMrecBannerShowed()
            val adRequestBuilder = AdManagerAdRequest.Builder()
            viewModel.getCurrentLiveChannel()?.let { channel ->
                val customKey = getString(R.string.custom_attribute_contentId)
                // Maps the channel id to the content id used for ad targeting. Unknown ids send an
                // empty value.
                val customValue = when(channel.channelId) {
                    1 -> "881"
                    2 -> "903"
                    4 -> "864"
                    else -> ""
                }
                adRequestBuilder.addCustomTargeting(customKey, customValue)
                Timber.d(">> loadAd() addCustomTargeting[$customKey]: $customValue")
            }

            adLoader.loadAd(adRequestBuilder.build())

            // Hides the fragment's bottom banner while the MREC shows. closeChannelBar restores
            // it.
            booleanBottomBannerView(false)
        } else {
            lockChannelBar(false)
        }
    }

    /**
     * Sets the banner visibility of the first fragment in the nav host, except YouTube article
     * pages, which keep their own banner state.
     */
    private fun booleanBottomBannerView(isShow: Boolean) {
        getNavHostFragmentManager()?.fragments?.firstOrNull()
            ?.let { frg ->
                if (frg is ArticleDetailPagerFragment && frg.isYoutubePage) {
                    // YouTube pages keep their banner state
                } else {
                    (frg as? BannerAdBaseFragment<*>)?.showBannerView(isShow)
                }
            }
    }

    /**
     * Channel ids 1, 2 and 4 select the view set; any other id does nothing. Each text also gets
     * an accessibility description built from the channel logo title.
     */
    fun updateProgramList(currentProgramName: String?, nextProgramName: String?, channelId: Int) {
        Timber.v("mainProgram, data_curr: %s", currentProgramName)
        Timber.v("mainProgram, data_next: %s", nextProgramName)
        val currentProgramNameForAccessibility = accessibilityUtils.getString(announce = currentProgramName.orEmpty())
        val nextProgramNameForAccessibility =
            getString(R.string.on_air_view_next_program, accessibilityUtils.getString(announce = nextProgramName.orEmpty()))
        when (channelId) {
            1 -> {
                val contentDescription =
                    String.format(getString(R.string.on_air_view_current_program), getString(R.string.title_logo_881), currentProgramNameForAccessibility)
                binding.appBar.currentProgram881.text = currentProgramName
                binding.appBar.currentProgram881.contentDescription = contentDescription
                binding.appBar.nextProgram881.text = nextProgramName
                binding.appBar.nextProgram881.contentDescription = nextProgramNameForAccessibility
            }
            2 -> {
                val contentDescription =
                    String.format(getString(R.string.on_air_view_current_program), getString(R.string.title_logo_903), currentProgramNameForAccessibility)
                binding.appBar.currentProgram903.text = currentProgramName
                binding.appBar.currentProgram903.contentDescription = contentDescription
                binding.appBar.nextProgram903.text = nextProgramName
                binding.appBar.nextProgram903.contentDescription = nextProgramNameForAccessibility
            }
            4 -> {
                val contentDescription =
                    String.format(getString(R.string.on_air_view_current_program), getString(R.string.title_logo_864), currentProgramNameForAccessibility)
                binding.appBar.currentProgram864.text = currentProgramName
                binding.appBar.currentProgram864.contentDescription = contentDescription
                binding.appBar.nextProgram864.text = nextProgramName
                binding.appBar.nextProgram864.contentDescription = nextProgramNameForAccessibility
            }
        }
    }

    override val playerView: PlayerView
        get() = binding.appBar.playerView

    /**
     * Collapses and locks the channel bar while the preroll plays. The delayed close button is
     * scheduled for non-VAST ads only, after 10 s.
     */
    internal fun onPrerollAdStarted(prerollAd: PrerollAd) {
        closeChannelBar()
        binding.appBar.adConstraintLayout.visibility = View.GONE
        lockChannelBar(true)

        showPrerollView(prerollAd)

        if (prerollAd.adType != PrerollAdType.VAST) {
            mHandler.postDelayed(prerollCloseRunnable, PREROLL_CLOSE_BUTTON_DELAY)
        }
    }

    internal fun onPrerollAdEnded() {
        lockChannelBar(false)
        hidePrerollView()
    }

    /**
     * AUDIO ads show a banner image; VIDEO and VAST use the player view. The click overlay is
     * added only for non-VAST ads.
     */
    private fun showPrerollView(preroll: PrerollAd?) {
        preroll?.let {
            // send impression tracking URL
            viewModel.sendTrackingUrl(preroll.impressionTrackingUrl)

            when (it.adType) {
                PrerollAdType.AUDIO -> {
                    if (!isDestroyed && !isFinishing) {
                        Glide.with(this)
                            .load(preroll.bannerUrl)
                            .into(binding.appBar.prerollBanner)

                        binding.appBar.prerollBanner.visibility = View.VISIBLE
                        binding.appBar.playerView.visibility = View.GONE
                    } else {
                        return
                    }
                }
                PrerollAdType.VIDEO, PrerollAdType.VAST -> {
                    binding.appBar.playerView.visibility = View.VISIBLE
                    binding.appBar.prerollBanner.visibility = View.GONE
                }
                else -> {}
            }

            if (it.adType != PrerollAdType.VAST) {
                binding.appBar.urlOverlay.visibility = View.VISIBLE
                binding.appBar.urlOverlay.setOnClickListener { view ->
                    analyticsManager.trackEventAudioAdClickAd(preroll.adName)
                    viewModel.sendTrackingUrl(preroll.clickTrackingUrl)
                    openInBrowser(preroll.landingUrl)
                    // A preroll with a deep link is stopped right away, and the next MREC banner
                    // is skipped.
                    if (preroll.deepLinkType != DeepLinkType.NONE) {
                        Timber.i("[deeplink] stop preroll ad and MREC banner ad now [deepLinkType = ${preroll.deepLinkType}]")
                        shouldSkipMrecBannerAd = true
                        prerollAdManager.skipAd(false)
                    }
                }
            }

            binding.appBar.prerollOverlay.visibility = View.VISIBLE
        }
    }

    private fun showPrerollCloseButton() {
        binding.appBar.closeBtn.visibility = View.VISIBLE
        binding.appBar.closeBtn.setOnClickListener {
            prerollAdManager.skipAd()
        }
    }

    /**
     * Removes a pending close-button runnable so it cannot reappear after the ad ends.
     */
    fun hidePrerollView() {
        mHandler.removeCallbacks(prerollCloseRunnable)
        binding.appBar.playerView.visibility = View.GONE
        binding.appBar.prerollBanner.visibility = View.GONE
        binding.appBar.prerollOverlay.visibility = View.GONE
        binding.appBar.urlOverlay.visibility = View.GONE
        binding.appBar.closeBtn.visibility = View.GONE
        lockChannelBar(false)
    }

    fun lockChannelBar(isLock: Boolean) {
        isLockedChannelBar = isLock
    }

    /**
     * Applies system bar and cutout insets manually, then returns CONSUMED so that child views do
     * not apply them again.
     */
    private fun initViewsForEdgeToEdge() {
        if (isEdgeToEdgeAllowed().not()) return

        window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)

            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
                val fitSystemWindowInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or
                            WindowInsetsCompat.Type.displayCutout()
                )

                try {
                    binding.appBar.appBarMainContainer.setPadding(
                        binding.appBar.appBarMainContainer.paddingLeft,
                        fitSystemWindowInsets.top,
                        binding.appBar.appBarMainContainer.paddingRight,
                        fitSystemWindowInsets.bottom,
                    )

                    // the drawer content also has to clear the bottom navigation bar
                    val bnvHeight = resources.getDimensionPixelSize(R.dimen.bnv_navigation_height)
                    // The drawer's bottom padding is the system inset plus the bottom navigation
                    // height. Example: 48 + 56 = 104 px.
                    val bnvBottomPadding = fitSystemWindowInsets.bottom + bnvHeight
                    binding.navigationView.updatePadding(
                        left = binding.navigationView.paddingLeft,
                        top = fitSystemWindowInsets.top,
                        right = binding.navigationView.paddingRight,
                        bottom = bnvBottomPadding,
                    )

                    binding.bottomContainer.updatePadding(
                        left = binding.bottomContainer.paddingLeft,
                        top = binding.bottomContainer.paddingTop,
                        right = binding.bottomContainer.paddingRight,
                        bottom = fitSystemWindowInsets.bottom,
                    )

                    binding.navigationViewBottom.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // A negative margin of the same size pulls the bottom navigation view down
                        // into the drawer's padded area.
                        bottomMargin = -1 * bnvBottomPadding
                    }
                } catch (ignored: Exception) {
                }

                WindowInsetsCompat.CONSUMED
            }
        }
    }
}
