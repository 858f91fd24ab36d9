/*
 * Turns YouTube playback callbacks into calls on the TrackingEventManager singleton, opening a
 * tracking transaction when playback starts and closing it on pause or stop. Three flags carry
 * state between callbacks: whether the last event was a pause, whether video is playing, and
 * whether a screen switch is under way. setSwitchingScreen(true) must be called before the switch
 * so that the player's next play or pause callback is skipped.
 */
package cn.pritanor.android.listener;

import cn.pritanor.android.manager.TrackingEventManager;

import com.google.android.youtube.player.YouTubePlayer;

public class YoutubePlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

    private boolean isPaused;
    private boolean isPlaying;
    private boolean isSwitchingScreen;

    @Override
    public void onPlaying() {
        // A screen switch swallows exactly one play callback without tracking and then clears
        // itself.
        if (isSwitchingScreen) {
            isSwitchingScreen = false;
        } else {
            if (isPaused) {
                TrackingEventManager.getInstance().doTrackingTransaction(true);
                isPaused = false;
            } else {
                // A first start, not a resume after pause, also marks tracking interactive and
                // saves it; a resume only reopens the transaction.
                TrackingEventManager.getInstance().setTrackingInteractive(true);
                TrackingEventManager.getInstance().doTrackingTransaction(true);
                TrackingEventManager.getInstance().saveTracking();
            }
        }
        isPlaying = true;
    }

    @Override
    public void onPaused() {
        if (isSwitchingScreen) {
            isSwitchingScreen = false;
        } else {
            // The transaction is closed only if playback was running, so a second pause in a row
            // sends nothing.
            if (isPlaying) {
                TrackingEventManager.getInstance().doTrackingTransaction(false);
            }
        }
        isPlaying = false;
        isPaused = true;
    }

    @Override
    public void onStopped() {
        // Unlike play and pause, stop leaves the switching flag set.
        if (!isSwitchingScreen) {
            if (isPlaying) {
                TrackingEventManager.getInstance().doTrackingTransaction(false);
            }
        }
        isPlaying = false;
    }

    @Override
    public void onBuffering(boolean b) {
    }

    @Override
    public void onSeekTo(int i) {
    }

    public void setSwitchingScreen(boolean switchingScreen) {
        isSwitchingScreen = switchingScreen;
    }
}
