package cn.pritanor.android.ui.articledetail.media;

// Injector interface injected in the generated hilt_component.
public interface FullScreenVideoFragment_GeneratedInjector {
  /**
   * Fills FullScreenVideoFragment's injected fields from the Hilt component.
   */
  void injectFullScreenVideoFragment(FullScreenVideoFragment fullScreenVideoFragment);
}
