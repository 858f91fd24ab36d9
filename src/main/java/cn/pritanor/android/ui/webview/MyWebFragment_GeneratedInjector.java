package cn.pritanor.android.ui.webview;

// Injector interface injected in the generated hilt_component.
public interface MyWebFragment_GeneratedInjector {
  /**
   * Fills MyWebFragment's injected fields from the Hilt fragment component.
   */
  void injectMyWebFragment(MyWebFragment myWebFragment);
}
