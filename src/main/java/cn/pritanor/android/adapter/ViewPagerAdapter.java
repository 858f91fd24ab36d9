/*
 * A ViewPager adapter for headline slides of a NewsSection. Each page shows a thumbnail, the title
 * and the date and time. Tapping a page opens the news content section in MainActivity at that
 * position with the current item list, and logs an analytics event tagged with the section's
 * category title. replaceAll rebuilds the list, and getItemPosition returning POSITION_NONE makes
 * every page be recreated after each change.
 */
package cn.pritanor.android.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.common.AbstractClickListener;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.NewsSection;
import cn.pritanor.android.tracking.GAHelper;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Kept as one list object that is cleared and refilled, so tap handlers always read the
     * current contents.
     */
    private ArrayList<INews> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Used only for the category title in click tracking. replaceAll(ArrayList) leaves it as it
     * was, so it keeps the last section passed in.
     */
    private NewsSection mSection;

    private Context mContext;

    public ViewPagerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null section clears all pages.
     */
    public void replaceAll(NewsSection newsSection) {
        mSection = newsSection;
        replaceAll(newsSection != null ? newsSection.getNews() : null);
    }

    public void replaceAll(ArrayList<? extends INews> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = mInflater.inflate(R.layout.main_news_viewpager_content, container, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.thumbnail_img);
        TextView contentTextView = (TextView) layout.findViewById(R.id.content);
        TextView dateTextView = (TextView) layout.findViewById(R.id.date);
        INews news = mItems.get(position);
        // Failures while binding an item's fields are printed, and the page is still added with
        // whatever was set before the failure.
        try {
            if (!TextUtils.isEmpty(news.getThumbnail())) {
                GlideManager.getInstance().loadImage(mContext, news.getThumbnail(), imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            contentTextView.setText(news.getTitle());
            // "%1s" and "%2s" are minimum widths, not argument positions, so the output is date
            // then time with a space between. A one-character time, for example, is padded to two
            // characters.
            String date = String.format("%1s %2s", news.getDate(), news.getTime());
            dateTextView.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Index 0 makes the new page the container's first child.
        container.addView(layout, 0);

        View contentCover = layout.findViewById(R.id.content_cover);
        // The listener keeps this page's position, which stays correct because every page is
        // rebuilt after a data change.
        contentCover.setOnClickListener(new AbstractClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes mItems itself, not a copy, so the receiver sees the list as it is at tap
                // time.
                MainActivity.instance.goNewsContentSection(position, true, mItems);
                GAHelper.trackEventMainListSelectSlot(mSection.getCategoryTitle(), position, mItems.get(position));
            }
        });

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and recreate all pages on
        // notifyDataSetChanged, so replaced items never show stale views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
