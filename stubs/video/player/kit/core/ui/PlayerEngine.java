// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): PlayerEngine.
package video.player.kit.core.ui;

/** A video player: its states, and the listener of its events. */
public interface PlayerEngine {
    enum State { IDLE, PREPARING, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR }

    interface PlayerListener {
        void onPrepared();

        void onBufferingUpdate(int percent);

        void onCompletion();

        void onStopped();

        void onVideoSizeChanged(int width, int height);

        /** what and extra are the platform player's error codes. */
        void onError(int what, int extra);
    }

    void addPlayerListener(PlayerListener listener);

    void start();

    void pause();

    void seekTo(int positionMs);

    int getDuration();

    int getCurrentPosition();

    State getCurrentState();
}
