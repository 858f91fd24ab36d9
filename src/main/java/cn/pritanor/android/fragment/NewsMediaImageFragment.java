/*
 * Shows one thumbnail from a list of news media and opens a full gallery when it is tapped.
 * newInstance packs the position and the list into the arguments bundle. onCreate reads them back
 * through getExtras and picks the thumbnail URL of the item at that position. ivThumbnail is null
 * until initView runs, so initData and initLazyEvent depend on being called after it. A tap hands
 * the whole list and the position to ImageGalleryActivity as parallel caption and URL arrays.
 */
package cn.pritanor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.pritanor.android.R;
import cn.pritanor.android.action.ImageGalleryActivity;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.NewsMedia;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;

public class NewsMediaImageFragment extends NewsMediaFragment {

    /**
     * Passed as both the placeholder and the error image when a thumbnail URL is loaded, and
     * loaded on its own when there is no URL.
     */
    private int THUMBNAIL_PLACEHOLDER_IMAGE = 2131231203;

    private int mPosition = 0;
    /**
     * Starts empty so the list is non-null when the bundle lacks the key; getExtras may replace it
     * with the bundle's list.
     */
    private ArrayList<NewsMedia> mPictures = new ArrayList<>();

    private ImageView ivThumbnail;

    /**
     * Stays null when the list is empty or the position is out of range, which sends initData to
     * the placeholder branch.
     */
    private String mThumbnailUrl;

    private void getExtras() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("args_position")) {
                mPosition = bundle.getInt("args_position");
            }

            if (bundle.containsKey("args_pictures")) {
                mPictures = bundle.getParcelableArrayList("args_pictures");
            }

            // With 3 pictures and position 3, size > position fails, so no URL is taken instead of
            // reading past the end of the list.
            if (!CollectionUtils.isEmpty(mPictures) && mPictures.size() > mPosition) {
                mThumbnailUrl = mPictures.get(mPosition).getThumbnailForDisplay();
            }
        }
    }


    public static NewsMediaImageFragment newInstance(int position, ArrayList<NewsMedia> pictures) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_position", position);
        bundle.putParcelableArrayList("args_pictures", pictures);
        NewsMediaImageFragment fragment = new NewsMediaImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Index i of both arrays holds the caption and URL of images.get(i), so the gallery can pair
     * them by index; position is passed unchanged as the starting index.
     */
    private void startGalleryIntent(Context context, final ArrayList<NewsMedia> images, int position) {
        String[] imageCaptions = new String[images.size()];
        String[] imageUrls = new String[images.size()];

        for (int i = 0; i < images.size(); i++) {
            NewsMedia newsMedia = images.get(i);
            imageCaptions[i] = newsMedia.getCaption();
            imageUrls[i] = newsMedia.getUrl();
        }

        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("image_captions", imageCaptions);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Override
    protected int getContentViewId() {
        return 2131558495;
    }

    @Override
    protected void initData() {
        super.initData();
        // TextUtils.isEmpty is true for null as well as "", so a missing URL also falls back to
        // the placeholder.
        if (!TextUtils.isEmpty(mThumbnailUrl)) {
            GlideManager.getInstance().loadImage(getActivity(), mThumbnailUrl, ivThumbnail, THUMBNAIL_PLACEHOLDER_IMAGE, THUMBNAIL_PLACEHOLDER_IMAGE);
        } else {
            GlideManager.getInstance().loadImage(getActivity(), THUMBNAIL_PLACEHOLDER_IMAGE, ivThumbnail);
        }
    }

    @Override
    protected void initLazyEvent() {
        super.initLazyEvent();
        // The lambda reads mPictures and mPosition when the tap happens, not when the listener is
        // set.
        ivThumbnail.setOnClickListener(view -> startGalleryIntent(getActivity(), mPictures, mPosition));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivThumbnail = (ImageView) view.findViewById(R.id.iv_thumb);
    }

    /**
     * Does nothing whatever isForce is; this fragment holds no player to pause or remove.
     */
    @Override
    public void handleMedia(boolean isForce) {

    }
}
