/*
 * Builds the home screen list from MainFragmentSection items of three view types, each mapped to
 * its own layout in the constructor. A latest-news item becomes a header with a show-more button
 * above a horizontally paged strip, driven by LatestNewsAdapter, with a dot indicator. A header
 * item shows a section title. A content item shows one news card and reports a main-content screen
 * event. The show-more click may first load an interstitial ad through the shared ads manager
 * before opening the section.
 */
package cn.pritanor.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.common.AbstractClickListener;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.manager.MyAdsManager;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.MainFragmentSection;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public class MainFragmentAdapter extends BaseMultiItemQuickAdapter<MainFragmentSection, BaseViewHolder> {

    private final MyAdsManager myAdsManager;

    public MainFragmentAdapter(List<MainFragmentSection> data, MyAdsManager myAdsManager) {
        super(data);
        this.myAdsManager = myAdsManager;
        // Registers each view type with its layout; convert switches on the same constants.
        addItemType(MainFragmentSection.ITEM_LATEST_NEWS, R.layout.item_latest_news_container);
        addItemType(MainFragmentSection.ITEM_OTHER_NEWS_HEADER, R.layout.item_section_container);
        addItemType(MainFragmentSection.ITEM_OTHER_NEWS_CONTENT, R.layout.item_news_card_slider);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MainFragmentSection item) {
        String categoryTitle;
        switch (helper.getItemViewType()) {
            case MainFragmentSection.ITEM_LATEST_NEWS:
                if (!TextUtils.isEmpty(item.getCategoryTitle())) {
                    // The title view is looked up with an ID from the androidx.media library's R
                    // class, not this app's.
                    TextView titleText = helper.getView(androidx.media.R.id.title);
                    titleText.setText(item.getCategoryTitle());
                }

                View nextImg = helper.getView(R.id.next_ic);
                nextImg.setOnClickListener(new AbstractClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        GAHelper.trackEventMainLatestNewsShowMore();
                        // The ad is loaded only when the manager reports an interstitial is due;
                        // navigation to the section follows either way.
                        if (myAdsManager.isNeedShowInterstitial()) {
                            myAdsManager.load();
                        }

                        MainActivity.instance.goNewsSection(item.getVersionedCategoryId());
                    }
                });

                // Descriptions are set only when AccessibilityUtils.isTalkbackEnabled returns
                // true; otherwise the view keeps the description it already had.
                if (AccessibilityUtils.isTalkbackEnabled(mContext)) {
                    nextImg.setContentDescription(
                            AccessibilityUtils.getString(4, mContext,
                                    R.string.policy_latest_news_card_footer,
                                    item.getCategoryTitle()));
                }

                RecyclerView recyclerView = helper.getView(R.id.sections_listview);
                // A PagerSnapHelper cannot attach to a RecyclerView that already has a fling
                // listener, so the one left by an earlier bind of this recycled view is cleared
                // first.
                recyclerView.setOnFlingListener(null);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
                // A new inner adapter is built on every bind from the item's news section.
                recyclerView.setAdapter(new LatestNewsAdapter(item.getNewsSection()));

                CircleIndicator2 circleIndicator = helper.getView(R.id.indicator);
                // Passing the same snap helper lets the indicator follow the page the strip snaps
                // to.
                circleIndicator.attachToRecyclerView(recyclerView, snapHelper);
                break;

            case MainFragmentSection.ITEM_OTHER_NEWS_HEADER:
                helper.setText(R.id.sectionTitleTextView, item.getCategoryTitle());
                if (AccessibilityUtils.isTalkbackEnabled(mContext)) {
                    helper.getView(R.id.next_ic).setContentDescription(
                            AccessibilityUtils.getString(4, mContext,
                                    R.string.policy_latest_news_card_footer,
                                    item.getCategoryTitle()));
                }
                break;

            case MainFragmentSection.ITEM_OTHER_NEWS_CONTENT:
                INews news = item.getNews();
                // setGone with true shows the view and with false hides it, so the frame and the
                // audio and video badges appear only when there is content for them.
                if (!TextUtils.isEmpty(news.getThumbnail())) {
                    GlideManager.getInstance().loadImage(mContext, news.getThumbnail(),
                            helper.getView(R.id.thumbnailImageView));
                    helper.setGone(R.id.thumbnailFrameLayout, true);
                } else {
                    helper.setGone(R.id.thumbnailFrameLayout, false);
                }

                TextView titleText = helper.getView(R.id.titleTextView);
                titleText.setText(news.getTitle());

                TextView timeText = helper.getView(R.id.timeTextView);
                timeText.setText(news.getDateForDisplay());

                // The description is built from the text views after they are set, so it reads out
                // exactly what is shown.
                helper.getView(R.id.mainListItemContainer)
                        .setContentDescription(AccessibilityUtils.getString(4, mContext,
                                R.string.policy_latest_news_card,
                                item.getCategoryTitle(),
                                titleText.getText(),
                                timeText.getText()));

                helper.setGone(R.id.audioImageView, !CollectionUtils.isEmpty(news.getAudios()));
                helper.setGone(R.id.videoImageView, !CollectionUtils.isEmpty(news.getVideos()));

                categoryTitle = item.getCategoryTitle();
                // The position counts every row of this adapter, headers included, and starts at
                // "1" for row 0.
                String position = String.valueOf(helper.getAdapterPosition() + 1);
                GAHelper.trackScreenMainContent(news, categoryTitle, position);
                break;

            default:
        }
    }
}
