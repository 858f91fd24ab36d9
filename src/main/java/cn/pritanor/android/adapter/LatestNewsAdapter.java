/*
 * Binds the cards of the horizontal latest-news strip for one news section. The section's news
 * list is copied into the adapter's own list. That list backs the adapter and is also handed to
 * the news content screen on click, together with the card's position, so the position indexes the
 * same list. Each card also gets a content description built from the section title and the texts
 * just shown.
 */
package cn.pritanor.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.common.AbstractClickListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.retrofit.response.restful.bean.INewsSection;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class LatestNewsAdapter extends BaseQuickAdapter<INews, BaseViewHolder> {
    /**
     * Backing list given to setNewData. It is cleared and refilled rather than replaced, so the
     * list passed on clicks is the one the adapter shows.
     */
    private ArrayList<INews> mItems = new ArrayList<>();
    private INewsSection mSection;

    public LatestNewsAdapter(INewsSection section) {
        super(R.layout.item_latest_news_card);
        mSection = section;
        replaceAll(null != section ? section.getNews() : null);
    }

    private void replaceAll(ArrayList<? extends INews> items) {
        // A null list, as when the section itself is null, leaves the current data untouched.
        if (null == items) {
            return;
        }
        mItems.clear();
        mItems.addAll(items);
        setNewData(mItems);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final INews news) {
        if (!TextUtils.isEmpty(news.getThumbnail())) {
            ImageView thumbnailImageView = helper.getView(R.id.latestThumbnailImageView);
            GlideManager.getInstance().loadImage(mContext, news.getThumbnail(), thumbnailImageView);
            // Visibility is set back explicitly because a recycled card may have had its thumbnail
            // hidden.
            thumbnailImageView.setVisibility(View.VISIBLE);
        } else {
            helper.setGone(R.id.latestThumbnailImageView, false);
        }

        final TextView titleText = helper.getView(R.id.titleText);
        titleText.setText(news.getTitle());

        final TextView timeText = helper.getView(R.id.timeText);
        // If setting the date throws, the error is logged and the time view keeps whatever text it
        // held before.
        try {
            timeText.setText(news.getDateForDisplay());
        } catch (Exception e) {
            AppLogger.d(e.getLocalizedMessage());
        }

        View itemView = helper.getView(R.id.latestNewsCardRoot);
        itemView.setOnClickListener(new AbstractClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at click time, not bind time, so it reflects where the card
                // sits after any list changes.
                int adapterPosition = helper.getAdapterPosition();
                MainActivity.instance.goNewsContentSection(adapterPosition, true,
                        mItems, mSection.getCategoryTitle());
                GAHelper.trackEventMainListLatestNewsSelectSlot(mSection.getCategoryTitle(),
                        news, String.valueOf(adapterPosition + 1));
            }
        });

        itemView.setContentDescription(AccessibilityUtils.getString(4, mContext,
                R.string.policy_latest_news_card,
                mSection.getCategoryTitle(),
                titleText.getText(),
                timeText.getText()));
    }
}
