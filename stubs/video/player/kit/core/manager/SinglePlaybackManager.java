// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): SinglePlaybackManager.
package video.player.kit.core.manager;

import video.player.kit.core.item.PlayerItem;
import video.player.kit.core.ui.PlayerView;

/** Plays one video at a time: playing another stops the one playing before. */
public class SinglePlaybackManager implements PlaybackManager<PlayerItem> {
    private final ItemChangeListener listener;
    private PlayerView current;

    public SinglePlaybackManager(ItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void playVideo(PlayerItem item, PlayerView view, String path) {
        if (current != null && current != view) {
            current.stop();
        }
        current = view;
        listener.onItemChanged(item);
        view.play(path);
    }

    @Override
    public void stopPlayback() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
