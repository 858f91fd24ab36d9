/*
 * Pages through the pictures of one news item, one picture per page. Tapping a page opens
 * ImageGalleryActivity with every picture's URL and caption and the index of the tapped page. The
 * media list is copied once in the constructor and never changed later, so the page count stays
 * fixed.
 */
package cn.pritanor.android.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pritanor.android.action.ImageGalleryActivity;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.NewsMedia;

import java.util.ArrayList;

public class NewsImageViewPagerAdapter extends PagerAdapter {
    /**
     * A private copy of the list given to the constructor; a null list gives zero pages.
     */
    private ArrayList<NewsMedia> mPictures = new ArrayList<>();
    private LayoutInflater mInflater;

    private Context mContext;

    public NewsImageViewPagerAdapter(Context context, ArrayList<NewsMedia> mediaList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (mediaList != null) {
            mPictures.addAll(mediaList);
        }
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = mInflater.inflate(R.layout.main_news_viewpager_image, container, false);
        LinearLayout coverLayout = (LinearLayout) layout.findViewById(R.id.thumbnail_cover);
        ImageView imageView = (ImageView) layout.findViewById(R.id.thumbnail_img);
        NewsMedia picture = mPictures.get(position);
        // An empty URL leaves the image view without an image, but the page is still added and can
        // still be tapped.
        if (!TextUtils.isEmpty(picture.getUrl())) {
            GlideManager.getInstance().loadImage(mContext, picture.getUrl(), imageView);
        }

        // The inflated view is both added to the container and returned as the page key, and
        // isViewFromObject relies on that.
        container.addView(layout);
        coverLayout.setOnClickListener(view -> {
            // Arrays are built at tap time in list order, so index i in the gallery matches page
            // i. For example, tapping page 2 of 4 sends index 2 with four URLs and four captions.
            String[] url = new String[mPictures.size()];
            String[] captions = new String[mPictures.size()];
            for (int i = 0; i < mPictures.size(); i++) {
                NewsMedia entry = mPictures.get(i);
                url[i] = entry.getUrl();
                captions[i] = entry.getCaption();
            }
            startGalleryIntent(position, url, captions);
        });
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The extras are keyed "image_index", "image_urls" and "image_captions". The activity is
     * started through the static MainActivity.instance, not mContext, so that instance must be set
     * when a page is tapped.
     */
    private void startGalleryIntent(int index, String[] url, String[] captions) {
        Intent galleryIntent = new Intent(mContext, ImageGalleryActivity.class);
        galleryIntent.putExtra("image_index", index);
        galleryIntent.putExtra("image_urls", url);
        galleryIntent.putExtra("image_captions", captions);
        MainActivity.instance.startActivity(galleryIntent);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
