// Stand-in for the video player library video.player.kit (no published artifact, not served by Maven Central): PlayerItem.
package video.player.kit.core.item;

/** An item a playback manager can play; the in-house SDK plays by path and passes none. */
public class PlayerItem {
}
