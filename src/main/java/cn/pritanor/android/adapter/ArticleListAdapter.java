/*
 * Binds article rows in a list. Each row takes its thumbnail, title, display date and audio and
 * video badges from an ArticleBean. Each bind also reports a list-content screen event tagged with
 * the category name given at construction and the row's one-based position.
 */
package cn.pritanor.android.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.tracking.GAHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    private final String categoryName;

    public ArticleListAdapter(int layoutResId, String categoryName) {
        super(layoutResId);
        this.categoryName = categoryName;
    }

    /**
     * Hands the list to setNewData, which replaces the adapter's data and refreshes the list.
     */
    public void replaceAll(ArrayList<ArticleBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArticleBean item) {
        // setGone shows the view when passed true and hides it when passed false, so the thumbnail
        // frame, like the badges below, appears only when there is content for it.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            GlideManager.getInstance().loadImage(mContext, item.getThumbnail(),
                    helper.getView(R.id.thumbnailImageView));
            helper.setGone(R.id.thumbnailFrameLayout, true);
        } else {
            helper.setGone(R.id.thumbnailFrameLayout, false);
        }

        helper.setText(R.id.titleTextView, item.getTitle())
                .setText(R.id.timeTextView, item.getDateForDisplay())
                .setGone(R.id.audioImageView, !CollectionUtils.isEmpty(item.getAudios()))
                .setGone(R.id.videoImageView, !CollectionUtils.isEmpty(item.getVideos()));

        // Adapter positions start at 0, so the row at position 0 is reported as "1".
        String position = String.valueOf(helper.getAdapterPosition() + 1);
        GAHelper.trackScreenNewsListContent(item, categoryName, position);
    }
}
