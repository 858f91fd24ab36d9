/*
 * Plays the popup's video in a full-screen player and finds the popup through the same temporary
 * storage key as the web popup screen. Control flows through the player's listener methods. When
 * the player is ready the video starts muted, when the video ends the close button appears, and
 * when playback fails the screen reports popupLoadFail and finishes. The muted field and the mute
 * icon change only when the player reports a new state, so a tap on the button asks the player and
 * the screen follows its answer. Local broadcasts announce expand at creation and collapse at
 * destruction, each marked with the video popup type.
 */
package com.lorvera.sdk.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvera.sdk.core.activity.LorveraActivity;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.modal.ad.LorveraModalConfig;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.popup.LorveraPopup;
import com.lorvera.sdk.popup.util.LorveraPopupWebViewMaker;
import com.lorvera.sdk.video.player.LorveraVideoPlayerView;
import com.lorvera.sdk.video.player.LorveraVideoPlayerViewListener;

/**
 * The screen of a video popup: the ad's video on the full screen, starting muted, with a mute
 * button. A tap on the video is a click. The close button appears after the ad's close timeout,
 * or when the video ends. Mute changes and the full-screen state go to the popup as broadcasts.
 */
public class LorveraVideoPopupActivity extends LorveraActivity implements LorveraVideoPlayerViewListener {

    private LorveraPopup popup;
    private LorveraVideoPlayerView player;
    private ImageButton muteButton;
    private ImageButton closeButton;
    private boolean muted = true;
    private boolean closing = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LorveraPopupWebViewMaker maker = LorveraUtil.getPopupWebViewMakerFromTempStorage(getIntent().getStringExtra("LORVERA_POPUP_WEBVIEW_MAKER_KEY"));
        // After this early finish popup stays null, and onDestroy checks that before it touches
        // the player.
        if (maker == null || maker.getPopup().getLorveraModal() == null) {
            // nothing to show, e.g. when the system recreated this screen
            finish();
            return;
        }
        popup = maker.getPopup();
        LorveraModal modal = popup.getLorveraModal();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        player = new LorveraVideoPlayerView(this, modal.getVideoUrl(), false);
        player.setLorveraVideoPlayerViewListener(this);
        // A tap anywhere on the full-screen player counts as a click on the ad.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.popupDidClick(LorveraVideoPopupActivity.this);
            }
        });
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int buttonSize = LorveraUtil.getRealPixel(this, 40);
        muteButton = new ImageButton(this);
        muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        muteButton.setBackgroundColor(Color.TRANSPARENT);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the state reported last; muted and the icon change in
                // videoPlayerMuteStatusChange, not here.
                player.setMute(!muted);
            }
        });
        root.addView(muteButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.START));

        closeButton = new ImageButton(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        closeButton.setVisibility(View.GONE);
        root.addView(closeButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
        setContentView(root);

        LorveraModalConfig config = modal.getConfig();
        // Same rule as the web popup: a missing config shows the button at once, and an allowclose
        // of 0 never does, which leaves only the video's end to show it. A closetimeout of 3 waits
        // 3000 ms.
        if (config == null || config.getAllowclose() != 0) {
            int timeout = config == null ? 0 : config.getClosetimeout();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, timeout * 1000L);
        }
        // Sent after the views are built, so listeners learn that the popup's video is now full
        // screen.
        sendVideoPopupNotification("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_EXPAND_FULLSCREEN");
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the close button is showing, whether the timeout or the video's
        // end made it visible.
        if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
            close();
        }
    }

    @Override
    public void close() {
        // popupWillClose fires once even if close is tapped again, and it is skipped after a
        // playback failure.
        if (!closing) {
            closing = true;
            if (popup != null) {
                popup.popupWillClose();
            }
        }
        super.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Paused when the screen leaves the foreground and played again in onResume.
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Nothing was built or reported when onCreate finished early.
        if (popup == null) return;
        player.destroy();
        // Pairs with the expand sent in onCreate, so listeners see both events for every popup
        // that was shown.
        sendVideoPopupNotification("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_COLLAPSE_FULLSCREEN");
        popup.popupDidClosed();
        popup.notifyDidHide();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("kLorveraClosePopupNotification"));
    }

    private void sendVideoPopupNotification(String action) {
        Intent intent = new Intent(action);
        // Every notice carries the same type extra, so a receiver can filter video popup notices
        // on it.
        intent.putExtra("LORVERA_NOTIFICATION_TYPE", "LORVERA_NOTIFICATION_TYPE_VIDEO_POPUP");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onVideoViewCreated(LorveraVideoPlayerView videoPlayer) {
    }

    @Override
    public void onVideoViewReady(LorveraVideoPlayerView videoPlayer) {
        // Playback always starts muted, whatever the player's own default, which matches the
        // starting muted field and icon.
        player.setMute(true);
        player.play();
    }

    @Override
    public void onVideoFinish(LorveraVideoPlayerView videoPlayer) {
        // Shows close at the end even when the ad does not allow closing, so the screen can always
        // be left after the video.
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoFail(LorveraVideoPlayerView videoPlayer) {
        popup.popupLoadFail();
        // Set so the finish below does not trigger popupWillClose; onDestroy still reports
        // popupDidClosed and the hide.
        closing = true;
        finish();
    }

    @Override
    public void onVideoBufferingStateUpdate(LorveraVideoPlayerView videoPlayer, Boolean isBuffering) {
    }

    @Override
    public void updateVideoControlView(int duration, int currentTime) {
    }

    @Override
    public void onVideoPlay() {
    }

    @Override
    public void onReceiveVideoSize(LorveraVideoPlayerView videoPlayer, int width, int height) {
        // The video's own width and height are not used; the player is told to fill the screen
        // size and is then laid out again.
        player.updateFullScreenStatus(true, LorveraUtil.getScreenWidth(this), LorveraUtil.getScreenHeight(this));
        player.requestLayout();
    }

    @Override
    public void videoPlayerMuteStatusChange(boolean mute) {
        muted = mute;
        muteButton.setImageResource(mute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        // For example, unmuting sets muted to false, shows the sound-on icon and broadcasts the
        // UNMUTE action.
        sendVideoPopupNotification(mute ? "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_MUTE" : "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_UNMUTE");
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
