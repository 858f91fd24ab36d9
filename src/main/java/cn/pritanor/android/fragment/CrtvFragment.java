/*
 * Shows a tabbed pager of video categories. The menu JSON is read first from the ApiManager cache
 * and then, when ApiManager allows it or a refresh is forced, fetched over HTTP. Each result is
 * parsed in setData into a fresh PagerAdapter holding one CrtvListFragment per category. Network
 * callbacks move to the main thread and stop if the fragment is no longer added. Selecting a page
 * creates the Lorvera banner the first time and refreshes it afterwards, and records a screen hit;
 * clicks on a tab or on the first-tab view record category events.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritanor.android.action.R;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpCallback;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpUtils;
import cn.pritanor.android.manager.ApiManager;
import cn.pritanor.android.model.CrtvMenuBean;
import cn.pritanor.android.model.CrtvMenuResponse;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.Thread.DefaultExecutorSupplier;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CrtvFragment extends LorveraBaseFragment {
    /**
     * Last page reported by onPageSelected; together with mIsFirstLaunch it decides whether a
     * rebuild reports page 0 by hand.
     */
    private int mPreviousSelectedPage = 0;
    private boolean mIsFirstLaunch = true;
    /**
     * Bumped by each new PagerAdapter, so every adapter gets its own generation for its item ids.
     */
    private int mAdapterGeneration = 0;
    /**
     * Listener attached by the latest setData, kept so the next rebuild can detach it.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public static CrtvFragment newInstance() {
        return new CrtvFragment();
    }

    /**
     * Menu entries behind the current adapter, indexed by page position when a page is tracked.
     */
    private List<CrtvMenuBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_crtv, container, false);
        setHasOptionsMenu(true);
        mLorveraBannerLayout = (LinearLayout) contentView.findViewById(R.id.lorvera_banner_layout);
        // Views must be bound before getData, because cached data reaches setData synchronously
        // and setData uses the pager and tab fields.
        bindViews(contentView);
        getData(false);
        return contentView;
    }

    private void getData(final boolean forceFromServer) {
        final String url = "https://menu-service.example/mobile/hktb/iphone/json/crtv/menu.json";
        if (forceFromServer) {
            showLoadingDialog();
        }
        // A cached menu is shown at once; a later server reply rebuilds the pager a second time.
        String cacheData = ApiManager.getInstance().getCache(url);
        if (!TextUtils.isEmpty(cacheData)) {
            setData(cacheData);
        }
        // Unless forced, ApiManager decides whether a server request is needed; when it is not,
        // any open loading dialog is closed and no request is made.
        if (!forceFromServer && !ApiManager.getInstance().shouldRequestServerCRTV(url)) {
            dismissLoadingDialog();
            return;
        }
        MyOkHttpUtils.get()
                .url(url)
                .tag(getClass())
                .execute(new MyOkHttpCallback() {
                    @Override
                    public void onFailure(int errorCode) {
                        // The work is posted to the main thread and dropped once the fragment is
                        // detached, because the views and the dialog belong to it.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(() -> {
                            if (!isAdded()) {
                                return;
                            }
                            dismissLoadingDialog();
                            completedWithError(true);
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(() -> {
                            if (!isAdded()) {
                                return;
                            }
                            dismissLoadingDialog();

                            // completedWithError(false) does nothing; if setData throws, the error
                            // is logged and shown as a loading failure.
                            try {
                                completedWithError(false);
                                setData(response);
                            } catch (Exception e) {
                                Logger.d(e.getLocalizedMessage());
                                completedWithError(true);
                            }
                        });
                    }
                });

    }

    private void completedWithError(boolean showFail) {
        if (showFail) {
            showLoadingFailure();
        }
    }


    /**
     * Rebuilds the whole pager from a menu JSON string. A missing or empty menu list returns early
     * and leaves the current pages in place.
     */
    private void setData(String response) {
        CrtvMenuResponse menuResponse = ApiManager.getInstance().fromJson(response, CrtvMenuResponse.class);
        List<CrtvMenuBean> menuList = menuResponse.getMenuList();
        if (menuList == null || menuList.isEmpty()) {
            return;
        }
        mList.clear();
        // A new adapter for each rebuild; its generation stops FragmentPagerAdapter from reusing
        // fragments from the previous build.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        for (CrtvMenuBean bean : menuList) {
            mList.add(bean);

            // The playlist id fills both the playlist-id and the category-id arguments.
            CrtvListFragment fragment = CrtvListFragment.newInstance(bean.getPlaylistId(),
                    bean.getCategoryName(), bean.getPlaylistId());

            // A swipe refresh in any list page also refreshes the shared banner.
            fragment.setOnRefreshListener(() -> {
                refreshLorveraBanner();
            });


            adapter.addFragment(fragment, bean.getCategoryName());
            // The check comes after the add, so at most 11 categories are shown: adding the 11th
            // makes the size 11, which is over 10.
            if (mList.size() > 10) {
                break;
            }
        }

        final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPreviousSelectedPage = position;
                if (mLorveraBannerView == null) {
                    createLorveraBanner("hktoolbar_android_list_dynamic", "LORVERA_IDENTIFIER_CRTV_LIST");
                } else {
                    refreshLorveraBanner();
                }

                // The position indexes mList, which has the same order as the adapter pages built
                // above.
                final CrtvMenuBean bean = mList.get(position);
                GAHelper.trackScreenCrtvList(mActivity, bean.getId(), bean.getCategoryName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // The listener from the previous rebuild is replaced, so selection callbacks run once.
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = onPageChangeListener;
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        // On the first build, or when the last selection was page 0, page 0 is reported by hand so
        // the banner is made and the screen tracked. After a rebuild from another page,
        // mPreviousSelectedPage keeps its old value and no call is made.
        if (mIsFirstLaunch || mPreviousSelectedPage == 0) {
            onPageChangeListener.onPageSelected(0);
            mIsFirstLaunch = false;
        }

        setTabLayout();
    }

    /**
     * Links the tabs to the pager, then adds tracking clicks and sizes the separate first-tab
     * view.
     */
    private void setTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        // Each direct child of the TabLayout that is a ViewGroup is walked, and its child at index
        // j is treated as tab j and gets a listener that records that tab's title.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View childAt = mTabLayout.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) childAt).getChildCount(); j++) {
                    final int finalJ = j;
                    ((ViewGroup) childAt).getChildAt(j).setOnClickListener(view -> {
                        TabLayout.Tab tab = mTabLayout.getTabAt(finalJ);
                        if (tab == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(tab.getText())) {
                            GAHelper.trackEventCrtvCategorySelect(tab.getText().toString());
                        }
                    });
                }
            }
        }
        // The first-tab view records its own category name and jumps to page 0; before any menu
        // has loaded it does nothing.
        mFirstTab.setOnClickListener(view -> {
            if (mList.isEmpty()) {
                return;
            }
            GAHelper.trackEventCrtvCategorySelect(mActivity.getString(R.string.menu_cr_tv));
            mViewPager.setCurrentItem(0);
        });

        View childAt = mTabLayout.getChildAt(0);
        // Posted so the width is read after layout, when the first tab view has been measured; its
        // width is copied onto mFirstTab.
        childAt.post(() -> {

            if (childAt instanceof ViewGroup) {
                View firstTabView = ((ViewGroup) childAt).getChildAt(0);

                mFirstTab.setWidth(firstTabView.getWidth());
            }
        });
    }

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mFirstTab;

    private void bindViews(View contentView) {
        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        mFirstTab = (TextView) contentView.findViewById(R.id.tabHomeLayout);
    }

    /**
     * Holds the fragments and titles of one rebuild; all entries are added before the adapter is
     * set on the pager.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mCatTitleList = new ArrayList<>();
        /**
         * Taken from the outer counter when the adapter is built: the first adapter gets 1, the
         * next 2, and so on.
         */
        private final long mGeneration = ++mAdapterGeneration;

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String catTitle) {
            mFragmentList.add(fragment);
            mCatTitleList.add(catTitle);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low ones, so
            // generation 2, position 3 gives 8589934595. FragmentPagerAdapter finds fragments by a
            // tag built from this id, so pages of an older adapter never match the ids of a newer
            // one.
            return (mGeneration << 32) | position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCatTitleList.get(position);
        }
    }
}
