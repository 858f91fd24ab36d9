package cn.pritanor.android.action;

// Injector interface injected in the generated hilt_component.
public interface DeepLinkActivity_GeneratedInjector {
  /**
   * Fills DeepLinkActivity's injected fields from the Hilt activity component.
   */
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
