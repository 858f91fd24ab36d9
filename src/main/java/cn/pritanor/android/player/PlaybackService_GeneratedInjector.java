package cn.pritanor.android.player;

// Injector interface injected in the generated hilt_component.
public interface PlaybackService_GeneratedInjector {
  /**
   * Called once per service instance from Hilt_PlaybackService.inject() to fill its fields.
   */
  void injectPlaybackService(PlaybackService playbackService);
}
