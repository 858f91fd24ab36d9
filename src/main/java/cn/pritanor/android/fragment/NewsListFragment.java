/*
 * Shows the news list for one category, using a cache-then-network load. Cached JSON for the
 * category's source URL is shown at once. A network request follows when ApiManager says it is due
 * or the user swipes to refresh. Each fresh response is parsed, written back to the cache and
 * pushed into the adapter on the UI thread. Item clicks hand the last parsed list to MainActivity.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.adapter.ContentNewsListViewPagerAdapter;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpCallback;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpUtils;
import cn.pritanor.android.manager.ApiManager;
import cn.pritanor.android.model.NewsCategory;
import cn.pritanor.android.model.NewsListResponse;
import cn.pritanor.android.util.Thread.DefaultExecutorSupplier;

import com.google.gson.Gson;

public class NewsListFragment extends Fragment {

    /**
     * This is the layout's contentView child, and it is what onCreateView returns.
     */
    protected LinearLayout rootView = null;
    /**
     * Optional listener told about each swipe refresh, after the forced fetch has been started.
     */
    private OnRefreshListener mListener;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private NewsCategory mNewsCategory;
    private ContentNewsListViewPagerAdapter ContentNewsListViewPagerAdapter;

    private static final String ARGS_CATEGORY = "ARGS_CATEGORY";
    private NewsListResponse newsListResponse;

    /**
     * The category is stored only when non-null, so getArguments may lack ARGS_CATEGORY.
     */
    public static NewsListFragment newInstance(NewsCategory newsCategory) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        if (newsCategory != null) {
            args.putParcelable(ARGS_CATEGORY, newsCategory);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        rootView = view.findViewById(R.id.contentView);
        mListView = view.findViewById(R.id.contentListView);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // A swipe always forces a network request, bypassing the shouldRequestServer throttle.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getNewsListContent(true);
            if (mListener != null) mListener.onRefresh();
        });

        Bundle args = getArguments();
        if (args != null) {
            String key = ARGS_CATEGORY;
            if (args.containsKey(key)) {
                mNewsCategory = args.getParcelable(key);
            }
        }
        ContentNewsListViewPagerAdapter = new ContentNewsListViewPagerAdapter(getActivity());
        mListView.setAdapter(ContentNewsListViewPagerAdapter);

        // Opens the tapped position within the list held by newsListResponse, which is the last
        // list parsed from cache or network.
        mListView.setOnItemClickListener((parent, itemView, position, id) -> MainActivity.instance.goNewsContentSection(position, false, newsListResponse.getNews()));
        getNewsListContent(false);
        return rootView;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mListener = onRefreshListener;
    }

    /**
     * Expects mNewsCategory to be set, because its source URL keys both the cache and the request.
     * Cached JSON is rendered first. Without forceRefresh, the server is asked only when
     * ApiManager.shouldRequestServer allows it.
     */
    private void getNewsListContent(final boolean forceRefresh) {
        final String url = mNewsCategory.getSourceUrl();
        //get local cache
        String json = ApiManager.getInstance().getCache(url);
        if (!TextUtils.isEmpty(json)) {
            initNewsListContent(url, json, false);
        }
        if (!forceRefresh) {
            if (!ApiManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }
        MyOkHttpUtils.get().url(url).tag(getClass()).logContent(false).cache(false).execute(new MyOkHttpCallback() {
            @Override
            public void onFailure(int code) {
                //stop the refresh indicator when the request fails
                DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(() -> {
                    //noinspection Convert2MethodRef
                    mSwipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(String response) {
                initNewsListContent(url, response, true);
            }
        });
    }

    /**
     * Only network responses pass cache as true. What gets cached is the parsed object serialised
     * again by Gson, not the raw string. A null parse result keeps the previous list and adapter
     * contents, but still stops the refresh spinner.
     */
    private void initNewsListContent(String url, String response, boolean cache) {
        NewsListResponse result = ApiManager.getInstance().fromJson(response, NewsListResponse.class);
        if (cache) {
            Gson gson = new Gson();
            String json = gson.toJson(result);
            ApiManager.getInstance().putCache(url, json);
        }
        if (result != null) newsListResponse = result;
        // Posted to the UI thread because this method also runs from the OkHttp callback.
        MainActivity.instance.runOnUiThread(() -> {
            if (result != null) {
                ContentNewsListViewPagerAdapter.replaceAll(result.getNews());
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }
}
