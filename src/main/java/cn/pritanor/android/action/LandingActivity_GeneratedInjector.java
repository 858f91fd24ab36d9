package cn.pritanor.android.action;

// Injector interface injected in the generated hilt_component.
public interface LandingActivity_GeneratedInjector {
  /**
   * Fills LandingActivity's injected fields from the Hilt activity component.
   */
  void injectLandingActivity(LandingActivity landingActivity);
}
