/*
 * Lists live channels in a two-column grid, starts or stops playback when one is tapped, and
 * mirrors the playback service's state in the list. State arrives two ways: local broadcasts of
 * PLAYBACK_STATE_CHANGED_BROADCAST, and replies through mResultReceiver to onReceiveResult. The
 * fragment is attached as that receiver in onResume and detached in onPause. Both paths end in
 * handlePlaybackStateChanged, which tracks mCurrentChannelKey, selects the matching item and
 * toggles the buffering indicator. A one-second poll started by state 8 asks the service for
 * current and buffered positions, and Utils.getBufferLevel turns them into a level for the
 * adapter.
 */
package cn.pritanor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.adapter.ChannelListAdapter;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.ChannelManager;
import cn.pritanor.android.retrofit.response.ChannelBean;
import cn.pritanor.android.service.MyResultReceiver;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.Utils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public class ChannelFragment extends BannerAdBaseFragment implements MyResultReceiver.Receiver {
    private RecyclerView mRecyclerView;
    private ChannelListAdapter mAdapter;

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it; the
     * poll and its removal in onDestroy both go through it.
     */
    private final Handler mHandler = new Handler();
    private MyResultReceiver mResultReceiver;

    private String mCurrentChannelKey;
    private long mCurrentPosition, mBufferedPosition;
    /**
     * Requests both positions and then reposts itself, so once started it runs every second until
     * removed.
     */
    private Runnable bufferLevelRunnable;

    public ChannelFragment() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handlePlaybackStateChanged(intent);
            }
        };

        mResultReceiver = new MyResultReceiver(new Handler());
        mCurrentChannelKey = null;
        mCurrentPosition = 0;
        mBufferedPosition = 0;

        bufferLevelRunnable = () -> {
            PlaybackManager.getInstance().getCurrentPosition(mResultReceiver);
            PlaybackManager.getInstance().getBufferedPosition(mResultReceiver);
            mHandler.postDelayed(bufferLevelRunnable, 1000);
        };
    }

    private void handlePlaybackStateChanged(Intent intent) {
        int state = intent.getIntExtra("ARGS_PLAYBACK_STATE", 0);
        String channelKey = intent.getStringExtra("ARGS_CHANNEL_KEY");
        // A missing state extra reads as 0, which only updates the selected channel.
        handlePlaybackStateChanged(state, channelKey);
    }

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    private void setChannelList(List<ChannelBean> channelBeanList) {
        // A null or empty list leaves the adapter's items unchanged, but the service is still
        // asked for its current channel and state so the selection can be restored.
        if (!CollectionUtils.isEmpty(channelBeanList)) {
            mAdapter.replaceAll(channelBeanList);
        }

        // Query the current channel and play state from the playback service
        PlaybackManager.getInstance().getChannelKeyAndState(mResultReceiver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558487, container, false);

        IntentFilter filter = new IntentFilter("PLAYBACK_STATE_CHANGED_BROADCAST");
        // Registered here and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
        GAHelper.trackScreenLiveChannel();

        mRecyclerView = v.findViewById(R.id.recyclerView);
        mAdapter = new ChannelListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Playback commands are sent only after the connection to the service succeeds; a
            // failed connect leaves the list unchanged.
            PlaybackManager.getInstance().connect(activity, (isSuccess, errMsg) -> {
                if (isSuccess) {
                    mAdapter.setSelectedPosition(position);
                    // After the tapped position is marked, the adapter's selection state decides
                    // between playing this channel and stopping the service.
                    if (mAdapter.isSelected()){
                        // user press play
                        String channelKey = mAdapter.getChannelKey(position);
                        mCurrentChannelKey = channelKey;
                        AppLogger.i("User click play channel %s in %s", channelKey, "ChannelFragment");
                        boolean showPreroLayout = MainActivity.instance.shouldPlayPreroll(mCurrentChannelKey);
                        PlaybackManager.getInstance().startPlayback(channelKey, showPreroLayout, true);
                        GAHelper.trackEventLiveChannelPlayChannel(channelKey);
                    } else {
                        // user press stop
                        AppLogger.i("User stop play channel %s in %s", mAdapter.getChannelKey(position), "ChannelFragment");
                        MainActivity.instance.doStopService();
                    }
                }
            });
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            // Turns off change animations so frequent item updates, such as buffering progress,
            // redraw in place instead of cross-fading.
            animator.setSupportsChangeAnimations(false);
        }

        List<ChannelBean> channelBeanList = ChannelManager.getInstance().getChannelList();
        setChannelList(channelBeanList);

        mRecyclerView.postDelayed(() -> {
            // The fragment may have been removed within the half second, and with no laid-out
            // child there is nothing to focus.
            if(!isAdded()) return;
            View view = mRecyclerView.getChildAt(0);
            if (view != null) {
                AccessibilityUtils.obtainBlindModeFocusable(view);
            }
        }, 500);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createBannerAd("YOUR_BANNER_AD_UNIT_ID");
    }

    public void setBottomBanner(Boolean isShow) {
        showBannerView(isShow);
    }

    @Override
    public void onDestroy() {
        // Clears the pending position poll along with anything else posted to mHandler.
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            GAHelper.trackScreenLiveChannel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mResultReceiver != null) {
            mResultReceiver.setReceiver(null);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only result code 101 is handled; any other code is ignored.
        if (resultCode == 101) {
            if (resultData == null) {
                return;
            }

            if (resultData.containsKey("args_get_channel_key")) {
                String channelKey = resultData.getString("args_get_channel_key");
                int playState;
                if (resultData.containsKey("args_get_player_state")) {
                    playState = resultData.getInt("args_get_player_state");
                } else {
                    // A reply without a state uses 0, which falls through to the default case and
                    // only updates the selection.
                    playState = 0;
                }
                handlePlaybackStateChanged(playState, channelKey);
            }

            if (resultData.containsKey("args_get_current_position")) {
                mCurrentPosition = resultData.getLong("args_get_current_position");
            }

            if (resultData.containsKey("args_get_buffered_position")) {
                mBufferedPosition = resultData.getLong("args_get_buffered_position");
                // Uses the last stored current position, which stays 0 until a reply carrying it
                // has arrived.
                int level = Utils.getBufferLevel(mCurrentPosition, mBufferedPosition);
                mAdapter.updateConnectivityStatus(level);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResultReceiver != null) {
            mResultReceiver.setReceiver(this);
        }
    }

    private void handlePlaybackStateChanged(int state, String channelKey) {
        // Reports with no channel are ignored entirely, including their state.
        if (channelKey == null) {
            return;
        }

        // The adapter is reselected only when the key changes; after state 11 clears the key, the
        // next report of any channel counts as a change.
        if (!channelKey.equals(mCurrentChannelKey)) {
            mCurrentChannelKey = channelKey;
            mAdapter.setSelectedChannel(mCurrentChannelKey);
        }

        switch (state) {
            case 1:
            case 4:
            case 7:
            case 9:
                mAdapter.setShowBufferingProgress(true);
                break;
            case 5:
            case 10:
                mAdapter.setShowBufferingProgress(false);
                break;
            case 8:
                // Removing first keeps a single pending run, so repeated state 8 reports do not
                // stack parallel polls.
                mHandler.removeCallbacks(bufferLevelRunnable);
                mHandler.postDelayed(bufferLevelRunnable, 1000);
                break;
            case 11:
                mCurrentChannelKey = null;
                mAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
                break;
            default:
                break;
        }
    }
}
