/*
 * Shows a video thumbnail with a play button and, on tap, swaps an embedded YouTube player into a
 * container view. newInstance stores the URL, thumbnail URL, news item, position and category
 * title in the arguments, and onCreate restores them through getExtras. A tap on either the
 * thumbnail or the play button first reports a tracking event built from those values, then loads
 * the player as a child fragment under a fixed tag. handleChild finds that child by the tag and
 * pauses or removes it: onPause pauses it, while onDestroyView, hiding and handleMedia remove it.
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
import cn.pritanor.android.ui.articledetail.media.YouTubePlayer2Fragment;
import cn.pritanor.android.util.Utils;

public class NewsMediaYoutubeFragment extends NewsMediaFragment implements View.OnClickListener {

    /**
     * Used as both the placeholder and the error image for a URL load, and loaded on its own when
     * there is no thumbnail URL.
     */
    private int THUMBNAIL_PLACEHOLDER_VIDEO = 2131231203;

    private String mUrl, mThumbnailUrl;
    /**
     * onClick dereferences this for the tracking event, so the arguments must carry a news item
     * before any tap.
     */
    private INews news;
    /**
     * Forwarded only to the tracking event.
     */
    private int position;
    private String categoryTitle;

    private ImageView ivThumbnail, ivPlay;
    private FrameLayout mVideoContainer;

    /**
     * Each key is read only if present, so a missing key leaves its field at the default: null for
     * the strings and the news item, 0 for the position.
     */
    private void getExtras() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("args_url")) {
                mUrl = bundle.getString("args_url");
            }

            if (bundle.containsKey("args_thumbnail_url")) {
                mThumbnailUrl = bundle.getString("args_thumbnail_url");
            }

            if (bundle.containsKey("args_news")) {
                news = bundle.getParcelable("args_news");
            }

            if (bundle.containsKey("args_position")) {
                position = bundle.getInt("args_position");
            }

            if (bundle.containsKey("args_category_title")) {
                categoryTitle = bundle.getString("args_category_title");
            }
        }
    }

    public static NewsMediaYoutubeFragment newInstance(String url, String thumbnailUrl, INews news, int position, String categoryTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("args_url", url);
        bundle.putString("args_thumbnail_url", thumbnailUrl);
        bundle.putParcelable("args_news", news);
        bundle.putInt("args_position", position);
        bundle.putString("args_category_title", categoryTitle);
        NewsMediaYoutubeFragment fragment = new NewsMediaYoutubeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Override
    protected int getContentViewId() {
        return 2131558496;
    }

    @Override
    protected void initData() {
        super.initData();
        // TextUtils.isEmpty treats null and "" alike, so either shows the placeholder.
        if (!TextUtils.isEmpty(mThumbnailUrl)) {
            GlideManager.getInstance().loadImage(getActivity(), mThumbnailUrl, ivThumbnail, THUMBNAIL_PLACEHOLDER_VIDEO, THUMBNAIL_PLACEHOLDER_VIDEO);
        } else {
            GlideManager.getInstance().loadImage(getActivity(), THUMBNAIL_PLACEHOLDER_VIDEO, ivThumbnail);
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // Both views share this listener, so a tap on either one runs the same onClick.
        ivThumbnail.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivThumbnail = (ImageView) view.findViewById(R.id.iv_thumb);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        mVideoContainer = (FrameLayout) view.findViewById(R.id.flContainer);
    }

    /**
     * The video id is taken from mUrl, and replace swaps out any player already in flContainer.
     * The tag must match the one handleChild looks up, or the player could not be paused or
     * removed.
     */
    public void loadPlayer() {
        YouTubePlayer2Fragment youTubePlayerFragment = YouTubePlayer2Fragment.Companion.newInstance(Utils.getYoutubeVideoId(mUrl), false, true);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.flContainer, youTubePlayerFragment, "NewsMediaYoutubeFragment")
                .commit();

    }

    @Override
    public void onPause() {
        super.onPause();
        // false pauses the player but leaves it in the container.
        handleChild(false);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the player is removed while this fragment's view is
        // still in place.
        handleChild(true);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding removes the player; showing the fragment again does not reload it, so
        // another tap is needed.
        if (hidden) {
            handleChild(true);
        }
    }

    /**
     * Pauses the child player, or removes it when forced or when it is not a YouTube player.
     *
     * @param isForce true to remove the child fragment instead of pausing it
     */
    public void handleChild(boolean isForce) {

        // The child lookup needs this fragment attached, so nothing happens otherwise.
        if (!isAdded()) return;

        final Fragment fragment = getChildFragment("NewsMediaYoutubeFragment");

        if (fragment == null) return;

        // isForce false with a YouTubePlayer2Fragment pauses it, and only if that child is added.
        // isForce true, or a child of another type, removes it through destroyFragment.
        if (!isForce && fragment instanceof YouTubePlayer2Fragment) {
            if (fragment.isAdded()) {
                ((YouTubePlayer2Fragment) fragment).pause();
            }
        } else {
            destroyFragment(fragment);
        }
    }

    @Override
    public void handleMedia(boolean isForce) {
        // isForce false removes the player through handleChild(true); isForce true leaves it
        // untouched.
        if (!isForce) {
            handleChild(true);
        }
    }

    private void playMedia() {
        // A null or empty URL shows a long toast instead of building a player.
        if (TextUtils.isEmpty(mUrl)) {
            showToastLong(2131952196);
        } else {
            // The container is made visible before the player is put into it.
            mVideoContainer.setVisibility(View.VISIBLE);
            loadPlayer();
        }
    }

    @Override
    public void onClick(View view) {
        // Sent on every tap before playMedia, even when the URL is empty and only the toast
        // follows; "playVideo" and "Youtube" are fixed labels.
        GAHelper.trackEventNewsDetailPlayerControl(
                news.getNewsId(),
                news.getTitle(),
                categoryTitle,
                "playVideo",
                position,
                "Youtube"
        );
        playMedia();
    }
}
