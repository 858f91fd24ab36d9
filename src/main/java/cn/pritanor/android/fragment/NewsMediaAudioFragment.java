/*
 * Shows an audio item as a thumbnail with a play icon; a tap logs a GA player event and then
 * either embeds an AudioPlayerFragment under the tag "NewsMediaAudioFragment" in the audio
 * container or resumes the one already there. handleChild removes that child when the page is no
 * longer visible, when this fragment is hidden and when its view is destroyed. Arguments are read
 * in onCreate, and the news item must be present before a tap, since both onClick and loadPlayer
 * dereference it.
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

public class NewsMediaAudioFragment extends NewsMediaFragment implements View.OnClickListener {

    /**
     * Used both as the loading placeholder and the error image when a thumbnail URL is given.
     */
    private int THUMBNAIL_PLACEHOLDER_AUDIO = R.drawable.placeholder_audio;
    private ImageView ivThumbnail, ivPlay;
    private FrameLayout mAudioContainer;
    private INews iNews;
    private String mCategoryTitle;
    private String mUrl;
    private String mThumbnailUrl;
    /**
     * Passed unchanged to the GA event and to the player fragment.
     */
    private int mPosition;  // For GA

    public NewsMediaAudioFragment() {
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("args_news_media_inews")) {
                iNews = bundle.getParcelable("args_news_media_inews");
            }
            if (bundle.containsKey("args_url")) {
                mUrl = bundle.getString("args_url");
            }
            if (bundle.containsKey("args_thumbnail_url")) {
                mThumbnailUrl = bundle.getString("args_thumbnail_url");
            }
            if (bundle.containsKey("args_category_title")) {
                mCategoryTitle = bundle.getString("args_category_title");
            }
            if (bundle.containsKey("args_position")) {
                mPosition = bundle.getInt("args_position");
            }
        }
    }

    public static NewsMediaAudioFragment newInstance(INews iNews, String url, String thumbnailUrl, String categoryTitle, int position) {
        Bundle args = new Bundle();
        args.putParcelable("args_news_media_inews", iNews);
        args.putString("args_url", url);
        args.putString("args_thumbnail_url", thumbnailUrl);
        args.putString("args_category_title", categoryTitle);
        args.putInt("args_position", position);
        NewsMediaAudioFragment fragment = new NewsMediaAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playMedia() {
        // An empty URL shows a toast and never creates the player, so the container stays in its
        // layout state.
        if (TextUtils.isEmpty(mUrl)) {
            showToastLong(R.string.toast_no_http_url);
        } else {
            mAudioContainer.setVisibility(View.VISIBLE);
            loadPlayer();
        }
    }

    /**
     * Destroys the tagged child when isDestroy is true or the child is not an AudioPlayerFragment;
     * otherwise it only pauses an attached player. Does nothing when this fragment is not added or
     * no child exists.
     */
    public void handleChild(boolean isDestroy) {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragment("NewsMediaAudioFragment");
        if (fragment == null) {
            return;
        }
        if (isDestroy || !(fragment instanceof AudioPlayerFragment)) {
            destroyFragment(fragment);
        } else if (fragment.isAdded()) {
            ((AudioPlayerFragment) fragment).pause();
        }
    }

    @Override
    public void handleMedia(boolean isVisibleToUser) {
        // Leaving view tears the player down completely; becoming visible again does not restart
        // it until the next tap.
        if (!isVisibleToUser) {
            handleChild(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a thumbnail URL the placeholder drawable itself is loaded into the thumbnail
        // view.
        if (!TextUtils.isEmpty(mThumbnailUrl)) {
            GlideManager.getInstance().loadImage(getActivity(), mThumbnailUrl, ivThumbnail, THUMBNAIL_PLACEHOLDER_AUDIO, THUMBNAIL_PLACEHOLDER_AUDIO);
        } else {
            GlideManager.getInstance().loadImage(getActivity(), THUMBNAIL_PLACEHOLDER_AUDIO, ivThumbnail);
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // Both the thumbnail and the play icon lead to the same onClick, so tapping either starts
        // playback.
        ivThumbnail.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivThumbnail = view.findViewById(R.id.thumbnail);
        ivPlay = view.findViewById(R.id.ic_play);
        mAudioContainer = view.findViewById(R.id.audio_container);
    }

    /**
     * The first tap creates and attaches the player fragment, which receives the news id, title
     * and GA position; later taps find it by tag and call startPlayAudio on it.
     */
    public void loadPlayer() {
        Fragment fragment = getChildFragment("NewsMediaAudioFragment");
        if (fragment == null) {
            AudioPlayerFragment audioPlayerFragment = AudioPlayerFragment.newInstance(mCategoryTitle, mUrl, iNews.getTitle(), iNews.getNewsId(), true, mPosition);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.audio_container, audioPlayerFragment, "NewsMediaAudioFragment")
                    .commit();
        } else {
            // The cast relies on only an AudioPlayerFragment ever being added under this tag,
            // which is true within this class.
            AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) fragment;
            audioPlayerFragment.startPlayAudio();
        }
    }

    @Override
    public void onClick(View v) {

        GAHelper.trackEventNewsDetailPlayerControl(iNews.getNewsId(), iNews.getTitle(), mCategoryTitle, "playAudio", mPosition, null);
        playMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Override
    public void onDestroyView() {
        // The child is removed before the superclass tears the view down, while the container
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
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_media_video_audio;
    }
}
