/*
 * Shows one news category as a list of articles topped by a horizontal strip of program hosts,
 * where tapping a host narrows the list to that host's articles and the first strip entry restores
 * the full list. Host and article data each come from a cached JSON response first, then from the
 * server when the cache says a new request is due. Pull-to-refresh skips the cache for both
 * requests and asks a parent NewsFragment to refresh its banner ad. The category must be read from
 * the arguments in onCreate before initData or getArticleList run, since both dereference it.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.ArticleListAdapter;
import cn.pritanor.android.adapter.ProgramHostAdapter;
import cn.pritanor.android.common.NoDoubleClickItemListener;
import cn.pritanor.android.helper.DividerItemDecoration;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.ArticleListResponse;
import cn.pritanor.android.retrofit.response.restful.ProgramHostResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;
import cn.pritanor.android.retrofit.response.restful.bean.ProgramHost;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class NewsListSoundColumnFragment extends FooterAdsLazyFragment {

    /**
     * Backs the host strip; after setProgramHostList its index 0 is the "all" header entry, so
     * adapter positions index straight into this list.
     */
    private ArrayList<ProgramHost> mProgramHosts = new ArrayList<>();
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();
    /**
     * Reused buffer, cleared and refilled on every filter pass; the item click handler reads from
     * it whenever isShowPartial is set.
     */
    private ArrayList<ArticleBean> mPartialList = new ArrayList<>();
    private ProgramHostResponse mProgramHostResponse;
    private ArticleListResponse mArticleListResponse;
    private NewsCategory mNewsCategory;
    private RecyclerView mProgramHostRecyclerView;
    private RecyclerView mainListRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgramHostAdapter mProgramHostAdapter;
    private ArticleListAdapter mAdapter;
    /**
     * Host id used by showPartialDataList, set when a non-header host is tapped.
     */
    private int currentHostId;
    /**
     * Filter state; setArticleList checks it so a reloaded or refreshed list keeps the host filter
     * the user picked.
     */
    private boolean isShowPartial;

    public NewsListSoundColumnFragment() {
    }

    /**
     * Unless forceRefresh is set, the cached response for the category's source URL is shown at
     * once, and the network call runs only if CacheManager reports the cache as due for a server
     * request.
     */
    private void getArticleList(boolean forceRefresh) {
        String url = mNewsCategory.getSourceUrl();
        if (!forceRefresh) {
            String json = CacheManager.getInstance().getCache(url);
            if (!TextUtils.isEmpty(json)) {
                mArticleListResponse = CacheManager.getInstance().fromJson(json, ArticleListResponse.class);
                setArticleList();
            }
            // A fresh cache ends the load here, so the list shown is the cached one and no
            // callback fires.
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }

        BaseCallback<ArticleListResponse> callback = new BaseCallback<ArticleListResponse>() {

            @Override
            protected void onFailure(RetrofitException e) {
                super.onFailure(e);
                mSwipeRefreshLayout.setRefreshing(false);
                // Resets the inherited loaded flag only when nothing is on screen, so a failure
                // after cached data was shown leaves it set.
                if (CollectionUtils.isEmpty(mArticleList)) {
                    isDataLoaded = false;
                }
            }

            @Override
            protected void onSuccess(ArticleListResponse object) {
                mArticleListResponse = object;
                setArticleList();
            }
        };
        callback.logContent(false);
        ApiUtils.getApiInterface()
                .getArticleList(url)
                .enqueue(callback);
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("ARGS_CATEGORY")) {
                mNewsCategory = bundle.getParcelable("ARGS_CATEGORY");
            }
        }
    }

    /**
     * The Call is built before the cache check so its request URL can serve as the cache key; that
     * same Call is enqueued below, once at most.
     */
    private void getProgramHostList(boolean forceRefresh) {
        Call<BaseModel<ProgramHostResponse>> programHost = ApiUtils.getApiInterface().getProgramHost();
        if (!forceRefresh) {
            String url = programHost.request().url().toString();
            String json = CacheManager.getInstance().getCache(url);
            if (!TextUtils.isEmpty(json)) {
                mProgramHostResponse = CacheManager.getInstance().fromJson(json, ProgramHostResponse.class);
                setProgramHostList();
            }
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }

        programHost.enqueue(
                new BaseCallback<ProgramHostResponse>() {

                    @Override
                    protected void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccess(ProgramHostResponse object) {
                        mProgramHostResponse = object;
                        setProgramHostList();
                    }
                });
    }

    /**
     * When category is null the bundle gets no category key, so getExtras leaves mNewsCategory
     * null.
     */
    public static NewsListSoundColumnFragment newInstance(NewsCategory category) {
        NewsListSoundColumnFragment fragment = new NewsListSoundColumnFragment();
        Bundle args = new Bundle();
        if (category != null) {
            args.putParcelable("ARGS_CATEGORY", category);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only while TalkBack is on: after 500 ms a scheduled task hands a view and a delay to
     * obtainBlindModeFocusable, using the first host strip child with 1000 ms when isDj is true,
     * otherwise a main list row with 100 ms.
     */
    private void requireAccessibilityFocus(boolean isDj) {
        if (getActivity() != null && AccessibilityUtils.isTalkbackEnabled(getActivity())) {
            Runnable runnable = () -> {
                long delayMillis;
                View focusView;
                if (isDj) {
                    focusView = mProgramHostRecyclerView.getChildAt(0);
                    delayMillis = 1000L;
                } else {
                    delayMillis = 100L;
                    // Index 1 passes over child 0, which is the header view holding the host strip
                    // while the list is scrolled to the top.
                    focusView = mainListRecyclerView.getChildAt(1);
                }
                AccessibilityUtils.Companion.obtainBlindModeFocusable(focusView, delayMillis);
            };
            // Each call creates a new single-thread scheduler and stores it in mWorker.
            mWorker = Executors.newSingleThreadScheduledExecutor();
            mWorker.schedule(runnable, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Replaces mArticleList with the response's list, then shows either the whole list or the
     * host-filtered part of it.
     */
    private void setArticleList() {
        if (mArticleListResponse != null) {
            mArticleList = mArticleListResponse.getArticleList();
            if (isShowPartial) {
                showPartialDataList();
            } else {
                mAdapter.replaceAll(mArticleList);
            }
        }
        // The spinner is stopped even when no response is set, which ends a refresh whose result
        // was empty.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    private void setProgramHostList() {
        if (mProgramHostResponse != null) {
            mProgramHosts = mProgramHostResponse.getProgramHostList();
            // An empty host list returns before the adapter or the spinner is touched.
            if (CollectionUtils.isEmpty(mProgramHosts)) {
                return;
            }
            // The check stops a second header being added when the same response's list is set
            // again, since the insert changes that list in place.
            if (!mProgramHosts.get(0).isHeader()) {
                mProgramHosts.add(0, new ProgramHost(true));

            }
            mProgramHostAdapter.replaceAll(mProgramHosts);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps only articles whose host id equals currentHostId; for example with currentHostId 7 and
     * article host ids 7, 3, 7, the partial list gets the first and third articles.
     */
    private void showPartialDataList() {
        if (CollectionUtils.isEmpty(mArticleList)) {
            return;
        }
        mPartialList.clear();
        for (ArticleBean bean : mArticleList) {
            if (currentHostId == bean.getHostId()) {
                mPartialList.add(bean);
            }
        }
        // The toast is shown but the adapter is still given the empty list, so the previous rows
        // are cleared.
        if (mPartialList.size() == 0) {
            showToastShort(R.string.toast_not_video);
        }
        mAdapter.replaceAll(mPartialList);
    }

    /**
     * Needs initView to have run first, because it uses mainListRecyclerView and the callbacks it
     * starts use mSwipeRefreshLayout.
     */
    @Override
    protected void initData() {
        super.initData();
        // mainListRecyclerView
        mAdapter = new ArticleListAdapter(R.layout.item_rv_with_image_center_align, mNewsCategory.getCategoryName());

        mAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {

                    @Override
                    protected void onNoDoubleClick(BaseQuickAdapter adapter1, View view, int position) {
                        // Chooses the list the adapter is currently showing, so the position
                        // matches the row that was tapped.
                        ArrayList<ArticleBean> articleList = isShowPartial ? mPartialList : mArticleList;
                        GAHelper.trackEventNewsCategoryItemSelect(mNewsCategory.getCategoryName(), position, articleList.get(position));
                        if (!CollectionUtils.isEmpty(articleList)) {
                            MainActivity.instance.goNewsContentSection(position, false, articleList, mNewsCategory.getCategoryName());
                        }
                    }
                });

        mainListRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mainListRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1, false));
        mainListRecyclerView.setAdapter(mAdapter);

        // topRecyclerView
        View topView = getLayoutInflater().inflate(R.layout.layout_news_dj_list, mainListRecyclerView, false);
        mAdapter.addHeaderView(topView);
        mProgramHostAdapter = new ProgramHostAdapter();
        mProgramHostAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 is the header entry inserted by setProgramHostList and stands for all
            // hosts.
            if (position == 0) {
                isShowPartial = false;
                mAdapter.replaceAll(mArticleList);
                GAHelper.trackEventNewsCategorySelectDJ(getString(R.string.title_dj_all), mNewsCategory.getCategoryName(), 0);
            } else {
                // Positions line up with mProgramHosts because that same list was passed to the
                // host adapter's replaceAll.
                ProgramHost host = mProgramHosts.get(position);
                isShowPartial = true;
                currentHostId = host.getHostId();
                GAHelper.trackEventNewsCategorySelectDJ(host.getHostName(), mNewsCategory.getCategoryName(), position);
                showPartialDataList();
            }
            // After any host choice, accessibility focus moves to the first article row.
            requireAccessibilityFocus(false);
        });
        mProgramHostRecyclerView = topView.findViewById(R.id.header_recycler_view);
        mProgramHostRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mProgramHostRecyclerView.setAdapter(mProgramHostAdapter);

        // Both loads are asynchronous and independent, so either may finish first; cached data may
        // be shown before these calls return.
        getProgramHostList(false);
        getArticleList(false);
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // A refresh bypasses both caches and, when the parent is an attached NewsFragment,
        // refreshes its banner ad too.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getProgramHostList(true);
            getArticleList(true);
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment.isAdded() && fragment instanceof NewsFragment) {
                NewsFragment newsFragment = (NewsFragment) fragment;
                newsFragment.refreshBannerAd();
            }
        });
        // Initial accessibility focus goes to the host strip rather than the article list.
        requireAccessibilityFocus(true);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        mainListRecyclerView = view.findViewById(R.id.main_recycler_view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so mNewsCategory is set before any view or data setup that uses
        // it.
        getExtras();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_sound_column;
    }
}
