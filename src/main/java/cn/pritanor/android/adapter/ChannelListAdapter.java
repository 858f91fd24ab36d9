/*
 * Shows radio channel tiles and marks at most one as selected, tracked by position. Each bind
 * takes a content description and a placeholder icon from the channel key and loads the icon from
 * its URL. On the selected row it shows either a buffering spinner or a transport button set to
 * the current connectivity level. Selection changes refresh the whole list, while buffering and
 * connectivity updates rebind only the selected row.
 */
package cn.pritanor.android.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.retrofit.response.ChannelBean;
import cn.pritanor.android.view.ConnectivityImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    /**
     * Adapter position of the selected channel; -1 means no channel is selected.
     */
    private int mSelectedPosition = -1;
    private boolean showBufferingProgress;
    /**
     * Last level passed to updateConnectivityStatus, starting at 3 before any update.
     */
    private int mBufferLevel = 3;

    public ChannelListAdapter() {
        super(R.layout.item_channel);
    }

    public void replaceAll(List<ChannelBean> data) {
        setNewData(data);
    }

    /**
     * Maps a listed channel key to its spoken name and wraps that name in the
     * policy_channel_button format. For example "881" gives announce_radio_2 inserted into that
     * format, while any unlisted key gives an empty string with no formatting.
     */
    private String getChannelAnnounce(String channelKey) {
        String channelName;
        switch (channelKey) {
            case "am864":
                channelName = mContext.getString(R.string.announce_radio_1);
                break;
            case "881":
                channelName = mContext.getString(R.string.announce_radio_2);
                break;
            case "903":
                channelName = mContext.getString(R.string.announce_radio_3);
                break;
            case "hd881":
                channelName = mContext.getString(R.string.announce_radio_4);
                break;
            case "hd903":
                channelName = mContext.getString(R.string.announce_radio_5);
                break;
            default:
                channelName = "";
                break;
        }
        return !channelName.isEmpty()
                ? String.format(mContext.getString(R.string.policy_channel_button), channelName) : "";
    }

    public String getChannelKey(int position) {
        // Returns an empty string for negative positions, and also when getItem finds no item at
        // that position.
        if (position < 0) {
            return "";
        }
        ChannelBean channelBean = getItem(position);
        return channelBean == null ? "" : channelBean.getChannelKey();
    }

    /**
     * Unlisted keys fall back to the default channel drawable.
     */
    private int getChannelPlaceholder(String channelKey) {
        switch (channelKey) {
            case "am864":
                return R.drawable.ic_channel_864;
            case "881":
                return R.drawable.ic_channel_881;
            case "903":
                return R.drawable.ic_channel_903;
            case "hd881":
                return R.drawable.ic_channel_881_hd;
            case "hd903":
                return R.drawable.ic_channel_903_hd;
            default:
                return R.drawable.ic_channel_default;
        }
    }

    public boolean isSelected() {
        return mSelectedPosition != -1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelBean item) {
        String channelKey = item.getChannelKey();
        ImageView imageView = helper.getView(R.id.channelImageView);
        imageView.setContentDescription(getChannelAnnounce(channelKey));
        int placeholder = getChannelPlaceholder(channelKey);
        GlideManager.getInstance().loadImage(mContext, item.getIconUrl(), imageView, placeholder, placeholder);

        // Only the selected row shows a control: the spinner while buffering, otherwise the
        // transport button. Every other row hides both, which also clears views recycled from a
        // previously selected row.
        if (helper.getAdapterPosition() == mSelectedPosition) {
            if (showBufferingProgress) {
                helper.setGone(R.id.progressBar, true);
                helper.setGone(R.id.transportButtonImageView, false);
            } else {
                helper.setGone(R.id.progressBar, false);
                helper.setGone(R.id.transportButtonImageView, true);
                ConnectivityImageView transportButtonImageView = helper.getView(R.id.transportButtonImageView);
                transportButtonImageView.setConnectivityStatus(mBufferLevel);
            }
        } else {
            helper.setGone(R.id.transportButtonImageView, false);
            helper.setGone(R.id.progressBar, false);
        }
    }

    /**
     * Scans for the first item whose key equals channelKey and passes its position on. If that
     * channel is already selected, the toggle in setSelectedPosition clears the selection; an
     * unknown key leaves the selection unchanged.
     */
    public void setSelectedChannel(String channelKey) {
        int size = getData().size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (getChannelKey(i).equals(channelKey)) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Choosing the selected position again clears it to -1. For example, calling with 2 twice
     * selects row 2 and then deselects it. The full refresh redraws both the old and the new
     * selected row.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            mSelectedPosition = -1;
        } else {
            mSelectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public void setShowBufferingProgress(boolean showBufferingProgress) {
        this.showBufferingProgress = showBufferingProgress;
        // Only the selected row depends on this flag, so only that row is rebound.
        notifyItemChanged(mSelectedPosition);
    }

    public void updateConnectivityStatus(int newStatus) {
        this.mBufferLevel = newStatus;
        notifyItemChanged(mSelectedPosition);
    }
}
