/*
 * Lists the articles of one NewsCategory passed in the arguments, loading first from CacheManager
 * and then from the server when needed. A single empty-view slot on the adapter is switched
 * between loading, empty and retry placeholders, so only one shows at a time while the list has no
 * items. initView finds and inflates the views. initData builds the adapter and starts the first
 * load. initLazyEvent wires the retry, pull-to-refresh and accessibility handlers. mArticles is
 * shared by the loaders and the item click handler, which passes the whole list on when an article
 * is opened.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.adapter.ArticleListAdapter;
import cn.pritanor.android.common.NoDoubleClickItemListener;
import cn.pritanor.android.helper.DividerItemDecoration;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.ArticleListResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ArticleListFragment extends FooterAdsLazyFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View loadingView;
    private View emptyView;
    private View retryView;

    private NewsCategory mNewsCategory;
    /**
     * Starts as an empty list, not null, so the emptiness checks work before any load. Each
     * successful load replaces it whole rather than appending.
     */
    private ArrayList<ArticleBean> mArticles = new ArrayList<>(0);
    private ArticleListAdapter mAdapter;

    public static ArticleListFragment newInstance(NewsCategory newsCategory) {
        Bundle args = new Bundle();
        if (newsCategory != null) {
            // A null category stores no argument at all, so getExtras leaves mNewsCategory unset.
            args.putParcelable("args_category", newsCategory);
        }
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * forceRefresh skips the cache and always asks the server. Otherwise cached articles are shown
     * first, and the server is asked only if CacheManager says the cache is stale.
     */
    private void getArticleList(boolean forceRefresh) {
        if (CollectionUtils.isEmpty(mArticles)) {
            // The loading placeholder is used only when nothing is listed yet, so a refresh keeps
            // the current articles on screen.
            showLoadingView();
        }

        // The same URL serves as the cache key and as the request URL.
        String fullApi = mNewsCategory.getSourceUrl();

        // try getting cached data
        if (!forceRefresh) {
            String json = CacheManager.getInstance().getCache(fullApi);

            if (!TextUtils.isEmpty(json)) {
                ArticleListResponse response = CacheManager.getInstance()
                        .fromJson(json, ArticleListResponse.class);

                // A missing or empty cached list leaves the current articles untouched.
                if (response != null && !CollectionUtils.isEmpty(response.getArticleList())) {
                    mArticles = response.getArticleList();
                    mAdapter.replaceAll(mArticles);
                }
            }

            // check if there is a need to request new data
            if (!CacheManager.getInstance().shouldRequestServer(fullApi)) {
                // Cache is still fresh, so no request is made; the empty view appears only when
                // neither the cache nor an earlier load produced articles.
                if (CollectionUtils.isEmpty(mArticles)) {
                    showEmptyView();
                }
                return;
            }
        }

        // request from server
        BaseCallback<ArticleListResponse> callback = new BaseCallback<ArticleListResponse>() {
            @Override
            protected void onSuccess(ArticleListResponse response) {
                // The response can arrive after the user has left the page, and then the views are
                // not updated.
                if (isPageInactive()) {
                    return;
                }
                // An empty or null response keeps the previous list instead of clearing it.
                if (response != null && !CollectionUtils.isEmpty(response.getArticleList())) {
                    mArticles = response.getArticleList();
                    mAdapter.replaceAll(mArticles);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Example: a first load returning no articles shows the empty view, but the same
                // response after a successful load keeps the old list.
                if (CollectionUtils.isEmpty(mArticles)) {
                    showEmptyView();
                }
            }

            @Override
            protected void onFailure(RetrofitException e) {
                super.onFailure(e);
                if (isPageInactive()) {
                    return;
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Example: a failed first load shows the retry view, while a failed refresh with
                // articles on screen only stops the spinner.
                if (CollectionUtils.isEmpty(mArticles)) {
                    showRetryView();
                }
            }
        };
        callback.logContent(false);
        ApiUtils.getApiInterface()
                .getArticleList(fullApi)
                .enqueue(callback);
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_category")) {
                mNewsCategory = bundle.getParcelable("args_category");
            }
        }
    }

    /**
     * Inactive when detached, when the base class's mActivity is unset, or when the activity is
     * finishing.
     */
    private boolean isPageInactive() {
        return !isAdded() || mActivity == null || mActivity.isFinishing();
    }

    /**
     * Runs only with TalkBack on: after 500 ms it moves accessibility focus to the first row view
     * the RecyclerView currently holds. mWorker comes from the base class.
     */
    private void requireAccessibilityFocus() {
        if (getActivity() == null) {
            return;
        }
        if (!AccessibilityUtils.isTalkbackEnabled(getActivity())) {
            return;
        }
        mWorker = Executors.newSingleThreadScheduledExecutor();
        mWorker.schedule(() -> {
            View viewToFocus = mRecyclerView.getChildAt(0);
            AccessibilityUtils.Companion.obtainBlindModeFocusable(viewToFocus, 1000L);
        }, 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * These three do nothing before initData creates the adapter; each replaces the adapter's
     * single empty-view slot.
     */
    private void showEmptyView() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEmptyView(emptyView);
    }

    private void showLoadingView() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEmptyView(loadingView);
    }

    private void showRetryView() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEmptyView(retryView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_article_list;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initData() {
        super.initData();

        // The adapter is built from mNewsCategory, so getExtras must already have run in onCreate.
        mAdapter = new ArticleListAdapter(R.layout.item_article_list, mNewsCategory.getCategoryName());
        mAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleClick(
                    BaseQuickAdapter adapter,
                    View view,
                    int position) {
                // Opens the content section with the full current list and the tapped position,
                // then logs the selection with the same article.
                MainActivity.instance
                        .goNewsContentSection(position, false, mArticles, mNewsCategory.getCategoryName());
                GAHelper.trackEventNewsCategoryItemSelect(
                        mNewsCategory.getCategoryName(), position, (INews) mArticles.get(position));
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1, false));
        mRecyclerView.setAdapter(mAdapter);

        getArticleList(false);
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();

        // Retry always bypasses the cache.
        retryView.setOnClickListener(v -> getArticleList(true));

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh forces a server load and, when hosted in a NewsFragment that is
            // added, also reloads that parent's banner ad.
            getArticleList(true);

            // update ad banner
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.isAdded() && parentFragment instanceof NewsFragment) {
                ((NewsFragment) parentFragment).refreshBannerAd();
            }
        });

        requireAccessibilityFocus();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initView(View view) {
        super.initView(view);

        mRecyclerView = view.findViewById(R.id.article_list_recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.article_list_swipe_refresh_layout);

        LayoutInflater inflater = getLayoutInflater();
        // The placeholders are inflated against the RecyclerView's parent for layout parameters
        // but not attached; the adapter attaches whichever one is current.
        loadingView = inflater.inflate(R.layout.content_news_loading, ((ViewGroup) mRecyclerView.getParent()), false);
        emptyView = inflater.inflate(R.layout.content_news_empty, ((ViewGroup) mRecyclerView.getParent()), false);
        retryView = inflater.inflate(R.layout.content_news_retry, ((ViewGroup) mRecyclerView.getParent()), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading arguments in onCreate sets mNewsCategory before any view-stage method uses it.
        getExtras();
    }

}
