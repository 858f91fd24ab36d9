// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): PlayerView.
package video.player.kit.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view that plays a video with the platform VideoView: play(path) starts it once prepared,
 * and its events go to the player listeners.
 */
public class PlayerView extends FrameLayout implements PlayerEngine {
    private final VideoView videoView;
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile State state = State.IDLE;

    public PlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mp.setOnVideoSizeChangedListener((player, width, height) -> {
                for (PlayerListener listener : listeners) {
                    listener.onVideoSizeChanged(width, height);
                }
            });
            mp.setOnBufferingUpdateListener((player, percent) -> {
                for (PlayerListener listener : listeners) {
                    listener.onBufferingUpdate(percent);
                }
            });
            state = State.STARTED;
            for (PlayerListener listener : listeners) {
                listener.onPrepared();
            }
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                for (PlayerListener listener : listeners) {
                    listener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
                }
            }
        });
        videoView.setOnCompletionListener(mp -> {
            state = State.PLAYBACK_COMPLETED;
            for (PlayerListener listener : listeners) {
                listener.onCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            for (PlayerListener listener : listeners) {
                listener.onError(what, extra);
            }
            return true;
        });
    }

    @Override
    public void addPlayerListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /** Opens the video at path and plays it as soon as it is prepared. */
    public void play(String path) {
        state = State.PREPARING;
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void start() {
        videoView.start();
        state = State.STARTED;
    }

    @Override
    public void pause() {
        videoView.pause();
        state = State.PAUSED;
    }

    @Override
    public void seekTo(int positionMs) {
        videoView.seekTo(positionMs);
    }

    /** Stops and releases the video. */
    public void stop() {
        videoView.stopPlayback();
        state = State.STOPPED;
        for (PlayerListener listener : listeners) {
            listener.onStopped();
        }
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
