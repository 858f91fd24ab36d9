/*
 * Shows a program schedule under three category tabs, where each category fills a row of date tabs
 * and a pager with one page per date. The data comes from the shared TimeTableManager.
 * onViewCreated sets up the refresh and update callbacks and the category tabs. initData then
 * reads the dates and timetables on a background thread, and on the main thread swaps titleList
 * and timetableMap together before rebuilding the date tabs, the pager adapter and their
 * listeners. Both collections share positions, so isExists checks both before any tab callback
 * reads them. isSkipRefreshBannerAd is set whenever a category switch or data update refreshes the
 * banner, and cleared at the end of setupViewPager, so onPageSelected calls during the rebuild
 * return early.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.R;
import cn.pritanor.android.adapter.ProgramSchedulePagerAdapter;
import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.manager.TimeTableManager;
import cn.pritanor.android.retrofit.listener.UpdateListener;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.DateUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgramScheduleFragment extends BannerAdBaseFragment {

    private ProgressBar mProgressDialog;

    private TabLayout mTabLayout;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    private ViewPager mViewPager;
    private ProgramSchedulePagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Shared manager: this fragment registers itself as its update listener in initUpdateListener
     * and unregisters in onDestroy.
     */
    private TimeTableManager timetableInstance = TimeTableManager.getInstance();

    // for category
    private TabLayout mCategoryTabLayout;
    private TextView mHomeTab;

    /**
     * Stays true until the first setupViewPager, which then calls onPageSelected(0) by hand so the
     * first banner ad gets created.
     */
    private boolean mIsFirstLaunch = true;

    /**
     * Position of the selected category tab (0 to 2), restored in onCreate and saved in
     * onSaveInstanceState under the same key.
     */
    private int mSelectedCategoryIndex = 0;
    /**
     * Category tab position to channel id, filled in initCategoryTabLayout as 0→1, 1→2, 2→4; a
     * lookup before that, or for another position, returns the SparseIntArray default of 0.
     */
    private final SparseIntArray CHANNEL_ID_MAP = new SparseIntArray();

    /**
     * Date tab titles for the current category; entry i belongs with timetableMap key i and with
     * date tab i.
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * Timetables per date position, replaced at the same time as titleList in initData's
     * onSuccess.
     */
    private SparseArray<List<Timetable>> timetableMap = new SparseArray<>();

    /**
     * Set when a banner refresh was just triggered, so the pager rebuild does not trigger another
     * one; cleared at the end of setupViewPager.
     */
    private boolean isSkipRefreshBannerAd;

    public ProgramScheduleFragment() {

    }

    /**
     * 建立 {@link ProgramScheduleFragment} 實例
     *
     * @return ProgramScheduleFragment
     */
    public static ProgramScheduleFragment newInstance() {
        return new ProgramScheduleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Same key as onSaveInstanceState; if it is missing, getInt returns 0, the first
            // category.
            mSelectedCategoryIndex = savedInstanceState.getInt("state_fragment_program_schedule_current_cat");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_schedule, container, false);
        setHasOptionsMenu(true);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        mProgressDialog = rootView.findViewById(R.id.progress_bar);
        mHomeTab = rootView.findViewById(R.id.home);
        mCategoryTabLayout = rootView.findViewById(R.id.cat_tab_layout);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.viewpager);
        mRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initUpdateListener();

        initCategoryTabLayout();
        initViewPagerListener();
        // The first load waits 500 ms; later reloads from tab clicks or updates pass 0.
        initData(mSelectedCategoryIndex, 500L);
        GAHelper.trackScreenProgramSchedule();
        // The first child of the TabLayout is its tab strip, and its child at the selected index
        // is the tab view that gets accessibility focus after 1000 ms.
        AccessibilityUtils.Companion.obtainBlindModeFocusable(((ViewGroup) mCategoryTabLayout.getChildAt(0))
                .getChildAt(mSelectedCategoryIndex), 1000L);
        // Pull-to-refresh passes true instead; in both cases the results return through the
        // listener registered in initUpdateListener.
        timetableInstance.updateTimeTable(false);
    }

    public void setBottomBanner(Boolean isAdd) {
        showBannerView(isAdd);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(() -> timetableInstance.updateTimeTable(true));
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
    }

    private void initUpdateListener() {
        timetableInstance.setUpdateListener(new UpdateListener() {
            @Override
            public void onFinal(boolean isSuccess) {
                // Stops the pull-to-refresh spinner on success and on failure alike.
                mRefreshLayout.setRefreshing(false);

                if (!isSuccess) {
                    showToastShort("\u66f4\u65b0\u7bc0\u76ee\u8868\u5931\u6557\uff01");
                }
            }

            @Override
            public void onResponse() {
                // Reloads the current category from the updated manager data, refreshing the
                // banner first and setting the skip flag so the rebuild does not refresh it again.
                refreshBannerAd();
                isSkipRefreshBannerAd = true;
                initData(mSelectedCategoryIndex, 0);
            }
        });
    }

    /**
     * Tab for category of programs
     */
    private void initCategoryTabLayout() {
        List<String> categoryTitles = Arrays.asList(getString(R.string.title_news_program_name),
                getString(R.string.title_chinese_program_name),
                getString(R.string.title_ent_program_name));

        // Channel ids in the same order as categoryTitles, so tab i maps to categoryIds.get(i).
        List<Integer> categoryIds = Arrays.asList(1, 2, 4);

        for (int i = 0; i < categoryTitles.size(); i++) {
            String title = categoryTitles.get(i);
            TabLayout.Tab categoryTab = mCategoryTabLayout
                    .newTab()
                    .setText(title);

            // Accessibility announcement
            categoryTab.setContentDescription(AccessibilityUtils.getAnnounceString(title));
            mCategoryTabLayout.addTab(categoryTab);
            CHANNEL_ID_MAP.put(i, categoryIds.get(i));
        }

        // The saved category is selected before the listener below is added, so restoring it runs
        // no announcement, ad refresh or tracking.
        TabLayout.Tab defaultTab = mCategoryTabLayout.getTabAt(mSelectedCategoryIndex);
        if (defaultTab != null) {
            defaultTab.select();
        }

        mCategoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                announceCategoryChanged(tab);
                refreshBannerAd(); // 刷新廣告
                // Must be set before initData rebuilds the pager; setupViewPager clears it
                // afterwards.
                isSkipRefreshBannerAd = true; // 鎖住
                int selectedIndex = tab.getPosition();
                mSelectedCategoryIndex = selectedIndex;
                initData(mSelectedCategoryIndex, 0);
                // Track the program schedule class name on main tab click
                int channelId = CHANNEL_ID_MAP.get(selectedIndex);
                // initData was only posted, so titleList still holds the dates that were loaded
                // before this switch; the event uses its first title.
                if (!titleList.isEmpty()) {
                    String title = titleList.get(0);
                    handleGATrackEvent(title, channelId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                announceCategoryChanged(tab);
            }
        });
        // The tab strip is the first child of the category TabLayout; each of its children is one
        // tab view.
        View mTabStrip = mCategoryTabLayout.getChildAt(0);
        // Match the home tab width to the first category tab once laid out
        mTabStrip.post(() -> {
            if (mTabStrip instanceof ViewGroup) {
                View firstTabView = ((ViewGroup) mTabStrip).getChildAt(0);
                if (firstTabView != null && firstTabView.getWidth() > 0) {
                    mHomeTab.setWidth(firstTabView.getWidth());
                }
            }
        });
    }

    private void announceCategoryChanged(TabLayout.Tab tab) {
        if (!TextUtils.isEmpty(tab.getText())) {
            // Announced text is the tag title string followed by AccessibilityUtils.getString(5,
            // tab text); tabs with empty text announce nothing.
            String mTabAnnounceText = getString(R.string.pritanor_tag_title) +
                    AccessibilityUtils.getString(5,
                            tab.getText().toString());
            mCategoryTabLayout.announceForAccessibility(mTabAnnounceText);
        }
    }

    private void initViewPagerListener() {

        /* Initial view pager*/

        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 判斷是否是點擊時，才刷新廣告。
                if (isSkipRefreshBannerAd) {
                    // Swipes and tab picks by the user reach the ad code, but selections caused by
                    // a data rebuild or category click return here.
                    return;
                }
                // mPublisherAdView comes from the base class: the first selection creates the
                // banner, and later ones refresh it.
                if (mPublisherAdView == null) {
                    createBannerAd("/0000000/BANNER_AD_UNIT_ID");
                } else {
                    refreshBannerAd();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 初始 Data
     */
    private void initData(int categoryIndex, long delay) {
        // Posting work from a detached fragment would later touch its views and resources.
        if (!isAdded()) {
            return;
        }
        ThreadUtils.executeByCachedWithDelay(new ThreadUtils.SimpleTask<Boolean>() {
            // Fresh collections for each task, so background filling never writes into the lists
            // the tab callbacks are reading; onSuccess swaps them in.
            private final List<String> newTitleList = new ArrayList<>();
            private final SparseArray<List<Timetable>> newTimetableMap = new SparseArray<>();

            @Override
            public Boolean doInBackground() {
                // Read time table data
                List<String> programDates = timetableInstance.getDateList(CHANNEL_ID_MAP.get(categoryIndex));
                if (!CollectionUtils.isEmpty(programDates)) {
                    // Reset list & map
                    newTitleList.clear();
                    newTimetableMap.clear();
                    for (String date : programDates) {
                        newTitleList.add(DateUtils.getProgramScheduleFormattedText(date));
                        // The key is the date's position in programDates, so dates [d0, d1] give
                        // keys 0 and 1, matching the titles' positions.
                        newTimetableMap.put(programDates.indexOf(date),
                                timetableInstance.getTimetablesBy(CHANNEL_ID_MAP.get(categoryIndex), date));
                    }
                    return true;
                }
                // An empty or null date list leaves the previous titles, tabs and pager in place;
                // only the progress bar is hidden.
                return false;
            }

            @Override
            public void onSuccess(Boolean isDataReady) {
                // The fragment may have been detached during the background read.
                if (!isAdded()) {
                    return;
                }
                // Hide progress
                mProgressDialog.setVisibility(View.GONE);
                if (isDataReady) {
                    titleList = newTitleList;
                    timetableMap = newTimetableMap;
                    initTabLayout();
                    setupViewPager();
                    setTabLayoutAccessibility();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void initTabLayout() {
        // The old listener is removed before removeAllTabs, so clearing the tabs triggers no
        // announcements or tracking.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabLayout.removeAllTabs();
        // Tabs are built from a copy of titleList.
        ArrayList<String> titles = new ArrayList<>(titleList);
        TabLayout.Tab tab;
        for (String title : titles) {
            tab = mTabLayout.newTab();
            mTabLayout.addTab(tab.setText(title));
        }
    }

    /**
     * 初始化 View
     */
    private void setupViewPager() {
        /* Setup adapter 給予 ViewPager*/
        mPagerAdapter = new ProgramSchedulePagerAdapter(getChildFragmentManager(),
                titleList, timetableMap.clone(), CHANNEL_ID_MAP.clone().get(mSelectedCategoryIndex));
        // The adapter gets the current titles, a clone of the timetable map and the channel id of
        // the selected category.
        mViewPager.setAdapter(mPagerAdapter);
        /* Checkout new data 給予 TableLayout*/
        mTabLayout.setupWithViewPager(mViewPager);
        // Set tab selected listener after tab layout updated
        initTabLayoutListener();
        // Because the listener is already attached, select() on tab 0 runs it, either as a
        // selection or, if tab 0 is already selected, as a reselection.
        TabLayout.Tab defaultTab = mTabLayout.getTabAt(0);
        if (defaultTab != null) {
            defaultTab.select();
        }
        if (mIsFirstLaunch) {
            mIsFirstLaunch = false;
            // The page change listener does not fire for the initial page, so the ad logic for
            // page 0 is run by hand; it still returns early if the skip flag is set.
            mPageChangeListener.onPageSelected(0);
        }
        // From here on, user swipes refresh the banner again.
        isSkipRefreshBannerAd = false;
    }

    private void initTabLayoutListener() {
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Guards against positions beyond either collection, for example while tabs and
                // data are being swapped.
                if (!isExists(index)) {
                    return;
                }
                String title = titleList.get(index);
                int channelId = CHANNEL_ID_MAP.get(mSelectedCategoryIndex);
                handleGATrackEvent(title, channelId);
                // Announce text
                String tabAnnounceText = getAllProgramAnnounce(titleList.get(index), timetableMap.valueAt(index));
                if (!TextUtils.isEmpty(tabAnnounceText)) {
                    mTabLayout.announceForAccessibility(tabAnnounceText);
                    tab.setContentDescription(tabAnnounceText);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                if (!isExists(index)) {
                    return;
                }
                // When a tab is left, its long program announcement is replaced by the plain date
                // title.
                String title = titleList.get(index);
                if (!TextUtils.isEmpty(title)) {
                    tab.setContentDescription(title);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                if (!isExists(index)) {
                    return;
                }
                String tabAnnounceText = getAllProgramAnnounce(titleList.get(index), timetableMap.valueAt(index));
                if (!TextUtils.isEmpty(tabAnnounceText)) {
                    mTabLayout.announceForAccessibility(tabAnnounceText);
                    tab.setContentDescription(tabAnnounceText);
                }
            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    private void setTabLayoutAccessibility() {
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                setTabAnnounce(tab, titleList, timetableMap);
            }
        }
    }

    private void setTabAnnounce(TabLayout.Tab tab, List<String> titleList, SparseArray<List<Timetable>> timetableMap) {
        int index = tab.getPosition();
        if (!isExists(index)) {
            return;
        }
        String title = titleList.get(index);
        String tabAnnounceText;
        // Only the first date tab announces its full program list; the others use their title
        // alone.
        if (index == 0) {
            tabAnnounceText = getAllProgramAnnounce(title, timetableMap.valueAt(index));
        } else {
            tabAnnounceText = titleList.get(index);
        }
        if (!TextUtils.isEmpty(tabAnnounceText)) {
            mTabLayout.announceForAccessibility(tabAnnounceText);
            tab.setContentDescription(tabAnnounceText);
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the manager's callbacks would keep reaching this fragment and its views
        // after destruction.
        timetableInstance.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("state_fragment_program_schedule_current_cat", mSelectedCategoryIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Track events for GA
     */
    private void handleGATrackEvent(String title, int channelId) {
        String programCategoryName;
        // A title containing the first literal maps to a fixed name; any other title has
        // parentheses, digits and the two listed characters removed, one character replaced by the
        // given literal, and surrounding spaces trimmed.
        if (title.contains("\u9031\u65e5")) {
            programCategoryName = "\u661f\u671f\u65e5";
        } else {
            // Remove date digits and replace the week prefix
            programCategoryName = title.replaceAll("[(0-9)\u6708\u65e5]", "")
                    .replaceAll("[\u9031]", "\u661f\u671f")
                    .trim();
        }
        // Each of the channel ids 1, 2 and 4 sends its own code; any other id, such as 0 from an
        // unfilled map, sends no event.
        if (channelId == 1) {
            GAHelper.trackEventProgramListClick("881", programCategoryName);
        } else if (channelId == 2) {
            GAHelper.trackEventProgramListClick("903", programCategoryName);
        } else if (channelId == 4) {
            GAHelper.trackEventProgramListClick("864", programCategoryName);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            GAHelper.trackScreenProgramSchedule();
        }
    }

    public String getAllProgramAnnounce(String title, List<Timetable> timetables) {
        // Example: title T with programs A and B gives the tag string, then "T: A rangeA, B
        // rangeB, ", keeping the trailing ", ". An empty title with no programs gives "", which
        // callers skip.
        StringBuilder announceBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            announceBuilder.append(getString(R.string.pritanor_tag_title))
                    .append(title).append(": ");
        }
        if (!CollectionUtils.isEmpty(timetables)) {
            for (Timetable timetable : timetables) {
                announceBuilder.append(timetable.getProgramName())
                        .append(" ")
                        .append(timetable.getAccessibilityTimeRange()).append(", ");
            }
        }
        return announceBuilder.toString();
    }

    private boolean isExists(int index) {
        if (index < 0) {
            return false;
        }
        // Both collections must hold the index, because callers read titleList.get(index) and
        // timetableMap.valueAt(index).
        return titleList.size() > index && timetableMap.size() > index;
    }
}
