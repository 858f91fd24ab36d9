/*
 * Wraps a full-size video player in a translucent black frame. Once the player reports the video's
 * size, it works out a scale and a 90-degree rotation for when the video's orientation differs
 * from the frame's. All setup runs from the constructors through initViews, which builds the
 * Handler and player first; a failure there is logged and leaves the view partly built. A pending
 * seek position is applied once, off the main thread, when the player is prepared.
 */
package com.evlerio.imadsdk.native_video.view;

import video.player.kit.core.item.PlayerItem;
import video.player.kit.core.manager.ItemChangeListener;
import video.player.kit.core.manager.PlaybackManager;
import video.player.kit.core.manager.SinglePlaybackManager;
import video.player.kit.core.ui.PlayerEngine;
import video.player.kit.core.ui.PlayerView;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.common.util.Logger;

public class IMAdNativeVideoView extends FrameLayout {
    public interface NativeVideoListener {

    }

    private PlayerView player;

    private Handler handler;
    private boolean prepared = false;
    private boolean playing = false;
    private boolean finished = false;
    private boolean autoStart = true;
    private int seekPosition;

    private PlaybackManager<PlayerItem> dataSource = new SinglePlaybackManager(new ItemChangeListener(){
        public void onItemChanged(PlayerItem res) {}
    });

    public IMAdNativeVideoView(Context context) {
        super(context);
        initViews();
    }

    public IMAdNativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IMAdNativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setCallback(NativeVideoListener callback) {

    }

    private void createPlayer() {
        // The no-argument Handler binds to the looper of the constructing thread, so the view has
        // to be created on a thread with a looper, normally the UI thread.
        handler = new Handler();
        player = new PlayerView(getContext());
        addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.addPlayerListener(playerListener);
    }

    private void initViews() {
        try {
            createPlayer();
            setClickable(true);
            setBackgroundColor(0xcc000000);

        } catch (Exception e) {
            Logger.error("IMAdVideoView", "error", e);
        }
    }


    private PlayerEngine.PlayerListener playerListener = new PlayerEngine.PlayerListener() {
        public void onPrepared() {
            // seekPosition is cleared after the seek so a later prepare does not jump again; zero
            // or a negative value means no seek.
            if (seekPosition > 0) {
                new Thread(new Runnable() {
                    public void run() {
                        player.seekTo(seekPosition);
                        seekPosition = 0;
                    }
                }).start();
            }
        }

        public void onBufferingUpdate(int position) {

        }
        public void onCompletion() {

        }
        public void onStopped() {

        }

        public void onVideoSizeChanged(int width, int height) {
            fitVideoScale(width, height);
            setVisibility(VISIBLE);
        }

        public void onError(int width, int height) {

        }
    };

    private Runnable positionPoller = new Runnable() {
        public void run() {
            if (player != null && player.isAttachedToWindow()) {
                try {
                } catch (Exception e) {
                }
            }
            // Reschedules itself every 500 ms whether or not the player check passes, so once
            // posted it repeats until the handler's callbacks are removed.
            handler.postDelayed(this, 500);
        }
    };

    private void fitVideoScale(float mVideoWidth, float mVideoHeight) {
        float vw = getMeasuredWidth();
        float vh = getMeasuredHeight();
        // ar and far are long side over short side for the video and for this view, so both are at
        // least 1 whatever the orientation.
        float ar = Math.max(mVideoHeight, mVideoWidth) / Math.min(mVideoHeight, mVideoWidth);
        float far = Math.max(vh, vw) / Math.min(vh, vw);

        float cx = vw / 2;
        float cy = vh / 2;
        float sx = 1f;
        float sy = 1f;
        int ra = 0;

        boolean lv = mVideoWidth>=mVideoHeight;
        boolean lp = vw>=vh;

        // Rotation and scaling apply only when one of video and view is landscape and the other
        // portrait. Example: a 2000x800 video in a 1080x1920 view gives ar 2.5 and far about 1.78,
        // so the first branch runs: sx = 1920/1080 ≈ 1.78, and sy reduces to 1/ar = 0.4.
        if (lv!=lp) {
            ra = 90;
            if (ar > far) {
                sx = vh/vw;
                sy = 1f / ar * (vw * sx) / (vh);
            } else {
                sy = vw/vh;
                sx = mVideoHeight * sy * sy / (vw);
            }
        }

        Matrix matrix = new Matrix();
        // Scales about the view centre, then rotates by ra about the same point.
        matrix.setScale(sx, sy, cx, cy);
        matrix.postRotate(ra, cx, cy);
    }
}
