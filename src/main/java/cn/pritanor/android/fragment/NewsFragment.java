/*
 * Hosts the news categories as a tabbed ViewPager, with a separate "home" label standing in for
 * the first tab. The category list and the wanted category id come in through the arguments.
 * setupViewPager opens the page whose versioned id matches and reports every page change to
 * MainActivity, the banner ad and tracking. mIsFromHidden tells that listener when a page change
 * comes from refreshCategory after the fragment is shown again, so the ad refresh is skipped for
 * that change.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.NewsFragmentPagerAdapter;
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;
import cn.pritanor.android.tracking.GAHelper;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class NewsFragment extends BannerAdBaseFragment {

    /**
     * True only while refreshCategory runs after the fragment is shown again. While it is set,
     * onPageSelected does not refresh an existing banner ad.
     */
    private boolean mIsFromHidden;

    private ArrayList<NewsCategory> mNewsCategories;
    private String mCurrentVersionedCategoryId;
    private NewsFragmentPagerAdapter mPagerAdapter;

    // Views
    private TextView mHomeTab;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * The page last reported by onPageSelected. Tab clicks read it as the category the user is
     * leaving.
     */
    private int mPreviousSelectedPage = 0;
    /**
     * Makes the first setupViewPager call report its starting page even when that page differs
     * from mPreviousSelectedPage.
     */
    private boolean mIsFirstLaunch = true;

    private void bindViews(View view) {
        mHomeTab = view.findViewById(2131362564);
        mTabLayout = view.findViewById(2131362565);
        mViewPager = view.findViewById(2131362652);
    }

    private void getExtras() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey("args_news_categories")) {
            mNewsCategories = args.getParcelableArrayList("args_news_categories");
        }

        if (args.containsKey("args_versioned_category_id")) {
            mCurrentVersionedCategoryId = args.getString("args_versioned_category_id");
        }
    }

    /**
     * The category list is stored only when it is non-null. The category id is always stored.
     */
    public static NewsFragment newInstance(ArrayList<NewsCategory> newsCategories,
                                           String versionedCategoryId) {
        NewsFragment newsContentListFragment = new NewsFragment();

        Bundle args = new Bundle();

        if (newsCategories != null) {
            args.putParcelableArrayList("args_news_categories", newsCategories);
        }

        args.putString("args_versioned_category_id", versionedCategoryId);

        newsContentListFragment.setArguments(args);

        return newsContentListFragment;
    }

    /**
     * Does nothing for a null or empty list, and then no adapter is created. The start page is the
     * last index whose versioned id equals the wanted one, or 0 if none match; for example, ids
     * [a, b, c] with b wanted give page 1.
     */
    private void setupViewPager() {
        if (CollectionUtils.isEmpty(mNewsCategories)) {
            return;
        }

        // ViewPager
        mPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), mNewsCategories);

        // Find the page of the current versioned category id
        int selectedPage = 0;
        for (int i = 0; i < mNewsCategories.size(); i++) {

            NewsCategory category = mNewsCategories.get(i);

            if (category.getVersionedCategoryId().equals(mCurrentVersionedCategoryId)) {
                selectedPage = i;
            }
        }


        // Init ViewPager Indicator
        ViewPager.OnPageChangeListener viewPagerIndicatorListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager Indicator Scrolled
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager Indicator Selected
                mPreviousSelectedPage = position;

                NewsCategory newsCategory = mNewsCategories.get(position);

                MainActivity.instance.updateVersionedCategoryId(newsCategory.getVersionedCategoryId());

                // Create or refresh AD
                if (mPublisherAdView == null) {
                    // The first selection creates the banner ad. Later selections refresh it,
                    // unless the change came from refreshCategory after the fragment was shown
                    // again.
                    createBannerAd("/0000000/YOUR_BANNER_AD_UNIT_ID");
                } else {
                    if (!mIsFromHidden) {
                        refreshBannerAd();
                    }
                }

                GAHelper.trackScreenNewsList(newsCategory.getCategoryName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager Indicator Scroll Changed
            }
        };

        mViewPager.setAdapter(mPagerAdapter);
        // The current item is set before the listener is added, so this jump reports nothing. The
        // listener is called by hand just below instead.
        mViewPager.setCurrentItem(selectedPage);
        mViewPager.addOnPageChangeListener(viewPagerIndicatorListener);

        // Fires the selection once on first launch, or when the start page equals the last
        // recorded page, so the category update, ad setup and screen tracking still happen.
        if (mIsFirstLaunch || selectedPage == mPreviousSelectedPage) {
            viewPagerIndicatorListener.onPageSelected(selectedPage);
            mIsFirstLaunch = false;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558499, container, false);
        setHasOptionsMenu(true);

        bindViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, it moves to the category MainActivity currently holds.
        // The flag keeps that page change from refreshing the ad.
        if (!hidden && mNewsCategories != null) {
            mIsFromHidden = true; // 设置标志, 过滤其他个别调用引起的广告Refresh
            refreshCategory(MainActivity.newsVersionedCategoryId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager must have its adapter before setupWithViewPager, so the tabs are created from
        // the adapter's pages.
        setupViewPager();

        // Bind tabs to ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

        // Adds a tracking click listener to each view nested one level inside the TabLayout. The
        // index j2 of each view is used as its category index.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View view_ = mTabLayout.getChildAt(i);

            if (view_ instanceof ViewGroup) {
                ViewGroup mChildGroup = (ViewGroup) view_;

                int childCount = mChildGroup.getChildCount();

                for (int j = 0; j < childCount; j++) {
                    final int j2 = j;

                    mChildGroup.getChildAt(j).setOnClickListener(v -> {

                        if (CollectionUtils.isEmpty(mNewsCategories)) {
                            return;
                        }

                        // GA Tracking
                        NewsCategory category = mNewsCategories.get(j2);
                        NewsCategory previousCategory = mNewsCategories.get(mPreviousSelectedPage);

                        GAHelper.trackEventNewsCategorySelect(category.getCategoryName(), j2,
                                previousCategory.getCategoryName());
                    });
                }
            }
        }

        // Custom TabLayout
        if (mPagerAdapter != null && !TextUtils.isEmpty(mPagerAdapter.getFirstCategoryTitle())) {
            mHomeTab.setText(mPagerAdapter.getFirstCategoryTitle());
        }

        // The home label tracks the switch from the previous category to category 0, then shows
        // page 0.
        mHomeTab.setOnClickListener(v -> {
            if (CollectionUtils.isEmpty(mNewsCategories)) {
                return;
            }

            // GA Tracking
            NewsCategory category = mNewsCategories.get(0);
            NewsCategory previousCategory = mNewsCategories.get(mPreviousSelectedPage);

            GAHelper.trackEventNewsCategorySelect(category.getCategoryName(), 0, previousCategory.getCategoryName());

            // Jump to home page: set current item in the ViewPager
            mViewPager.setCurrentItem(0);
        });

        final View firstTabView = mTabLayout.getChildAt(0);
        // Posted so that it runs after layout, when the first tab has a measured width. The home
        // label takes that width only when it is greater than 0.
        firstTabView.post(() -> {
            // Set the width of HOME view and aligned the position between TabLayout views
            if (firstTabView instanceof ViewGroup) {
                ViewGroup firstTabViewGroup = (ViewGroup) firstTabView;

                View firstTabLayoutChild = firstTabViewGroup.getChildAt(0);
                if (firstTabLayoutChild != null) {
                    int childViewWidth = firstTabLayoutChild.getWidth();
                    if (childViewWidth > 0) {
                        mHomeTab.setWidth(childViewWidth);
                    }
                }
            }
        });
    }

    /**
     * Selects the first category whose versioned id matches. If none match, the page is left
     * unchanged. The flag is cleared afterwards in every case. mNewsCategories must be non-null,
     * which onHiddenChanged checks before calling.
     */
    public void refreshCategory(String versionedCategoryId) {
        int selectIndex = 0;
        for (NewsCategory c : mNewsCategories) {
            if (versionedCategoryId.equals(c.getVersionedCategoryId())) {
                mCurrentVersionedCategoryId = versionedCategoryId;
                mViewPager.setCurrentItem(selectIndex);
                break;
            }
            selectIndex ++;
        }
        mIsFromHidden = false;
    }

    /**
     * Passes the flag straight to showBannerView.
     */
    public void setBottomBanner(Boolean b) {
        showBannerView(b);
    }
}
