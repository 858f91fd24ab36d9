/*
 * Shows news items in a swipeable pager, either from a list passed in the arguments or by fetching
 * one article by its id and column id. onCreate reads the arguments and gets an ads manager,
 * onCreateView finds the pager, and onViewCreated either builds the pager or starts the fetch,
 * whose success path builds it. Each page selection pauses the player on the page being left and
 * checks the new page for YouTube media. It then hides the banner or creates or refreshes it, and
 * sends analytics. mNewsList, mCurrentPosition and mNews are shared by these steps, and mNews
 * always follows mCurrentPosition through isNewsUpdated.
 */
package cn.pritanor.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.NewsContentPagerAdapter;
import cn.pritanor.android.adapter.SmartFragmentStatePagerAdapter;
import cn.pritanor.android.manager.MyAdsManager;
import cn.pritanor.android.manager.TrackingEventManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.NewsMedia;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.ArticleResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.tracking.GAHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class NewsContentFragment extends BannerAdBaseFragment {
    private NewsContentPagerAdapter mAdapter;
    /**
     * Replaced as a whole, either by the argument list or by a one-item list holding the fetched
     * article; mCurrentPosition indexes into it.
     */
    private ArrayList<? extends INews> mNewsList = new ArrayList<>();
    private ViewPager mViewPager;
    private String mCurrentCategoryTitle = "";
    /**
     * Item at mCurrentPosition, reassigned only when isNewsUpdated finds a non-empty list.
     */
    private INews mNews;
    /**
     * Set again on every page selection and used to decide whether the banner is skipped.
     */
    boolean hasYoutube = false;
    private int mCurrentPosition = 0;
    private int mArticleId = 0;
    private int mArticleColumnId = 0;
    private boolean isFromMain;
    /**
     * True until the first page selection, which has no previous page and so tracks no swipe.
     */
    private boolean isFirstLoading = true;
    private boolean isFromShare;
    private MyAdsManager myAdsManager;

    /**
     * Returns null until the fragment is attached and visible and the pager and adapter exist. The
     * cast means every page the adapter registers must be a NewsContentListFragment.
     */
    private NewsContentListFragment getChild(int position) {
        if (getActivity() == null || !isVisible() || mViewPager == null || mAdapter == null)
            return null;
        return (NewsContentListFragment) mAdapter.getRegisteredFragment(position);
    }

    /**
     * The success path wraps the article in a one-item list, so with the default position of 0
     * mNews becomes that article.
     */
    private void getData() {
        Call<BaseModel<ArticleResponse>> call = ApiUtils.getApiInterface().getArticle(mArticleId, mArticleColumnId);
        call.enqueue(new BaseCallback<ArticleResponse>() {
            @Override
            protected void onFailure(RetrofitException error) {
                super.onFailure(error);
                // The callback can arrive after the fragment is detached, and then no dialog or
                // pager work is done.
                if (!isAdded()) return;
                // A not-found error shows a dialog that cannot be cancelled and goes back. A
                // network error offers retry, which calls getData again, while cancel or dismiss
                // goes back. Any other error goes back at once.
                if (error.isServerDataNotFound()) {
                    new MaterialDialog.Builder(mActivity)
                            .content(R.string.network_data_not_found)
                            .positiveText(R.string.ok)
                            .onPositive((dialog, which) -> MainActivity.instance.backSection())
                            .cancelable(false)
                            .show();
                } else if (error.isNetworkError()) {
                    new MaterialDialog.Builder(mActivity)
                            .title(R.string.xtitle_network_error)
                            .content(R.string.network_error)
                            .positiveText(R.string.retry)
                            .onPositive((dialog, which) -> getData())
                            .negativeText(R.string.cancel)
                            .onNegative((dialog, which) -> MainActivity.instance.backSection())
                            .cancelListener(dialog -> MainActivity.instance.backSection())
                            .show();
                } else {
                    MainActivity.instance.backSection();
                }
            }

            @Override
            protected void onSuccess(ArticleResponse articleResponse) {
                if (!isAdded()) return;
                ArticleBean article = articleResponse.getArticle();
                if (article != null) {
                    ArrayList<ArticleBean> articleBeans = new ArrayList<>();
                    articleBeans.add(article);
                    mNewsList = articleBeans;
                    if (isNewsUpdated()) {
                        setupViewPager(mViewPager);
                    }
                }
            }
        });
    }

    /**
     * Each value is read only when its key is present, so missing keys keep the field defaults (0,
     * false, empty title).
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_article_id")) {
                mArticleId = bundle.getInt("args_article_id");
            }
            if (bundle.containsKey("args_article_column_id")) {
                mArticleColumnId = bundle.getInt("args_article_column_id");
            }
            // The position must be read before the list, because isNewsUpdated below indexes the
            // list with it.
            if (bundle.containsKey("args_position")) {
                mCurrentPosition = bundle.getInt("args_position");
            }
            if (bundle.containsKey("args_from_main")) {
                isFromMain = bundle.getBoolean("args_from_main");
            }
            if (bundle.containsKey("args_news_list")) {
                mNewsList = bundle.getParcelableArrayList("args_news_list");
                // The return value is ignored; the call only sets mNews to the item at the
                // argument position.
                isNewsUpdated();
            }
            if (bundle.containsKey("args_from_share")) {
                isFromShare = bundle.getBoolean("args_from_share");
            }
            if (bundle.containsKey("args_category_title")) {
                mCurrentCategoryTitle = bundle.getString("args_category_title");
            }
        }
    }

    /**
     * A MainActivity host shares its own manager, so interstitial state is common to its screens.
     * Any other host gets a new one. onPageSelected uses the manager without a null check, so this
     * must run before the pager is set up.
     */
    private void initAdsManagerIfNeeded() {
        if (myAdsManager == null) {
            FragmentActivity activity = requireActivity();
            if (activity instanceof MainActivity) {
                myAdsManager = ((MainActivity) activity).getMyAdsManager();
            } else {
                myAdsManager = new MyAdsManager(mActivity);
            }
        }
    }

    /**
     * Returns false for a null or empty list and leaves mNews as it was. Otherwise it reads index
     * mCurrentPosition, which must be within the list.
     */
    private boolean isNewsUpdated() {
        if (CollectionUtils.isEmpty(mNewsList)) {
            return false;
        }
        mNews = mNewsList.get(mCurrentPosition);
        return true;
    }

    /**
     * Stores no list and no position, so the fragment starts at position 0 and onViewCreated
     * fetches the article.
     */
    public static NewsContentFragment newInstance(int articleId, int articleColumnId, boolean isFromMain) {
        NewsContentFragment fragment = new NewsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_article_id", articleId);
        bundle.putInt("args_article_column_id", articleColumnId);
        bundle.putBoolean("args_from_main", isFromMain);
        bundle.putBoolean("args_from_share", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null list stores no list key, leaving mNewsList as the empty default. The pager is still
     * built from it because from-share is false.
     */
    public static NewsContentFragment newInstance(int position, boolean isFromMain, ArrayList<? extends INews> newsList, String categoryTitle) {
        NewsContentFragment fragment = new NewsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_position", position);
        bundle.putBoolean("args_from_main", isFromMain);
        if (newsList != null) {
            bundle.putParcelableArrayList("args_news_list", newsList);
        }
        bundle.putBoolean("args_from_share", false);
        bundle.putString("args_category_title", categoryTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new adapter from the current mNewsList on each call.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (!isAdded()) return;
        mAdapter = new NewsContentPagerAdapter(getChildFragmentManager(), mNewsList, mCurrentCategoryTitle, isFromMain);
        viewPager.setAdapter(mAdapter);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (myAdsManager.isNeedShowInterstitial()) {
                    myAdsManager.load();
                }

                // mCurrentPosition still holds the old index here, because it is updated only
                // further down, so this pauses the page being left.
                NewsContentFragment.this.togglePlayerInPage(false);
                NewsContentFragment.this.hasYoutube = false;
                INews target = mNewsList.get(position);
                // origin is read before mCurrentPosition changes, so it is the page being left.
                INews origin = mNewsList.get(mCurrentPosition);
                ArrayList<NewsMedia> newsMedia = target.getVideos();
                if (!CollectionUtils.isEmpty(newsMedia)) {
                    // media type 12 marks a YouTube video
                    for (NewsMedia item : newsMedia) {
                        if (item.getMediaType() == 12) {
                            NewsContentFragment.this.hasYoutube = true;
                            break;
                        }
                    }
                }
                if (!isFirstLoading) {
                    // Moving from index 2 to 3 gives "right" and from 3 to 2 gives "left". The
                    // event reports the left page's id, its title and its old index.
                    String direction = mCurrentPosition < position ? "right" : "left";
                    GAHelper.trackEventNewsDetailPlayerControl(
                            origin.getNewsId(),
                            origin.getTitle(),
                            mCurrentCategoryTitle,
                            direction,
                            mCurrentPosition,
                            null
                    );
                } else {
                    isFirstLoading = false;
                }
                mCurrentPosition = position;
                // The flag is inherited from the base fragment and keeps it from showing the
                // banner on YouTube pages.
                isSkipShowBanner = hasYoutube;
                if(hasYoutube){
                    if(mBannerAdLayout != null)
                        mBannerAdLayout.setVisibility(View.GONE);
                }else {
                    // The first page without YouTube creates the banner, and later ones refresh
                    // the existing view.
                    if (mPublisherAdView == null) {
                        createBannerAd("/00000000/BANNER_AD_UNIT_ID");
                    } else {
                        refreshBannerAd();
                    }
                }
                // mCurrentPosition now holds the new index, so mNews becomes the selected item
                // before the screen is tracked. Only ArticleBean items are also saved for
                // tracking.
                if (isNewsUpdated()) {
                    //Google Analytics
                    GAHelper.trackScreenNewsDetail(
                            mCurrentCategoryTitle,
                            mNews
                    );
                    if(mNews instanceof ArticleBean){
                        TrackingEventManager.getInstance().saveArticleTracking((ArticleBean)mNews);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setCurrentItem(mCurrentPosition);
        // ViewPager dispatches onPageSelected only when the item changes, and a new adapter
        // already starts at 0, so position 0 needs a manual call to run the selection logic.
        if (mCurrentPosition == 0) {
            onPageChangeListener.onPageSelected(mCurrentPosition);
        }
    }

    /**
     * Reflects the page selected most recently, and stays false before any selection.
     */
    public Boolean getIsYoutubePage() {
        return hasYoutube;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        // getExtras must come first so the arguments are in place before any view work.
        initAdsManagerIfNeeded();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_content, container, false);
        // onViewCreated and the page listener rely on this reference being set here.
        mViewPager = v.findViewById(R.id.view_pager);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses the current page's player; showing it again does not resume
        // playback.
        if (hidden) {
            togglePlayerInPage(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a list already loaded this path shows it without a request.
        if (isFromShare) {
            // A list already present is shown without a request; an id of 0 or less skips the request.
            if (isNewsUpdated()) {
                setupViewPager(mViewPager);
            } else if (mArticleId > 0) {
                getData();
            }
        } else {
            // Builds the pager even when the list is empty.
            setupViewPager(mViewPager);
        }
    }

    /**
     * Passes the flag to the base class's banner visibility handling.
     */
    public void setBottomBanner(Boolean isShow){
        showBannerView(isShow);
    }


    /**
     * Acts on the page at mCurrentPosition.
     */
    public void togglePlayerInPage(boolean isToPause) {
        togglePlayerInPage(mCurrentPosition, isToPause);
    }

    /**
     * Does nothing when the child page is not available or not added.
     */
    private void togglePlayerInPage(int position, boolean isToPause) {
        NewsContentListFragment fragment = getChild(position);
        if (fragment != null && fragment.isAdded()) {
            fragment.togglePlayer(isToPause);
        }
    }
}
