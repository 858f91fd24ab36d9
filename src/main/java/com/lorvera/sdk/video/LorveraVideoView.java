/*
 * Wraps a LorveraVideoPlayerView in a frame that listens to its callbacks and turns them into
 * state changes and reports to the banner. The ready flag is set once the player is ready, and it
 * gates both playback and expansion. viewState decides whether a tap expands the view or counts as
 * a click. Expanding moves this same view out of the banner's parent into a black full-screen
 * container on the activity's content view, and collapsing moves it back with the saved layout
 * params. Each user or playback event reaches the banner through trackVideoAction with a fixed
 * action name.
 */
package com.lorvera.sdk.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lorvera.sdk.banner.LorveraBanner;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.modal.ad.LorveraModalOption;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.video.player.LorveraVideoPlayerView;
import com.lorvera.sdk.video.player.LorveraVideoPlayerViewListener;

/**
 * The video of a video banner. It plays muted while at least half of it is on screen, with a mute
 * button and a call-to-action button when the ad asks for them. A tap expands it to cover the
 * screen (view state 2), where a close button brings it back and a further tap is a click.
 */
public class LorveraVideoView extends FrameLayout implements LorveraVideoPlayerViewListener {

    public static final int VIEW_STATE_NORMAL = 0;
    public static final int VIEW_STATE_FINISHED = 1;
    public static final int VIEW_STATE_EXPANDED = 2;

    private final Activity activity;
    private final LorveraBanner banner;
    private final LorveraModal modal;
    private final LorveraVideoPlayerView player;
    private final ImageButton muteButton;
    private final ImageButton closeButton;
    /**
     * Holds what the player last reported through videoPlayerMuteStatusChange, not what the mute
     * button asked for, and the button toggles from this value.
     */
    private boolean muted = true;
    private boolean ready = false;
    private boolean started = false;
    /**
     * EXPANDED changes what a tap does and stops bannerPositionUpdate. FINISHED is only recorded
     * here and is exposed through getViewState.
     */
    private int viewState = VIEW_STATE_NORMAL;

    /**
     * Set by expand and read by didClickCloseButton to put the view back where it was, at the same
     * size; fullscreenContainer is non-null only while expanded.
     */
    private ViewGroup bannerParent;
    private ViewGroup.LayoutParams bannerLayoutParams;
    private FrameLayout fullscreenContainer;

    public LorveraVideoView(Activity activity, LorveraBanner banner, LorveraModal modal) {
        super(activity);
        this.activity = activity;
        this.banner = banner;
        this.modal = modal;
        setBackgroundColor(Color.BLACK);

        // The player fills the frame and is added first, so the buttons added after it are drawn
        // over it.
        player = new LorveraVideoPlayerView(activity, modal.getVideoUrl(), true);
        player.setLorveraVideoPlayerViewListener(this);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the frame is a click only while expanded. In NORMAL or FINISHED state
                // it expands, which does nothing until the player is ready.
                if (viewState == VIEW_STATE_EXPANDED) {
                    LorveraVideoView.this.banner.webViewDidClick();
                    LorveraVideoView.this.banner.trackVideoAction("click");
                } else {
                    expand();
                }
            }
        });

        int buttonSize = LorveraUtil.getRealPixel(activity, 36);
        LorveraModalOption option = modal.getOption();

        muteButton = new ImageButton(activity);
        muteButton.setBackgroundColor(Color.TRANSPARENT);
        muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the player for the opposite state. The icon and muted change only when the
                // player reports back through videoPlayerMuteStatusChange.
                player.setMute(!muted);
            }
        });
        // Shown only when the ad's option exists and its mute flag is exactly 1; with no option
        // the button stays gone.
        muteButton.setVisibility(option != null && option.getMutebuttondisplay() == 1 ? View.VISIBLE : View.GONE);
        addView(muteButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.START));

        // Needs both the display flag and a non-null text. The button is kept in no field, so it
        // stays visible in the banner and when expanded, and its tap always counts as a click.
        if (option != null && option.getClicktoactiondisplay() == 1 && option.getClicktoaction() != null) {
            Button actionButton = new Button(activity);
            actionButton.setText(option.getClicktoaction());
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LorveraVideoView.this.banner.webViewDidClick();
                    LorveraVideoView.this.banner.trackVideoAction("click");
                }
            });
            addView(actionButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }

        closeButton = new ImageButton(activity);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                didClickCloseButton();
            }
        });
        // Added last, so it sits above the other buttons; it stays hidden until expand shows it.
        closeButton.setVisibility(View.GONE);
        addView(closeButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Plays the video while at least half of it is on screen, and pauses it otherwise. An expanded
     * video keeps playing.
     */
    public void bannerPositionUpdate() {
        if (!ready || viewState == VIEW_STATE_EXPANDED) return;
        Rect visible = new Rect();
        // At least half the height must be visible. For a view 300 px tall, 150 visible px gives
        // 300 >= 300 and plays, while 149 gives 298 and pauses. A view that is not shown, or is
        // wholly off screen, fails earlier in the expression.
        boolean onScreen = isShown() && getGlobalVisibleRect(visible) && visible.height() * 2 >= getHeight();
        int state = player.getVideoPlayerState();
        if (onScreen) {
            // Scrolling back does not restart a finished video and leaves one that is already
            // playing alone; a pause is sent only from the playing state.
            if (state != LorveraVideoPlayerView.STATE_VIDEO_PLAY && state != LorveraVideoPlayerView.STATE_VIDEO_FINISH) {
                player.play();
            }
        } else if (state == LorveraVideoPlayerView.STATE_VIDEO_PLAY) {
            player.pause();
        }
    }

    public void pause() {
        player.pause();
    }

    /**
     * Brings an expanded video back into the banner.
     */
    public void didClickCloseButton() {
        // Does nothing unless expanded, so destroy and repeated close taps have no effect
        // otherwise.
        if (viewState != VIEW_STATE_EXPANDED) return;
        // The view must leave the container before it can be added back to the banner parent,
        // since a view has only one parent. The container is then taken off the activity's content
        // view.
        fullscreenContainer.removeView(this);
        ((ViewGroup) fullscreenContainer.getParent()).removeView(fullscreenContainer);
        fullscreenContainer = null;
        // Reattached with the layout params saved in expand, so it gets its banner size back. A
        // video that finished while expanded comes back as NORMAL, not FINISHED.
        bannerParent.addView(this, bannerLayoutParams);
        closeButton.setVisibility(View.GONE);
        viewState = VIEW_STATE_NORMAL;
        player.updateFullScreenStatus(false, LorveraUtil.getScreenWidth(activity), LorveraUtil.getScreenHeight(activity));
        banner.changeFullscreenMode(false);
        banner.trackVideoAction("collapse");
    }

    public void destroy() {
        // Collapses first, so the full-screen container is removed from the activity before the
        // player is destroyed.
        if (viewState == VIEW_STATE_EXPANDED) {
            didClickCloseButton();
        }
        player.destroy();
    }

    private void expand() {
        if (!ready) return;
        // Parent and layout params are saved before removal because both are needed to undo the
        // move on collapse.
        bannerParent = (ViewGroup) getParent();
        bannerLayoutParams = getLayoutParams();
        bannerParent.removeView(this);
        fullscreenContainer = new FrameLayout(activity);
        fullscreenContainer.setBackgroundColor(Color.BLACK);
        // The view fills a black container laid over the activity's content view
        // (android.R.id.content), so the app's own layout stays underneath unchanged.
        fullscreenContainer.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(fullscreenContainer,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton.setVisibility(View.VISIBLE);
        viewState = VIEW_STATE_EXPANDED;
        player.updateFullScreenStatus(true, LorveraUtil.getScreenWidth(activity), LorveraUtil.getScreenHeight(activity));
        player.playInFullscreen();
        banner.changeFullscreenMode(true);
        banner.trackVideoAction("expand");
    }

    @Override
    public void onVideoViewCreated(LorveraVideoPlayerView videoPlayer) {
    }

    @Override
    public void onVideoViewReady(LorveraVideoPlayerView videoPlayer) {
        ready = true;
        player.setMute(true);
        LorveraModalOption option = modal.getOption();
        // With no option, or with instantplay 1, playback starts at once if the view is half
        // visible. Otherwise it waits for the next bannerPositionUpdate call.
        if (option == null || option.getInstantplay() == 1) {
            bannerPositionUpdate();
        }
    }

    @Override
    public void onVideoFinish(LorveraVideoPlayerView videoPlayer) {
        // A video that ends while expanded stays EXPANDED, so the close button still works.
        if (viewState != VIEW_STATE_EXPANDED) {
            viewState = VIEW_STATE_FINISHED;
        }
        banner.trackVideoAction("complete");
    }

    @Override
    public void onVideoFail(LorveraVideoPlayerView videoPlayer) {
        LorveraLog.videoDebug("video failed: " + modal.getVideoUrl(), banner);
        banner.webViewLoadFailed();
    }

    @Override
    public void onVideoBufferingStateUpdate(LorveraVideoPlayerView videoPlayer, Boolean isBuffering) {
    }

    @Override
    public void updateVideoControlView(int duration, int currentTime) {
    }

    @Override
    public void onVideoPlay() {
        if (!started) {
            started = true;
            banner.trackVideoAction("start");
        }
    }

    @Override
    public void onReceiveVideoSize(LorveraVideoPlayerView videoPlayer, int width, int height) {
    }

    @Override
    public void videoPlayerMuteStatusChange(boolean mute) {
        muted = mute;
        // The icon shows the new state and the banner is told, followed by a "mute" or "unmute"
        // report. A change the player makes on its own is reported the same way as a tap.
        muteButton.setImageResource(mute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        banner.videoPlayerMuteStatusChanged(mute);
        banner.trackVideoAction(mute ? "mute" : "unmute");
    }

    @Override
    public void onSurfaceTextureAvailable() {
    }

    @Override
    public void onSurfaceTextureSizeChanged() {
    }

    @Override
    public void onVideoLayoutChange(LorveraVideoPlayerView videoPlayer) {
    }
}
