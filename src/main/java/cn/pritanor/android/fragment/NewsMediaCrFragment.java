/*
 * Shows a video item as a thumbnail with a play icon; a tap logs a GA "playVideo" event and then
 * either embeds a NewsMediaCrVideoFragment under the tag "NewsMediaCrFragment" in the video
 * container or restarts the one already there. handleChild pauses that child when this fragment
 * pauses, and destroys it when the page is no longer visible, when this fragment is hidden or when
 * its view is destroyed. Arguments are read in onCreate, and the news item must be present before
 * a tap, since onClick and loadPlayer dereference it.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pritanor.android.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.tracking.GAHelper;

public class NewsMediaCrFragment extends NewsMediaFragment implements View.OnClickListener {

    /**
     * Serves as loading placeholder, error image and fallback thumbnail alike.
     */
    private int THUMBNAIL_PLACEHOLDER_VIDEO = R.drawable.placeholder_audio;
    private FrameLayout mVideoContainer;
    private ImageView ivPlay;
    private String mUrl;
    private String mVideoTitle;
    private String mCategoryTitle;
    private ImageView ivThumbnail;
    private String mThumbnailUrl;
    /**
     * Passed unchanged to the GA event and to the player fragment.
     */
    private int position;  // For GA
    private INews news;

    public NewsMediaCrFragment() {
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_url")) {
                mUrl = bundle.getString("args_url");
            }
            if (bundle.containsKey("args_thumbnail_url")) {
                mThumbnailUrl = bundle.getString("args_thumbnail_url");
            }
            if (bundle.containsKey("args_title")) {
                mVideoTitle = bundle.getString("args_title");
            }
            if (bundle.containsKey("args_position")) {
                position = bundle.getInt("args_position");
            }
            if (bundle.containsKey("args_news_media_inews")) {
                news = bundle.getParcelable("args_news_media_inews");
            }
            if (bundle.containsKey("args_category_title")) {
                mCategoryTitle = bundle.getString("args_category_title");
            }
        }
    }

    public static NewsMediaCrFragment newInstance(String url, String thumbnailUrl, String title, String categoryTitle, int position, INews news) {
        Bundle args = new Bundle();
        args.putString("args_url", url);
        args.putString("args_thumbnail_url", thumbnailUrl);
        args.putString("args_title", title);
        args.putInt("args_position", position);
        args.putString("args_category_title", categoryTitle);
        args.putParcelable("args_news_media_inews", news);
        NewsMediaCrFragment fragment = new NewsMediaCrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playMedia() {
        // An empty URL shows a toast and never creates the player.
        if (TextUtils.isEmpty(mUrl)) {
            showToastLong(R.string.toast_no_https_url);
        } else {
            mVideoContainer.setVisibility(View.VISIBLE);
            loadPlayer();
        }
    }

    /**
     * With isDestroy false an attached NewsMediaCrVideoFragment is only paused so it can be
     * resumed; any other child under the tag, or any call with isDestroy true, removes it. Does
     * nothing when this fragment is not added or no child exists.
     */
    public void handleChild(boolean isDestroy) {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragment("NewsMediaCrFragment");
        if (fragment == null) {
            return;
        }
        if (isDestroy || !(fragment instanceof NewsMediaCrVideoFragment)) {
            destroyFragment(fragment);
        } else if (fragment.isAdded()) {
            ((NewsMediaCrVideoFragment) fragment).pause();
        }
    }

    @Override
    public void handleMedia(boolean isVisibleToUser) {
        // Leaving view removes the player; returning does not restart it until the next tap.
        if (!isVisibleToUser) {
            handleChild(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a thumbnail URL the placeholder drawable itself is loaded.
        if (!TextUtils.isEmpty(mThumbnailUrl)) {
            GlideManager.getInstance().loadImage(getActivity(), mThumbnailUrl, ivThumbnail, THUMBNAIL_PLACEHOLDER_VIDEO, THUMBNAIL_PLACEHOLDER_VIDEO);
        } else {
            GlideManager.getInstance().loadImage(getActivity(), THUMBNAIL_PLACEHOLDER_VIDEO, ivThumbnail);
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // Only the play icon starts playback; the thumbnail has no click listener.
        ivPlay.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivThumbnail = view.findViewById(R.id.thumbnail);
        ivPlay = view.findViewById(R.id.ic_play);
        mVideoContainer = view.findViewById(R.id.video_container);
    }

    /**
     * The first tap creates the player with the title, URL, news id and title, GA position and
     * category; later taps find it by tag and call start on it.
     */
    public void loadPlayer() {
        Fragment fragment = getChildFragment("NewsMediaCrFragment");
        if (fragment == null) {
            NewsMediaCrVideoFragment newsMediaCrVideoFragment = NewsMediaCrVideoFragment.newInstance(mVideoTitle, mUrl, true, false, news.getNewsId(), news.getTitle(), position, mCategoryTitle);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.video_container, newsMediaCrVideoFragment, "NewsMediaCrFragment")
                    .commit();
        } else {
            // The cast holds because only this class adds a fragment under this tag, and it always
            // adds a NewsMediaCrVideoFragment.
            NewsMediaCrVideoFragment newsMediaCrVideoFragment = (NewsMediaCrVideoFragment) fragment;
            newsMediaCrVideoFragment.start();
        }
    }

    @Override
    public void onClick(View v) {

        GAHelper.trackEventNewsDetailPlayerControl(news.getNewsId(), news.getTitle(), mCategoryTitle, "playVideo", position, null);

        playMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Override
    public void onDestroyView() {
        // The child is removed before the superclass tears the view down, while its container
        // still exists.
        handleChild(true);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            handleChild(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only pauses the video, so the player and its state survive until the view is
        // destroyed or hidden.
        handleChild(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_media_video;
    }
}
