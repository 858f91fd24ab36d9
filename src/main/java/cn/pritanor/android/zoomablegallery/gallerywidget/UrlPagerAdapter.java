/*
 * Adapts a list of image URLs to ViewPager pages. Each page is a plain ImageView loaded by Glide
 * and returned as the page's own key. setPrimaryItem passes the shown view to GalleryViewPager and
 * reports each change of position once.
 */
package cn.pritanor.android.zoomablegallery.gallerywidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of a GalleryViewPager, one image per URL, loaded with Glide. The page that becomes the
 * primary one is handed to the pager as its current view and reported to the item change
 * listener; a tap on a page goes to the pager click listener.
 */
public class UrlPagerAdapter extends PagerAdapter {

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    private final Context mContext;
    /**
     * Kept by reference; changing the list needs notifyDataSetChanged so that getCount and the
     * pages agree.
     */
    private final List<String> mResources;
    private OnItemChangeListener mOnItemChangeListener;
    private View.OnClickListener mPagerOnClickListener;
    /**
     * Starts at -1, which is never a valid position, so the first setPrimaryItem call always
     * reports.
     */
    private int mCurrentPosition = -1;

    public UrlPagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.mOnItemChangeListener = listener;
    }

    public void setPagerOnClickListener(View.OnClickListener listener) {
        this.mPagerOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, because instantiateItem returns the very view it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The listener field is read at tap time, so a listener set after the pages exist still
        // applies; taps before any listener is set do nothing.
        imageView.setOnClickListener(v -> {
            if (mPagerOnClickListener != null) {
                mPagerOnClickListener.onClick(v);
            }
        });
        Glide.with(mContext).load(mResources.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because instantiateItem only returns ImageViews; in any other container
        // this step is skipped.
        if (container instanceof GalleryViewPager) {
            ((GalleryViewPager) container).mCurrentView = (ImageView) object;
        }
        // ViewPager calls setPrimaryItem on every populate, so this check reports a position only
        // when it differs from the last one reported.
        if (mCurrentPosition != position) {
            mCurrentPosition = position;
            if (mOnItemChangeListener != null) {
                mOnItemChangeListener.onItemChange(position);
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
