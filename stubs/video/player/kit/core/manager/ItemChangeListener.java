// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): ItemChangeListener.
package video.player.kit.core.manager;

import video.player.kit.core.item.PlayerItem;

/** Told when the item a playback manager plays changes. */
public interface ItemChangeListener {
    void onItemChanged(PlayerItem item);
}
