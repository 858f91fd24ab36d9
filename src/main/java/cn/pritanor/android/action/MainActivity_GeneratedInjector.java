package cn.pritanor.android.action;

// Injector interface injected in the generated hilt_component.
public interface MainActivity_GeneratedInjector {
  /**
   * Fills MainActivity's injected fields from the Hilt activity component.
   */
  void injectMainActivity(MainActivity mainActivity);
}
