/*
 * A ListView adapter that shows News items in item_news rows. Each row shows the thumbnail loaded
 * through GlideManager, the title, the date and time, and audio and picture icons when the item
 * has those attachments. Rows are recycled through a ViewHolder kept in the view's tag. replaceAll
 * swaps all contents with a single change notification.
 */
package cn.pritanor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.News;

import java.util.ArrayList;

public class ContentNewsListViewPagerAdapter extends ArrayAdapter<News> {
    private LayoutInflater mInflater;

    private Context mContext;

    public ContentNewsListViewPagerAdapter(Context context) {
        super(context, R.layout.item_news);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Notifications are off during clear, so emptying the list does not redraw an empty view. They
     * are turned back on before addAll, so only addAll notifies and the list redraws once.
     */
    public void replaceAll(ArrayList<News> items) {
        setNotifyOnChange(false);
        clear();
        setNotifyOnChange(true);
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused: inflate one and cache its child views.
        // Otherwise the cached holder is reused without more findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.image_thumbnail);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.text_date);
            viewHolder.audioIconImageView = (ImageView) convertView.findViewById(R.id.image_audio);
            viewHolder.imageIconImageView = (ImageView) convertView.findViewById(R.id.image_picture);
            // The holder rides on the row's tag, and the else branch below depends on every
            // inflated row having one.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // update view item information
        News news = getItem(position);
        // Every branch sets visibility explicitly, because a recycled row keeps the previous
        // item's state. For example, a row that hid its thumbnail must be shown again for an item
        // that has one.
        if (!TextUtils.isEmpty(news.getThumbnail())) {
            GlideManager.getInstance().loadImage(mContext, news.getThumbnail(), viewHolder.thumbnailImageView);
            viewHolder.thumbnailImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thumbnailImageView.setVisibility(View.GONE);
        }
        viewHolder.titleTextView.setText(news.getTitle());
        // Plain concatenation, so a null date or time shows as the text "null" rather than
        // failing.
        String dateText = news.getDate() + " " + news.getTime();
        viewHolder.dateTextView.setText(dateText);
        // The icon shows only when the list is non-null and has at least one entry; null and empty
        // lists both hide it.
        if (news.getAudios() != null && !news.getAudios().isEmpty()) {
            viewHolder.audioIconImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audioIconImageView.setVisibility(View.GONE);
        }
        if (news.getPictures() != null && !news.getPictures().isEmpty()) {
            viewHolder.imageIconImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageIconImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so binding a recycled row skips the view lookups.
     */
    private static class ViewHolder {
        ImageView thumbnailImageView;
        TextView titleTextView;
        TextView dateTextView;
        ImageView audioIconImageView;
        ImageView imageIconImageView;
    }
}
