/*
 * Shows a news category's traffic articles in a pull-to-refresh list, with a header of two buttons
 * that switch between all articles and only those tagged with the district nearest the user's
 * location. The article list and the district list are each read first from CacheManager, keyed by
 * request URL, and then fetched through Retrofit when shouldRequestServer allows, so one screen
 * can be drawn twice: once from cache, then from the network. mTrafficNews holds the full list and
 * mDistrictTrafficNews the filtered one; isShowPartial decides which of them the adapter shows and
 * which one item clicks open. The adapter's empty view is swapped among loading, empty and retry
 * views, and the header buttons are made unclickable while a load is running.
 */
package cn.pritanor.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.ArticleListAdapter;
import cn.pritanor.android.common.NoDoubleClickItemListener;
import cn.pritanor.android.helper.DividerItemDecoration;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.manager.MyLocationManager;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.ArticleListResponse;
import cn.pritanor.android.retrofit.response.restful.DistrictListResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.District;
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.DialogUtils;
import cn.pritanor.android.util.DistanceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * Needs mNewsCategory filled by getExtras before initData, and needs initData to create the
 * adapter and header buttons before initLazyEvent attaches listeners to them.
 */
public class NewsTrafficListFragment extends FooterAdsLazyFragment {

    /**
     * Stays null if newInstance got a null category, yet initData and getTrafficNewsList call
     * methods on it, so a category must be passed.
     */
    private NewsCategory mNewsCategory;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArticleListAdapter mAdapter;

    private MaterialButton mLatestBtn, mNearestBtn;
    /**
     * Header row added to the adapter; updateButtonStatus hides it while mTrafficNews is empty.
     */
    private View mHeaderBtnContainer;

    /**
     * One of these three is set as the adapter's empty view at a time; retryView reloads from the
     * server on tap.
     */
    private View loadingView;
    private View emptyView;
    private View retryView;

    private ArrayList<ArticleBean> mTrafficNews = new ArrayList<>(); // 普通数据
    private ArrayList<ArticleBean> mDistrictTrafficNews = new ArrayList<>(); // 分区数据
    private boolean isShowPartial; // 是否显示分区的交通新闻

    public static NewsTrafficListFragment newInstance(NewsCategory category) {
        Bundle args = new Bundle();
        // The key is written only for a non-null category, so getExtras then leaves mNewsCategory
        // null.
        if (category != null) {
            args.putParcelable("args_category", category);
        }
        NewsTrafficListFragment fragment = new NewsTrafficListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return 2131558483;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);

        LayoutInflater inflater = getLayoutInflater();
        // The parent is passed only for layout params; with attachToRoot false these views stay
        // detached until the adapter uses one as its empty view.
        loadingView = inflater.inflate(2131558640, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView = inflater.inflate(2131558639, (ViewGroup) mRecyclerView.getParent(), false);
        retryView = inflater.inflate(2131558641, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new ArticleListAdapter(2131558514, mNewsCategory.getCategoryName());
        mAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks open whichever list is on screen, so position indexes the district list
                // in district mode and the full list otherwise.
                ArrayList<ArticleBean> data = isShowPartial ? mDistrictTrafficNews : mTrafficNews;
                GAHelper.trackEventNewsCategoryItemSelect(mNewsCategory.getCategoryName(), position, mTrafficNews.get(position));
                if (CollectionUtils.isEmpty(data)) return;
                // Passes the whole shown list together with the tapped position.
                MainActivity.instance.goNewsContentSection(position, false, data, mNewsCategory.getCategoryName());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1, false));
        mRecyclerView.setAdapter(mAdapter);

        mHeaderBtnContainer = getLayoutInflater().inflate(2131558517, mRecyclerView, false);
        mLatestBtn = mHeaderBtnContainer.findViewById(R.id.btn_latest);
        mNearestBtn = mHeaderBtnContainer.findViewById(R.id.btn_nearest);
        mAdapter.addHeaderView(mHeaderBtnContainer);
        // Keeps the header on screen while an empty, loading or retry view is shown;
        // updateButtonStatus still controls whether it is visible.
        mAdapter.setHeaderAndEmpty(true);

        // The first load may be served from cache alone.
        getTrafficNewsList(false);
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_category")) {
                mNewsCategory = bundle.getParcelable("args_category");
            }
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // Retry bypasses the cache and asks the server directly.
        retryView.setOnClickListener(view -> getTrafficNewsList(true));
        mLatestBtn.setOnClickListener(view -> {
            if (mAdapter == null) return;
            showAllTrafficNews();
        });
        mNearestBtn.setOnClickListener(v -> {
            // Checks run in this order: Play Services, then the system location switch, then the
            // app's permission. A failed check returns before district mode is entered, and the
            // last two first show a dialog carrying an intent for the matching settings page.
            if (!MyLocationManager.getInstance().isGooglePlayServicesAvailable(mActivity, true)) return;
            if (!MyLocationManager.getInstance().isLocationSettingEnabled(mActivity)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                DialogUtils.promptLocationDialog(mActivity, 2131952270, 2131952269, 2131952268, intent);
                return;
            }
            if (!MyLocationManager.getInstance().isPermissionGranted(mActivity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the app details settings page at this app, where its
                // location permission can be granted.
                Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DialogUtils.promptLocationDialog(mActivity, 2131952267, 2131952266, 2131952265, intent);
                return;
            }
            // Set before the lookup so that a later setTrafficNews also filters by district; if no
            // district is found, showAllTrafficNews clears it again.
            isShowPartial = true; // 改变全局的变量的状态
            if (!MyLocationManager.getInstance().isLocationSatisfied()) {
                MyLocationManager.getInstance().initLocation(mActivity);
            }
            MyLocationManager.getInstance().startLocationUpdates(mActivity);
            // If no location is known when the district list arrives, foundUserDistrict shows a
            // toast, returns null and the full list is shown.
            getDistrictList(false);
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh forces a network load and, when the parent is an attached
            // NewsFragment, also refreshes its banner ad.
            getTrafficNewsList(true);
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.isAdded() && parentFragment instanceof NewsFragment) {
                ((NewsFragment) parentFragment).refreshBannerAd();
            }
        });
        requireAccessibilityFocus(); // 获取焦点
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mNewsCategory, which initData and getTrafficNewsList read.
        getExtras();
    }

    // isRefresh 为 true 时跳过缓存，直接请求服务器
    private void getDistrictList(boolean isRefresh) {
        // The Call is built even on the cache path because its request URL is the cache key.
        Call<BaseModel<DistrictListResponse>> call = ApiUtils.getApiInterface().getDistrictList();
        if (!isRefresh) {
            String url = call.request().url().toString();
            String cacheResult = CacheManager.getInstance().getCache(url);
            // A cached district list is applied at once; the server is then asked unless
            // shouldRequestServer returns false, so the district choice can be made twice.
            if (!TextUtils.isEmpty(cacheResult)) {
                DistrictListResponse response = CacheManager.getInstance().fromJson(cacheResult, DistrictListResponse.class);
                if (response != null && !CollectionUtils.isEmpty(response.getDistrictList())) {
                    District district = foundUserDistrict(response.getDistrictList()); // 离当前位置最近的区
                    if (district != null) {
                        setDistrictTrafficNews(district);
                    } else {
                        showAllTrafficNews();
                    }
                }
            }
            if (!CacheManager.getInstance().shouldRequestServer(url)) return;
        }
        // There is no onFailure override here, so on failure only BaseCallback's default handling
        // runs and the shown list is left unchanged.
        call.enqueue(new BaseCallback<DistrictListResponse>() {
            @Override
            protected void onSuccess(DistrictListResponse response) {
                // Drops the result if the fragment was detached or the activity is finishing, so
                // no views of a dead page are touched.
                if (isPageInactive()) return;
                // An empty response leaves the screen as it is, whereas a list with no usable
                // district falls back to all news.
                if (response == null || CollectionUtils.isEmpty(response.getDistrictList())) {
                    return;
                }
                District district = foundUserDistrict(response.getDistrictList());
                if (district != null) {
                    setDistrictTrafficNews(district);
                } else {
                    showAllTrafficNews();
                }
            }
        });
    }

    // isRefresh 为 true 时跳过缓存，直接请求服务器
    private void getTrafficNewsList(boolean isRefresh) {
        // The loading view appears only when nothing is shown yet, so a refresh keeps the current
        // list visible.
        if (CollectionUtils.isEmpty(mTrafficNews)) showLoadingView();
        // The buttons stay unclickable until a result or a failure is handled below.
        updateButtonStatus(false);
        // The category's source URL is both the request path and the cache key.
        String url = mNewsCategory.getSourceUrl();
        if (!isRefresh) {
            String cacheResult = CacheManager.getInstance().getCache(url);
            if (!TextUtils.isEmpty(cacheResult)) {
                ArticleListResponse response = CacheManager.getInstance().fromJson(cacheResult, ArticleListResponse.class);
                if (response != null && !CollectionUtils.isEmpty(response.getArticleList())) {
                    // Replaces the list reference; setTrafficNews then redraws it or re-filters it
                    // by district.
                    mTrafficNews = response.getArticleList();
                    setTrafficNews();
                }
            }
            // When shouldRequestServer is false the load ends here: the empty view if no data was
            // cached, otherwise the buttons are re-enabled.
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                if (CollectionUtils.isEmpty(mTrafficNews)) {
                    showEmptyView();
                } else {
                    updateButtonStatus(true);
                }
                return;
            }
        }

        BaseCallback<ArticleListResponse> callback = new BaseCallback<ArticleListResponse>() {
            @Override
            protected void onFailure(RetrofitException error) {
                super.onFailure(error);
                if (isPageInactive()) return;
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                // A failure keeps earlier data on screen; the retry view is used only when there
                // is none.
                if (CollectionUtils.isEmpty(mTrafficNews)) {
                    showRetryView();
                } else {
                    updateButtonStatus(true);
                }
            }

            @Override
            protected void onSuccess(ArticleListResponse response) {
                if (isPageInactive()) return;
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                // An empty server list does not wipe out articles already loaded from cache.
                if (response != null && !CollectionUtils.isEmpty(response.getArticleList())) {
                    mTrafficNews = response.getArticleList();
                    setTrafficNews();
                }
                if (CollectionUtils.isEmpty(mTrafficNews)) {
                    showEmptyView();
                } else {
                    updateButtonStatus(true);
                }
            }
        };
        callback.logContent(false);
        ApiUtils.getApiInterface().getArticleList(url).enqueue(callback);
    }

    // 页面已脱离或 Activity 正在结束时，回调结果不再处理
    private boolean isPageInactive() {
        return !isAdded() || mActivity == null || mActivity.isFinishing();
    }

    // 计算并获取离自己当前位置最近的区对象
    private District foundUserDistrict(List<District> districtList) {
        if (CollectionUtils.isEmpty(districtList)) {
            showToastLong(2131952263);
            return null;
        }
        if (MyLocationManager.getInstance().isCurrentLocationNotFound()) {
            showToastLong(2131952271);
            return null;
        }
        District userDistrict = null;
        double latitude = MyLocationManager.getInstance().getLatitudeForTracking();
        double longitude = MyLocationManager.getInstance().getLongitudeForTracking();
        // A distance of 0 means nothing has been chosen yet, so the first district always wins the
        // first comparison.
        float distance = 0;
        for (District item : districtList) {
            float temp = DistanceUtils.getDistance(latitude, longitude, item.getLatitude(), item.getLongitude());
            // Example: distances 5, 3 and 8 give distance 5, then 3, and the second district is
            // returned.
            if (distance == 0 || temp < distance) { // distance == 0是用于初始化的
                distance = temp;
                userDistrict = item;
            }
        }
        if (userDistrict == null) {
            showToastLong(2131952271);
        }
        return userDistrict;
    }

    /**
     * 显示指定地区新闻
     *
     * @param district
     */
    private void setDistrictTrafficNews(District district) {
        // Cleared first so matches from an earlier district never remain.
        mDistrictTrafficNews.clear();
        // Without full data there is nothing to filter, so only the buttons are re-enabled.
        if (CollectionUtils.isEmpty(mTrafficNews)) {
            updateButtonStatus(true);
            return;
        }
        for (ArticleBean articleBean : mTrafficNews) {
            List<District> tempList = articleBean.getDistrictList();
            if (CollectionUtils.isEmpty(tempList)) continue;
            for (District temp : tempList) {
                // Districts are matched by id; the break adds an article once even if it lists the
                // same district twice, e.g. an article tagged with districts 3 and 7 is added once
                // for district 7.
                if (temp.getDistrictId() == district.getDistrictId()) {
                    mDistrictTrafficNews.add(articleBean);
                    break;
                }
            }
        }
        // With no match, the district name goes into a toast and into the empty view's text;
        // replaceAll below with the empty list lets that view appear under the header.
        if (CollectionUtils.isEmpty(mDistrictTrafficNews)) {
            String toast = String.format(getString(2131952264), district.getDistrictName());
            showToastShort(toast);
            TextView tv = emptyView.findViewById(R.id.tv_empty);
            tv.setText(toast);
            showEmptyView();
        } else {
            // The label becomes the button's base text, a full-width colon and the district name.
            mNearestBtn.setText(String.format("%s：%s", getString(2131952260), district.getDistrictName()));
        }
        mAdapter.replaceAll(mDistrictTrafficNews);
        updateButtonStatus(true);
    }

    /**
     * 显示一般新闻数据
     */
    private void setTrafficNews() {
        // In district mode new data is filtered again by fetching the district list rather than
        // being shown whole.
        if (isShowPartial) {
            getDistrictList(false);
        } else {
            mAdapter.replaceAll(mTrafficNews);
        }
    }

    // 恢复显示全部新闻：按「最新」时，或未找到所在区时
    private void showAllTrafficNews() {
        // Restores the plain label that setDistrictTrafficNews replaced with the district name.
        mNearestBtn.setText(2131952260);
        isShowPartial = false;  // 改变全局的变量的状态
        mAdapter.replaceAll(mTrafficNews);
    }

    // 显示空白 view
    private void showEmptyView() {
        if (mAdapter == null) return;
        mAdapter.setEmptyView(emptyView);
    }

    // 显示加载中 view
    private void showLoadingView() {
        if (mAdapter == null) return;
        mAdapter.setEmptyView(loadingView);
    }

    // 显示重试 view，点击后重新加载数据
    private void showRetryView() {
        if (mAdapter == null) return;
        mAdapter.setEmptyView(retryView);
    }

    // 需要检测数据的状态
    private void updateButtonStatus(boolean clickable) {
        boolean temp = CollectionUtils.isEmpty(mTrafficNews);
        // Visibility follows whether full data exists, not the clickable flag, so the header is
        // hidden whenever mTrafficNews is empty, even in district mode.
        mHeaderBtnContainer.setVisibility(temp ? View.GONE : View.VISIBLE);
        mLatestBtn.setClickable(clickable);
        mNearestBtn.setClickable(clickable);
    }

    // ---------------- 获取焦点 ----------------

    // TalkBack 开启时，延迟将焦点移到列表第一项
    private void requireAccessibilityFocus() {
        if (getActivity() != null && AccessibilityUtils.isTalkbackEnabled(getActivity())) {
            // A new single-thread scheduler is created on each call and stored in mWorker.
            mWorker = Executors.newSingleThreadScheduledExecutor();
            // After 500 ms the RecyclerView's first attached child is passed on; getChildAt
            // returns null if no child is laid out yet.
            mWorker.schedule(() -> AccessibilityUtils.Companion.obtainBlindModeFocusable(mRecyclerView.getChildAt(0), 1000),
                    500, TimeUnit.MILLISECONDS);
        }
    }

}
