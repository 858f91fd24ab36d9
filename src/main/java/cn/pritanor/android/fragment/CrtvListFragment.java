/*
 * Lists the videos of one playlist in a RecyclerView with swipe-to-refresh and load-more paging.
 * getData builds the list URL from the playlist id and page token, can show cached data for a
 * first page, and then fetches over HTTP when forced or when ApiManager asks for it. setData
 * handles each reply on the main thread: it resets or extends the state and feeds the adapter.
 * Only public items are shown, and their video ids and snippets are kept in parallel lists that an
 * item click passes on along with its position. Counts of fetched and total results decide whether
 * load-more goes on.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pritanor.android.action.CrtvHelper;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.adapter.CrtvListRecyclerAdapter;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpCallback;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpUtils;
import cn.pritanor.android.manager.ApiManager;
import cn.pritanor.android.model.CrtvPlaylist;
import cn.pritanor.android.util.ClickUtils;
import cn.pritanor.android.util.Thread.DefaultExecutorSupplier;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CrtvListFragment extends BaseFragment {

    private View emptyView;

    private CrtvListRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private OnRefreshListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String ARGS_CRTV_CATEGORY_TITLE = "args_crtv_category_title";
    /*
        video ids and snippets passed on to the content section
     */
    private ArrayList<String> mVideoIdList = new ArrayList<>();
    /**
     * Kept in the same order as mVideoIdList and the adapter rows, so a clicked position indexes
     * all three.
     */
    private ArrayList<CrtvPlaylist.ItemBean.SnippetBean> mDataList = new ArrayList<>();


    /**
     * All three values travel as arguments; getExtras reads them back in onCreateView.
     */
    public static CrtvListFragment newInstance(String playlistId, String categoryTitle, String categoryId) {
        CrtvListFragment fragment = new CrtvListFragment();
        Bundle args = new Bundle();
        args.putString("args_crtv_list_playlist_id", playlistId);
        args.putString(ARGS_CRTV_CATEGORY_TITLE, categoryTitle);
        args.putString("args_crtv_list_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_crtv_list, container, false);

        // The shared API key is set from resources before the first list URL is built below.
        CrtvHelper.API_KEY = mActivity.getResources().getString(R.string.google_api_key);
        getExtras();
        initRecyclerView(contentView);
        initSwipeRefresh(contentView);
        // Inflated against the RecyclerView's parent, so initRecyclerView must run first; tapping
        // it retries from the first page with a forced request.
        emptyView = inflater.inflate(R.layout.view_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView.setOnClickListener(view -> getData(true, true, false));
        // The first load may be served from cache and skip the network.
        getData(true, false, false);
        return contentView;
    }

    /**
     * isRefresh starts again from the first page, forceRefresh skips ApiManager's request check,
     * and fromSwipeRefresh skips the cached copy.
     */
    private void getData(final boolean isRefresh, boolean forceRefresh, boolean fromSwipeRefresh) {

        if (TextUtils.isEmpty(mPlaylistId)) {
            showToastShort(R.string.toast_playlist_id_empty);
            return;
        }
        if (isRefresh) {
            mPageToken = "";
        }


        // Shows the loading layout, but only while no playlist has been parsed yet.
        showEmptyView(true);
        final String url = CrtvHelper.getListUrl(mPlaylistId, mPageToken);
        // The cache is read only for first-page loads that did not come from a swipe; a cached
        // payload that fails to parse is only logged.
        if (isRefresh && !fromSwipeRefresh) {
            String cacheData = ApiManager.getInstance().getCrtvCache(url, mCategoryId);
            if (!TextUtils.isEmpty(cacheData)) {
                try {

                    setData(isRefresh, cacheData);
                } catch (Exception e) {
                    Logger.d(e.getLocalizedMessage());
                }
            }
        }

        // Every other call in this class passes forceRefresh, so only the initial load can stop
        // here.
        if (!forceRefresh && !ApiManager.getInstance().shouldRequestServerCRTV(url)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The cache flag is set only for first-page requests, and the category id is sent with the
        // request, the same key getCrtvCache uses.
        MyOkHttpUtils.get()
                .url(url)
                .log(false)
                .cache(isRefresh)
                .youtube(true)
                .crtvId(mCategoryId)
                .tag(getClass())
                .execute(new MyOkHttpCallback() {
                    @Override
                    public void onFailure(int errorCode) {
                        // A failure stops the spinner and reports both a load-more failure and a
                        // loading failure.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(() -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            completedWithError(true);
                        });
                    }

                    @Override
                    public void onResponse(String response) {

                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(() -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            try {
                                // A reply that fails to parse, or whose handling in setData
                                // throws, is treated as a failure.
                                setData(isRefresh, response);
                            } catch (Exception e) {
                                Logger.d(e.getLocalizedMessage());
                                completedWithError(true);
                            }
                        });
                    }
                });

    }

    /**
     * Always settles the load-more state; on failure it also shows the error and swaps in the
     * tap-to-retry view.
     */
    private void completedWithError(boolean showFail) {
        finishLoadMore(showFail);
        if (showFail) {
            showLoadingFailure();
            showEmptyView(false);
        }
    }

    /**
     * Changes the empty view only while mPlaylist is null, that is before any data has been
     * parsed; true picks the loading layout and false the retry view.
     */
    private void showEmptyView(boolean isLoadingView) {

        if (mAdapter == null) {
            return;
        }
        if (mPlaylist == null) {
            if (isLoadingView) {
                mAdapter.setEmptyView(R.layout.view_loading);
            } else {
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    private CrtvPlaylist mPlaylist;

    /**
     * Parses one playlist page. A refresh clears the counters and the parallel lists first; a
     * missing next-page token becomes an empty string.
     */
    private void setData(boolean isRefresh, String response) {
        mPlaylist = new Gson().fromJson(response, CrtvPlaylist.class);
        if (isRefresh) {
            mCurrentCounter = 0;
            mTotalCounter = 0;
            mVideoIdList.clear();
            mDataList.clear();
        }
        mPageToken = mPlaylist.getNextPageToken();
        if (TextUtils.isEmpty(mPageToken)) {
            mPageToken = "";
        }

        // Counts every returned item, including non-public ones; finishLoadMore compares this
        // count with totalResults.
        mCurrentCounter = mCurrentCounter + mPlaylist.getItem().size();
        mTotalCounter = mPlaylist.getPageInfo().getTotalResults();

        List<CrtvPlaylist.ItemBean> list = new ArrayList<>();
        for (CrtvPlaylist.ItemBean bean : mPlaylist.getItem()) {
            // Only public items reach the adapter and the parallel lists, which keeps rows and
            // lists aligned.
            if (bean.getStatus().isPublic()) {
                list.add(bean);

                mVideoIdList.add(bean.getSnippet().getResource().getVideoId());
                mDataList.add(bean.getSnippet());
            }
        }

        // A first page or an empty adapter replaces all rows; later pages are inserted at position
        // getItemCount() - 1.
        if (isRefresh || mAdapter.getItemCount() == 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(mAdapter.getItemCount() - 1, list);
        }
        completedWithError(false);
    }

    private String mPageToken = "";
    private int mCurrentCounter = 0;
    private int mTotalCounter = 0;

    /**
     * Example with pages of 50 and 120 results in total: after page one the count is 50 and after
     * page two 100, both below 120, so load-more completes (or fails) and stays on; page three
     * brings the count to 120 and loadMoreEnd(true) is called.
     */
    private void finishLoadMore(boolean showFail) {
        if (mCurrentCounter >= mTotalCounter) {
            //end of loading
            mAdapter.loadMoreEnd(true);
        } else {
            if (showFail) {
                mAdapter.loadMoreFail();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * A swipe fetches the first page from the network without reading the cache, then notifies the
     * listener.
     */
    private void initSwipeRefresh(View contentView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getData(true, true, true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        });
    }

    private void initRecyclerView(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL));
        mAdapter = new CrtvListRecyclerAdapter(false, null);
        mAdapter.openLoadAnimation();
        // Load-more continues from mPageToken with a forced network request.
        mAdapter.setOnLoadMoreListener(
                () -> getData(false, true, false), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Quick repeated taps are ignored.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            // The position indexes the parallel lists, which hold only public items, the same as
            // the rows.
            MainActivity.instance.goCrtvContentSection(position, false, mVideoIdList, mDataList, mCategoryTitle);
        });
    }

    private String mPlaylistId = "";
    private String mCategoryTitle = "";
    private String mCategoryId = "";

    /**
     * Only keys that are present overwrite the empty-string defaults.
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_crtv_list_playlist_id")) {
                mPlaylistId = bundle.getString("args_crtv_list_playlist_id");
            }
            if (bundle.containsKey(ARGS_CRTV_CATEGORY_TITLE)) {
                mCategoryTitle = bundle.getString(ARGS_CRTV_CATEGORY_TITLE);
            }
            if (bundle.containsKey("args_crtv_list_category_id")) {
                mCategoryId = bundle.getString("args_crtv_list_category_id");
            }
        }
    }

    /**
     * Notified when the user swipes to refresh this list.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

}
