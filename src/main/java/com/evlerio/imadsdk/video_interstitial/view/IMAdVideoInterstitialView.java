/*
 * Builds the video ad screen: a full-size player with a dim overlay, a remaining-time label, and
 * replay, close and learn-more controls stacked above it. It reports playback and button events to
 * a PlaybackListener. The owner sets the listener and calls startLoading once. A Handler-driven
 * poller then updates the label, reports the position every 500 ms and reveals the close button
 * after the skip time. Completion shows the end-screen controls, whose clicks replay, skip or
 * engage. When the video's orientation differs from the view's, the controls are moved and turned
 * 90 degrees.
 */
package com.evlerio.imadsdk.video_interstitial.view;

import video.player.kit.core.item.PlayerItem;
import video.player.kit.core.manager.ItemChangeListener;
import video.player.kit.core.manager.PlaybackManager;
import video.player.kit.core.manager.SinglePlaybackManager;
import video.player.kit.core.ui.PlayerEngine;
import video.player.kit.core.ui.PlayerView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.Logger;

public class IMAdVideoInterstitialView extends FrameLayout implements View.OnClickListener {

    public interface PlaybackListener {
        /** Callback to notify video playback position */
        public void onAdPlayback(int position, int duration);

        /** Callback to notify video replay button is clicked by user */
        public void onAdReplay();

        /** Callback to notify video skip button is clicked by user */
        public void onAdSkip();

        /** Callback to notify video learn more button is clicked by user */
        public void onAdEngage();

        /** Callback to notify video playback is finished */
        public void onAdStop();
    }

    private PlayerView player;
    private View dimOverlay;
    private ImageView replayButton;
    private ImageView closeButton;
    private TextView durationLabel;
    private LinearLayout learnMoreButton;

    private Handler handler;
    private PlaybackListener listener;
    private boolean prepared = false;
    private boolean ended = false;
    /**
     * Set by startLoading and never cleared in this class, so isLoaded() stays true after stop().
     */
    private boolean loaded = false;
    /**
     * True only while the player is paused by pause(); resume() and stop() clear it, so resume()
     * does not restart a player paused elsewhere.
     */
    private boolean pausedHere = false;
    private PlaybackManager<PlayerItem> dataSource = new SinglePlaybackManager(new ItemChangeListener() {
        public void onItemChanged(PlayerItem res) {
        }
    });

    /**
     * Position to seek to on prepare; cleared once that seek has run.
     */
    private int resumeTime = 0;
    private boolean skippable = false;
    /**
     * Compared directly with player.getCurrentPosition() in the poller, so it uses the same units.
     */
    private int skipTime = 0;
    private boolean controlsVisible = true;

    public IMAdVideoInterstitialView(Context context, int resumeTime, boolean skippable, int skipTime) {
        super(context);
        this.resumeTime = resumeTime;
        this.skippable = skippable;
        this.skipTime = skipTime;
        initViews();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void onClick(View view) {
        // stop() already calls onAdStop, so the listener sees onAdStop before onAdSkip; the
        // activity finishes on onAdStop but still sends skip tracking, because finish() does not
        // end the current call.
        if (view == closeButton) {
            stop();
            if (listener != null) {
                listener.onAdSkip();
            }
        } else if (view == replayButton) {
            // Restarts the player from its completed state and hides the end-screen controls; the
            // close button keeps whatever visibility it had.
            player.start();

            replayButton.setVisibility(INVISIBLE);
            learnMoreButton.setVisibility(INVISIBLE);
            dimOverlay.setVisibility(INVISIBLE);
            durationLabel.setVisibility(VISIBLE);

            if (listener != null) {
                listener.onAdReplay();
            }
        } else if (view == learnMoreButton) {
            // As with close, onAdStop reaches the listener before onAdEngage.
            stop();
            if (listener != null) {
                listener.onAdEngage();
            }
        }
    }

    public void pause() {
        // Only a started player is paused; removing all handler callbacks also halts the progress
        // poller until resume() posts it again.
        if (isLoaded() && player.getCurrentState() == PlayerEngine.State.STARTED) {
            player.pause();
            handler.removeCallbacksAndMessages(null);
            pausedHere = true;
        }
    }

    public void resume() {
        // Resumes only if pause() paused the player; otherwise the player and poller are left as
        // they are.
        if (isLoaded() && pausedHere) {
            pausedHere = false;
            player.start();
            handler.post(progressPoller);
        }
    }

    public void setCallback(PlaybackListener callback) {
        this.listener = callback;
    }

    public void startLoading(String videoPath) {

        // The activity calls this only while isLoaded() is false; each call posts another poller
        // chain.
        dataSource.playVideo(null, player, videoPath);
        loaded = true;

        handler.post(progressPoller);
    }

    public void stop() {
        if (isLoaded() &&
                (player.getCurrentState() != PlayerEngine.State.STOPPED || player.getCurrentState() != PlayerEngine.State.PLAYBACK_COMPLETED)) {

            // Hides the whole view first, then stops playback and cancels the poller before
            // telling the listener.
            setVisibility(View.INVISIBLE);
            pausedHere = false;

            dataSource.stopPlayback();
            handler.removeCallbacksAndMessages(null);
            progressPoller = null;
            if (listener != null) {
                listener.onAdStop();
            }
        }
    }

    private void initViews() {
        // Children are added in this order and later ones draw on top: player, dim overlay,
        // duration label, replay, close, learn more.
        try {
            // initialize player
            createPlayer();

            // initialize other optional views
            createDimOverlay();
            createDurationLabel();
            createReplayButton();
            createCloseButton();
            createLearnMoreButton();

            // initialize overlay by parameters
            initOverlay();

            setClickable(true);
            setBackgroundColor(0xff000000);

        } catch (Exception e) {
            // A failure while building is logged, and the view keeps whichever children were
            // already created.
            Logger.error("IMAdVideoView", "error", e);
        }
    }

    private void createDimOverlay() {
        dimOverlay = new View(getContext());
        // Semi-transparent black over the whole video, hidden until playback completes.
        dimOverlay.setBackgroundColor(0x99000000);
        dimOverlay.setVisibility(INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        addView(dimOverlay, layoutParams);
    }

    private void createCloseButton() {
        final int btnSize = 25;

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.imadsdk_btn_video_close);

        // The 25 px padding enlarges the tap area around the icon.
        closeButton.setPadding(btnSize, btnSize, btnSize, btnSize);
        closeButton.setOnClickListener(this);
        // Stays hidden until the skip time passes or playback completes.
        closeButton.setVisibility(INVISIBLE);

        LayoutParams layoutParams = new LayoutParams(+LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        addView(closeButton, layoutParams);
    }

    private void createDurationLabel() {
        final int rightPadding = 25;
        final int bottomPadding = 25;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 25 px margins from the bottom-right corner; the poller fills in the remaining time.
        layoutParams.setMargins(0, 0, rightPadding, bottomPadding);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        durationLabel = new TextView(getContext());
        // The float-only overload sets the size in scaled pixels.
        durationLabel.setTextSize(14);
        durationLabel.setTextColor(0xffffffff);
        durationLabel.setPadding(18, 18, 18, 18);
        durationLabel.setBackgroundResource(R.drawable.imadsdk_video_duration_background);

        addView(durationLabel, layoutParams);
    }

    private void createLearnMoreButton() {
        final int btnPadding = 15;

        learnMoreButton = new LinearLayout(getContext());
        // Icon and label sit side by side in one clickable row, centred and hidden until
        // completion.
        learnMoreButton.setOrientation(LinearLayout.HORIZONTAL);
        learnMoreButton.setOnClickListener(this);
        learnMoreButton.setVisibility(INVISIBLE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // first add icon of learn more
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.imadsdk_btn_video_learn_more);

        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        learnMoreButton.addView(iconView, iconLayoutParams);

        // next add text of learn more

        TextView labelView = new TextView(getContext());
        labelView.setTextColor(0xFFFFFFFF);
        labelView.setText(R.string.imadsdk_learn_more);
        // 25 dip bold label placed 15 px to the right of the icon.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        labelView.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textLayoutParams.leftMargin = btnPadding;
        learnMoreButton.addView(labelView, textLayoutParams);

        addView(learnMoreButton, layoutParams);
    }

    private void createPlayer() {
        handler = new Handler();

        player = new PlayerView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        player.setLayoutParams(layoutParams);
        addView(player);

        // enable player callback
        player.addPlayerListener(new PlayerEngine.PlayerListener() {
            public void onPrepared() {
                // The seek runs on a new thread and resumeTime is cleared afterwards, so only the
                // first prepare seeks.
                if (resumeTime > 0) {
                    // run process at separate thread
                    new Thread(new Runnable() {
                        public void run() {
                            // seek player to resume time
                            player.seekTo(resumeTime);
                            resumeTime = 0;
                        }
                    }).start();
                }
            }

            public void onBufferingUpdate(int position) {
            }

            public void onCompletion() {

                // display replay button and overlay
                replayButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                learnMoreButton.setVisibility(View.VISIBLE);
                dimOverlay.setVisibility(View.VISIBLE);
                durationLabel.setVisibility(View.INVISIBLE);
            }

            public void onStopped() {

            }

            public void onVideoSizeChanged(int width, int height) {
                // The view becomes visible only after a size report, once applyOrientation has
                // placed the controls.
                applyOrientation(width, height);
                setVisibility(VISIBLE);
            }

            public void onError(int width, int height) {

            }
        });
    }

    private void createReplayButton() {
        final int btnSize = 25;
        replayButton = new ImageView(getContext());
        replayButton.setImageResource(R.drawable.imadsdk_btn_video_replay);

        replayButton.setPadding(btnSize, btnSize, btnSize, btnSize);
        replayButton.setOnClickListener(this);
        replayButton.setVisibility(INVISIBLE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-left until rotateReplayButton moves it for a rotated layout.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(replayButton, layoutParams);
    }

    private boolean isCloseVisible() {
        return closeButton.getVisibility() == VISIBLE;
    }

    /**
     * Update player ui controls based on playback position
     */
    private Runnable progressPoller = new Runnable() {
        public void run() {
            if (player != null && durationLabel != null && player.isAttachedToWindow()) {
                // calculate duration of video
                long duration = player.getDuration() - player.getCurrentPosition();

                duration /= 1000;

                long minutes = duration / 60;
                long seconds = duration % 60;

                durationLabel.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

                if (listener != null) {
                    listener.onAdPlayback(player.getCurrentPosition(), player.getDuration());
                }

                // check skip time
                if (skippable) {
                    // Once the position passes skipTime the close button is shown; the visibility
                    // check keeps it from being set again on every tick.
                    if (player.getCurrentPosition() > skipTime && !isCloseVisible()) {
                        // show close button after skip timer
                        showCloseButton();
                    }
                }
            }
            // Reschedules every 500 ms even while the player is detached, so the chain runs until
            // the handler's callbacks are removed.
            handler.postDelayed(this, 500);
        }
    };

    private void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
    }

    private void applyOrientation(float mVideoWidth, float mVideoHeight) {
        float vw = getMeasuredWidth();
        float vh = getMeasuredHeight();
        // ar and far are long side over short side for the video and for this view, so both are at
        // least 1.
        float ar = Math.max(mVideoHeight, mVideoWidth) / Math.min(mVideoHeight, mVideoWidth);
        float far = Math.max(vh, vw) / Math.min(vh, vw);

        float cx = vw / 2;
        float cy = vh / 2;
        float sx = 1f;
        float sy = 1f;
        int ra = 0;

        boolean lv = mVideoWidth >= mVideoHeight;
        boolean lp = vw >= vh;

        // Only when one of video and view is landscape and the other portrait. Example: a 2000x800
        // video in a 1080x1920 view gives ar 2.5 and far about 1.78, so sx = 1920/1080 ≈ 1.78 and
        // sy reduces to 1/ar = 0.4.
        if (lv != lp) {
            ra = 90;
            if (ar > far) {
                sx = vh / vw;
                sy = 1f / ar * (vw * sx) / (vh);
            } else {
                sy = vw / vh;
                sx = mVideoHeight * sy * sy / (vw);
            }
        }

        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, cx, cy);
        matrix.postRotate(ra, cx, cy);

        // These helpers change the controls only when orientations differ, except layoutDuration,
        // which otherwise resets the label to bottom-right.
        layoutDuration(lv, lp);
        layoutCloseButton(lv, lp);
        rotateReplayButton(lv, lp);
        rotateLearnMore(lv, lp);
    }

    private void rotateLearnMore(boolean lv, boolean lp) {
        if (lv != lp) {
            // Turned about its own centre, so it stays centred.
            learnMoreButton.setRotation(90);
        }
    }

    private void rotateReplayButton(boolean lv, boolean lp) {
        if (lv != lp) {
            FrameLayout.LayoutParams replayLayoutParams =
                    (FrameLayout.LayoutParams) replayButton.getLayoutParams();
            // A clockwise quarter turn carries the bottom-left corner to top-left, so the replay
            // button moves there and turns with it.
            replayLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            replayButton.setLayoutParams(replayLayoutParams);
            replayButton.setRotation(90);
        }
    }

    private void layoutDuration(boolean lv, boolean lp) {
        if (lv != lp) {
            // Measured size is zero before the first layout pass. In that case a global layout
            // listener waits for a pass with a real size, positions the label once and then
            // removes itself.
            if (durationLabel.getMeasuredHeight() > 0 && durationLabel.getMeasuredWidth() > 0) {
                // already calculated view dimension
                positionDurationLabel();
            } else {
                // need to calculate view height & width
                // add callback to finish positioning
                durationLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (durationLabel.getMeasuredHeight() > 0 && durationLabel.getMeasuredWidth() > 0) {
                            positionDurationLabel();

                            durationLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        } else {
            // When orientations match, only the gravity is reset to bottom-right.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) durationLabel.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            durationLabel.setLayoutParams(layoutParams);
        }
    }

    private void layoutCloseButton(boolean lv, boolean lp) {
        if (lv != lp) {
            FrameLayout.LayoutParams closeLayoutParams =
                    (FrameLayout.LayoutParams) closeButton.getLayoutParams();
            // A clockwise quarter turn carries the top-right corner to bottom-right.
            closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            closeButton.setLayoutParams(closeLayoutParams);
            closeButton.setRotation(90);
        }
    }

    private void positionDurationLabel() {
        final int rotatePadding = 25;
        int durationWidth = durationLabel.getMeasuredWidth();
        int durationHeight = durationLabel.getMeasuredHeight();
        FrameLayout.LayoutParams durationLayoutParams =
                (FrameLayout.LayoutParams) durationLabel.getLayoutParams();
        // A clockwise quarter turn carries the bottom-right corner to bottom-left.
        durationLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        durationLabel.setRotation(90);
        // Rotation pivots on the label's centre, so the turned box is offset from the unturned one
        // by half the width-height difference; the margins shift it back and add 25 px. Example:
        // width 120 and height 60 give a left margin of -5 and a bottom margin of 25.
        int wdiff = -((durationWidth / 2) - (durationHeight / 2)) + rotatePadding;
        int hdiff = -((durationWidth / 2) - durationHeight) + rotatePadding;
        durationLayoutParams.setMargins(wdiff, 0, 0, hdiff);
    }

    private void initOverlay() {

    }
}
