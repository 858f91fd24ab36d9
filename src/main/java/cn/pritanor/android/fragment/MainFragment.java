/*
 * Builds the app's home screen: a swipeable event banner, shown as a header of a RecyclerView,
 * sits above a list of article sections, with pull-to-refresh and a bottom banner ad. Three
 * loaders (event banner, main-page articles, traffic news) each show cached JSON first and then
 * ask the server only when the cache says so or when a refresh forces it. Both article loaders
 * funnel into setNewsData, which merges the two responses into sections stored in mSectionMap, and
 * updateSections flattens them into the adapter. initBanner must run before getEventBanner, which
 * does nothing while the banner view is null.
 */
package cn.pritanor.android.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.MainFragmentAdapter;
import cn.pritanor.android.common.NoDoubleClickItemListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AppConfigManager;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.manager.MyAdsManager;
import cn.pritanor.android.manager.TimeTableManager;
import cn.pritanor.android.model.MainFragmentSection;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.EventBannerBean;
import cn.pritanor.android.retrofit.response.EventBannerResponse;
import cn.pritanor.android.retrofit.response.restful.ArticleListResponse;
import cn.pritanor.android.retrofit.response.restful.MainPageArticleResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.MainPageArticleColumn;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.DialogUtils;
import cn.pritanor.android.util.IntentUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class MainFragment extends BannerAdBaseFragment implements OnBannerListener {
    private Banner banner;
    private LinearLayout indicatorContainer;
    /**
     * Event banners from the latest non-empty response, in the same order as the images given to
     * the banner, so a page position indexes straight into this list.
     */
    private List<EventBannerBean> bannerList = new ArrayList<>();
    /**
     * One dot view per banner, rebuilt by initIndicators(true, ...) whenever a new banner list is
     * set up.
     */
    private TextView[] indicators;
    /**
     * Header view holding the banner and its dots; it stays GONE until setupBanner receives at
     * least one banner.
     */
    private View convertView;
    private SwipeRefreshLayout mainListSwipe;

    private MyAdsManager myAdsManager;

    // Adapter for RecyclerView
    private RecyclerView mRecyclerView;
    private MainFragmentAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Section lists keyed 1 for the head section and 2 for the article sections; updateSections
     * always concatenates key 1 before key 2.
     */
    private final SparseArray<List<MainFragmentSection>> mSectionMap = new SparseArray<>();
    /**
     * Last main-page response from cache or server; setNewsData builds nothing while this is null.
     */
    private MainPageArticleResponse mMainPageArticleResponse;
    /**
     * Last traffic news response, used only to fill the column whose type is 5.
     */
    private ArticleListResponse mTrafficNewsResponse;


    /**
     * Makes onResume create the bottom banner ad at most once per fragment instance.
     */
    private boolean isBannerAdFirstInit = true;
    /**
     * Page index last selected, read by the TalkBack action label to announce the position.
     */
    private int bannerIndex = 0;
    /**
     * Last page sent to tracking; starting at -1 makes the first scroll callback track page 0.
     */
    private int currentBannerIndex = -1;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        mInflater = inflater;

        GAHelper.trackScreenMain();

        mainListSwipe = rootView.findViewById(R.id.swipe_refresh_view);
        mRecyclerView = rootView.findViewById(R.id.main_list);

        // The ads manager must exist before onViewCreated passes it to the adapter.
        initAdsManagerIfNeeded();
        enableBannerAd(false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Starts empty; rows arrive later through updateSections once cached or server data is
        // parsed.
        mAdapter = new MainFragmentAdapter(Collections.emptyList(), myAdsManager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        try {
            // If inflation fails, convertView stays null, so initBanner returns early, banner
            // stays null, and getEventBanner quietly skips all banner loading.
            convertView = mInflater.inflate(R.layout.banner_view_ad, mRecyclerView, false);
            convertView.setVisibility(View.GONE);
            mAdapter.addHeaderView(convertView);
        } catch (Exception e) {
            // no op
        }

        mAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @SuppressLint("SwitchIntDef")
            @Override
            protected void onNoDoubleClick(BaseQuickAdapter adapter, View view, final int position) {
                // Positions here include the header view offset handled by the adapter; a null
                // item means the position has no data row, so the click is ignored.
                final MainFragmentSection item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (item.getItemType()) {
                    // "show more" section title
                    case MainFragmentSection.ITEM_OTHER_NEWS_HEADER:
                        GAHelper.trackEventMainListShowMore(item.getCategoryTitle());

                        // The interstitial is loaded before navigating so it can be ready when the
                        // news section is shown.
                        if (myAdsManager.isNeedShowInterstitial()) {
                            myAdsManager.load();
                        }

                        MainActivity.instance.goNewsSection(item.getVersionedCategoryId());
                        break;
                    // single news item
                    case MainFragmentSection.ITEM_OTHER_NEWS_CONTENT:
                        GAHelper.trackEventMainListSelectSlot(item.getCategoryTitle(), item.getNewsIndex(), item.getNews());
                        // Passes the whole column list and the tapped index, so the content screen
                        // can page through the column's other articles.
                        MainActivity.instance.goNewsContentSection(item.getNewsIndex(), true, item.getNewsList(), item.getCategoryTitle());
                        break;
                }

            }
        });

        mainListSwipe.setOnRefreshListener(onSwipeToRefresh);

        // Order matters: initBanner sets the banner field that getEventBanner checks first, so
        // swapping these calls would skip the event banner on first load.
        initBanner();
        getEventBanner(false);
        getMainArticles(false);
        getTrafficNews(false);
        refreshBannerAd();
    }

    /**
     * Pull-to-refresh bypasses every cache check and always reaches the server; the spinner is
     * stopped by the article callbacks, so whichever of the two article requests finishes first,
     * by success or failure, hides it.
     */
    private final SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = () -> {
        TimeTableManager.getInstance().updateTimeTable(true);
        getEventBanner(true);
        getMainArticles(true);
        getTrafficNews(true);
        refreshBannerAd();
    };

    @Override
    public void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) getActivity();
        // The bottom ad waits until the intro has been shown, and the flag keeps later resumes
        // from creating a second ad.
        if (null != activity && activity.isIntroShowed() && isBannerAdFirstInit) {
            isBannerAdFirstInit = false;
            createBannerAd("/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER");
        }
    }

    @Override
    public void onDetach() {
        if (null != banner) {
            // Releases the banner's resources when the fragment leaves its activity.
            banner.releaseBanner();
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A hide/show switch does not recreate the view, so the screen view is tracked here as
            // well as in onCreateView.
            GAHelper.trackScreenMain();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != banner) {
            // Auto play runs only while the fragment is started; onStop pauses it so pages do not
            // scroll in the background.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes the screen width, so the banner height is recomputed from the new
        // width.
        updateBannerSize();
    }

    private void initAdsManagerIfNeeded() {
        if (null == myAdsManager) {
            FragmentActivity acty = requireActivity();
            // When hosted by MainActivity the fragment shares that activity's ads manager, so
            // interstitial state is common to both; any other host gets its own instance.
            if (acty instanceof MainActivity) {
                myAdsManager = ((MainActivity) acty).getMyAdsManager();
            } else {
                myAdsManager = new MyAdsManager(mActivity);
            }
        }
    }

    private void getEventBanner(boolean forceRefresh) {
        if (null == banner) {
            return;
        }
        // Builds the call first even when the cache is used, because the request URL doubles as
        // the cache key.
        Call<BaseModel<EventBannerResponse>> eventBannerCall = ApiUtils.getApiInterface().getEventBanner(2001);
        if (!forceRefresh) {
            String url = eventBannerCall.request().url().toString();
            String json = CacheManager.getInstance().getCache(url);
            // Cached data is shown at once; then, unless the cache asks for a server request, the
            // method stops without touching the network.
            if (!TextUtils.isEmpty(json)) {
                EventBannerResponse response = CacheManager.getInstance().fromJson(json, EventBannerResponse.class);
                setupBanner(response);
            }
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }
        // The banner callback never stops the swipe spinner; only the article callbacks do.
        eventBannerCall.enqueue(new BaseCallback<EventBannerResponse>() {
            @Override
            protected void onSuccess(EventBannerResponse response) {
                setupBanner(response);
            }
        });
    }

    private void getMainArticles(boolean forceRefresh) {
        Call<BaseModel<MainPageArticleResponse>> mainPageArticleCall = ApiUtils.getApiInterface().getMainPageArticleList();
        if (!forceRefresh) {
            String url = mainPageArticleCall.request().url().toString();
            String json = CacheManager.getInstance().getCache(url);
            if (!TextUtils.isEmpty(json)) {
                // Cached main articles are rendered right away, merged with whatever traffic news
                // is already held.
                mMainPageArticleResponse = CacheManager.getInstance().fromJson(json, MainPageArticleResponse.class);
                setNewsData();
            }
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }
        BaseCallback<MainPageArticleResponse> callback = new BaseCallback<MainPageArticleResponse>() {
            @Override
            protected void onSuccess(MainPageArticleResponse response) {
                mMainPageArticleResponse = response;
                setNewsData();
                if (null != mainListSwipe) {
                    mainListSwipe.setRefreshing(false);
                }
            }

            @Override
            protected void onFailure(String error) {
                super.onFailure(error);
                if (null != mainListSwipe) {
                    mainListSwipe.setRefreshing(false);
                }
            }
        };
        // Turns off content logging for this response, which can be large.
        callback.logContent(false);
        mainPageArticleCall.enqueue(callback);
    }

    private void getTrafficNews(boolean forceRefresh) {
        // Unlike the other loaders, the cache key here is the URL from ApiUtils rather than the
        // built request's URL.
        String url = ApiUtils.getTrafficNewsUrl();
        Call<BaseModel<ArticleListResponse>> trafficNewsCall = ApiUtils.getApiInterface().getArticleList(url);
        // 如果不强制刷新, 且请求缓存有效, 使用缓存数据初始化
        if (!forceRefresh) {
            String json = CacheManager.getInstance().getCache(url);
            if (!TextUtils.isEmpty(json)) {
                mTrafficNewsResponse = CacheManager.getInstance().fromJson(json, ArticleListResponse.class);
                // If the main-page response has not arrived yet, this call renders nothing; the
                // traffic news is merged later when the main articles load.
                setNewsData();
            }
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }
        BaseCallback<ArticleListResponse> callback = new BaseCallback<ArticleListResponse>() {
            @Override
            protected void onSuccess(ArticleListResponse response) {
                mTrafficNewsResponse = response;
                setNewsData();
                if (null != mainListSwipe) {
                    mainListSwipe.setRefreshing(false);
                }
            }

            @Override
            protected void onFailure(String error) {
                super.onFailure(error);
                if (null != mainListSwipe) {
                    mainListSwipe.setRefreshing(false);
                }
            }
        };
        callback.logContent(false);
        trafficNewsCall.enqueue(callback);
    }


    private void updateBannerSize() {
        if (null == banner || null == mActivity || mActivity.isFinishing()) {
            return;
        }
        Resources resources = mActivity.getResources();
        // The banner always spans the full screen width, whatever the parent layout is.
        int screenWidth = resources.getDisplayMetrics().widthPixels;

        int newWidth = screenWidth;
        if (newWidth <= 0) {
            return;
        }

        ViewGroup.LayoutParams lps = banner.getLayoutParams();
        lps.width = newWidth;
        // Keeps a fixed 2.7:1 aspect ratio; for example a width of 1080 px gives 1080 / 2.7 = 400
        // px of height.
        lps.height = (int) Math.round(newWidth / 2.7D);
        banner.setLayoutParams(lps);

        // Restarts the banner so it lays out again at the new size.
        banner.start();
        AppLogger.v("%s, new banner size = %s:%s", "MainFragment", lps.width, lps.height);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        if (null == convertView) {
            return;
        }

        // Assigned before anything else runs so that updateBannerSize and getEventBanner can see a
        // non-null banner.
        banner = convertView.findViewById(R.id.banner);

        updateBannerSize();

        // no built-in indicator, the custom indicators below are used instead
        banner.setBannerStyle(0);
        // Load banner images with Glide
        banner.setImageLoader(new BannerGlideImageLoader());

        banner.setOnBannerListener(this);

        // ViewPager 滑动事件, 设定底部 indicators
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                // Pull-to-refresh is disabled while a banner page is being dragged or settling, so
                // a horizontal swipe on the banner does not also start a refresh.
                enableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // This callback fires many times during a scroll; comparing against the last
                // tracked index sends one tracking event per page change.
                if (currentBannerIndex != position) {
                    EventBannerBean bannerBean = bannerList.get(position);
                    GAHelper.trackScreenMainTopBanner(String.valueOf(position + 1), bannerBean.getmEventName());

                    currentBannerIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                bannerIndex = position;
                // Only the selected page changes dot backgrounds; dots created by setupBanner get
                // their backgrounds on the first page selection.
                initIndicators(false, position);
            }
        });

        indicatorContainer = convertView.findViewById(R.id.banner_indicator_container);

        // disable auto play when TalkBack is enabled
        if (AccessibilityUtils.isTalkbackEnabled(mActivity)) {
            // Stops pages from changing under the TalkBack focus while the user is listening.
            banner.isAutoPlay(false);
        }
    }

    /**
     * 初始化 indicator
     *
     * @param isInit         true to create the indicator views, false to update their state
     * @param curBannerIndex index of the currently shown banner
     */
    private void initIndicators(boolean isInit, int curBannerIndex) {
        // With no banners there are no dots to create or update, so both branches are skipped.
        final int count = bannerList.size();

        if (count <= 0) {
            return;
        }

        if (isInit) {
            indicatorContainer.removeAllViews();
            indicators = new TextView[count];
            // Width 0 with weight 1 shares the container width equally among the dots; for example
            // three dots each take a third. All dots share this one params object.
            LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewParam.weight = 1;
            for (int i = 0; i < count; i++) {
                indicators[i] = new TextView(mActivity);
                indicators[i].setLayoutParams(viewParam);
                indicatorContainer.addView(indicators[i]);
            }
        } else {
            for (int i = 0; i < count; i++) {
                // The update path expects the dot array built for the same list, so loop bounds
                // come from bannerList and each slot is null-checked.
                if (indicators[i] != null) {
                    if (i == curBannerIndex) {
                        indicators[i].setBackgroundResource(R.drawable.home_dot_inuse);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.home_dot);
                    }
                }
            }
        }
    }

    private void setupBanner(EventBannerResponse response) {
        // Responses can arrive after the fragment is detached, when resources and the activity are
        // gone, so the result is dropped.
        if (!isAdded()) {
            AppLogger.d("Fragment is detach!");
            return;
        }

        // 不显示banner bar
        if (CollectionUtils.isEmpty(response.getEventBanners())) {
            // An empty list leaves the header hidden and keeps the previous bannerList.
            return;
        }

        bannerList = response.getEventBanners();
        final List<String> bannerImages = new ArrayList<String>();
        for (EventBannerBean bean : bannerList) {
            // Images are collected in list order so that page positions line up with bannerList
            // indices.
            bannerImages.add(bean.getBannerUrl());
        }

        // The header is shown only once there is at least one banner to display.
        convertView.setVisibility(View.VISIBLE);
        initIndicators(true, 0);
        banner.setDelayTime(AppConfigManager.getInstance().getEventBannerScrollInterval())
                .update(bannerImages);
    }

    private void setNewsData() {
        // Both article callbacks may arrive after detach; building sections then would touch a
        // fragment without an activity.
        if (!isAdded()) {
            AppLogger.d("setNewsData, Fragment is detach!");
            return;
        }

        if (null == mMainPageArticleResponse) {
            return;
        }

        boolean isFirstSection;

        // 加到Section前缀列表
        List<MainFragmentSection> headSections = new ArrayList<>();
        List<MainFragmentSection> articleSections = new ArrayList<>();
        isFirstSection = true;
        // Columns with no news are skipped, except the type-5 column, which is filled from traffic
        // news when that response is present. If the filtered traffic list is empty, the column
        // keeps its own news, or is skipped if it has none.
        for (MainPageArticleColumn category : mMainPageArticleResponse.getMainPageArticleColumns()) {
            // 没有内容的区域不显示'更多'标题
            if (CollectionUtils.isEmpty(category.getNews())
                    || ((category.getColumnType() == 5) && (null != mTrafficNewsResponse))) {
                // column type 5 is filled with the traffic news
                if((category.getColumnType() == 5) && (null != mTrafficNewsResponse)) {
                    ArrayList<ArticleBean> trafficNewsFiltered = mTrafficNewsResponse.getArticleListFiltered();
                    // 有数据
                    if(!CollectionUtils.isEmpty(trafficNewsFiltered)) {
                        // This writes into the cached response object, so every rebuild refills
                        // the column with the latest traffic news.
                        category.setNews(trafficNewsFiltered);
                    } else if (CollectionUtils.isEmpty(category.getNews())) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // The first kept column becomes one head section built from the whole column; every
            // later column adds a title row followed by one row per article. For example columns
            // A(3 news), B(2 news), C(0 news) give head [A] and articles [B title, B0, B1], with C
            // dropped.
            String categoryId = category.getVersionedCategoryId();
            if (isFirstSection) {
                headSections.add(new MainFragmentSection(category));
                isFirstSection = false;
            } else {
                articleSections.add(new MainFragmentSection(categoryId, category.getCategoryTitle()));
                ArrayList<ArticleBean> news = category.getNews();
                final int newsSize = news.size();
                for (int i = 0; i < newsSize; i++) {
                    articleSections.add(new MainFragmentSection(news, i, categoryId, category.getCategoryTitle()));
                }
            }
        }

        // key 1: header section, key 2: article sections
        if (!CollectionUtils.isEmpty(headSections)) {
            // Keys are written only when their list is non-empty, so a rebuild that yields an
            // empty list leaves the earlier list under that key on screen.
            mSectionMap.put(1, headSections);
        }
        if (!CollectionUtils.isEmpty(articleSections)) {
            mSectionMap.put(2, articleSections);
        }

        updateSections();
    }

    private void updateSections() {
        if (!isAdded()) {
            AppLogger.d("updateSections, Fragment is detach!");
            return;
        }

        final List<MainFragmentSection> allSections = new ArrayList<>();

        // Missing keys return null from the SparseArray; the emptiness checks cover that case.
        final List<MainFragmentSection> headSections = mSectionMap.get(1);
        if (!CollectionUtils.isEmpty(headSections)) {
            allSections.addAll(headSections);
        }

        final List<MainFragmentSection> articleSections = mSectionMap.get(2);
        if (!CollectionUtils.isEmpty(articleSections)) {
            allSections.addAll(articleSections);
        }

        // Replaces the adapter data with the merged list and refreshes the rows below the header
        // view.
        mAdapter.setNewData(allSections);
    }

    @Override
    public void OnBannerClick(int position) {
        // Position is a page index, which matches bannerList because images were added in the same
        // order.
        final int actionType = bannerList.get(position).getEventBannerAction();
        final EventBannerBean bannerBean = bannerList.get(position);

        GAHelper.trackEventMainTopBanner(String.valueOf(position + 1), bannerBean.getmEventName());


        switch (actionType) {
            // open landing URL in browser
            case 1:
                try {
                    IntentUtils.openBrowserIntent(mActivity, bannerBean.getLandingUrl());
                } catch (ActivityNotFoundException e) {
                    AppLogger.d(e.getLocalizedMessage());
                }
                break;
            // open player dialog
            case 2:
                // Action 2 opens a player dialog for the banner; any other action value is
                // ignored.
                DialogUtils.promptPlayerDialog(mActivity, bannerBean);
                break;
            default:
                break;
        }

    }

    /**
     * Loads banner images with Glide
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads the URL string passed through update() in setupBanner into the page's
            // image view.
            Glide.with(context).load(path).into(imageView);

            // The description and custom action label are set only when TalkBack is running.
            if (AccessibilityUtils.isTalkbackEnabled(mActivity)) {
                String addedMessage = getString(R.string.main_banner_image_description);
                imageView.setContentDescription(addedMessage);

                ViewCompat.setAccessibilityDelegate(imageView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        String configMessage = getString(R.string.talkback_banner_image_selection);
                        // Announces position and total; for example bannerIndex 0 with three
                        // banners fills the format with 1 and 3.
                        String message = String.format(configMessage, bannerIndex + 1, bannerList.size());
                        // Relabels the click action so TalkBack reads the position message in
                        // place of the generic click hint.
                        info.addAction(
                                new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                        AccessibilityNodeInfo.ACTION_CLICK,
                                        message));
                    }
                });
            }
        }
    }

    private void enableSwipeRefresh(boolean enable) {
        // Guards calls that can arrive from pager callbacks before the swipe layout has been
        // found.
        if (null != mainListSwipe) {
            mainListSwipe.setEnabled(enable);
        }
    }

    /**
     * Public hook for the host to show or hide the bottom banner ad through the base fragment.
     */
    public void setBottomBanner(Boolean isShow) {
        showBannerView(isShow);
    }
}
