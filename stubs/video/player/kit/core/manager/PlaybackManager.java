// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): PlaybackManager.
package video.player.kit.core.manager;

import video.player.kit.core.item.PlayerItem;
import video.player.kit.core.ui.PlayerView;

/** Plays videos in player views. */
public interface PlaybackManager<T extends PlayerItem> {
    /** Plays the video at path in the view; item, which may be null, names what is played. */
    void playVideo(T item, PlayerView view, String path);

    void stopPlayback();
}
