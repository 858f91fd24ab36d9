/*
 * Shows a video thumbnail with a play icon and, on tap, hands the video URL to another app through
 * an ACTION_VIEW intent instead of playing it in place. onCreate reads the arguments. The
 * LazyFragment hooks then find the two image views in initView, load the thumbnail in initData and
 * attach the click handler in initLazyEvent, which needs the views from initView. handleMedia is
 * empty because no player is kept here.
 */
package cn.pritanor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.tracking.GAHelper;

public class NewsMediaFacebookFragment extends NewsMediaFragment implements View.OnClickListener {
    private ImageView ivThumbnail, ivPlay;

    private String mUrl;
    private String mThumbnailUrl;

    private INews news;
    private int position;
    private String categoryTitle;

    /**
     * Used as both the placeholder and the error image for the thumbnail, and loaded directly when
     * no thumbnail URL was given.
     */
    @DrawableRes
    private int THUMBNAIL_PLACEHOLDER_VIDEO = 2131231203;


    private void getExtras() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("args_url")) {
                mUrl = args.getString("args_url");
            }
            if (args.containsKey("args_thumbnail_url")) {
                mThumbnailUrl = args.getString("args_thumbnail_url");
            }
            if (args.containsKey("args_news")) {
                news = args.getParcelable("args_news");
            }
            if (args.containsKey("args_position")) {
                position = args.getInt("args_position");
            }
            if (args.containsKey("args_category_title")) {
                categoryTitle = args.getString("args_category_title");
            }
        }
    }

    public static NewsMediaFacebookFragment newInstance(String url, String thumbnailUrl, INews news, int position, String categoryTitle) {
        Bundle args = new Bundle();
        args.putString("args_url", url);
        args.putString("args_thumbnail_url", thumbnailUrl);
        args.putParcelable("args_news", news);
        args.putInt("args_position", position);
        args.putString("args_category_title", categoryTitle);

        NewsMediaFacebookFragment fragment = new NewsMediaFacebookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playMedia() {
        // A null or empty URL shows a long toast and opens nothing.
        if (TextUtils.isEmpty(mUrl)) {
            showToastLong(2131952196);
        } else {
            startFacebookPlayerIntent(getActivity(), mUrl);
        }
    }

    private void startFacebookPlayerIntent(Context context, String url) {
        // start fb intent
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppLogger.e(e, "start Facebook player intent exception, video url = " + url);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(mThumbnailUrl)) {
            GlideManager.getInstance().loadImage(getActivity(), mThumbnailUrl, ivThumbnail, THUMBNAIL_PLACEHOLDER_VIDEO, THUMBNAIL_PLACEHOLDER_VIDEO);
        } else {
            GlideManager.getInstance().loadImage(getActivity(), THUMBNAIL_PLACEHOLDER_VIDEO, ivThumbnail);
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();

        // Tapping either the thumbnail or the play icon goes to the same onClick.
        ivThumbnail.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        ivThumbnail = rootView.findViewById(2131362377);
        ivPlay = rootView.findViewById(2131362376);
    }

    @Override
    public void handleMedia(boolean hiddenChanged) {
        //Nothing to do
    }

    @Override
    public void onClick(View view) {
        // news must have come through newInstance because it is read without a null check; the
        // tracking event is recorded before the URL is opened.
        GAHelper.trackEventNewsDetailPlayerControl(news.getNewsId(), news.getTitle(), categoryTitle, "playVideo", position, "Facebook");
        playMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();
    }

    @Override
    protected int getContentViewId() {
        return 2131558494;
    }
}
