package cn.pritanor.android.action;

// Injector interface injected in the generated hilt_component.
public interface Application_GeneratedInjector {
  /**
   * Fills Application's injected fields from the Hilt singleton component.
   */
  void injectApplication(Application application);
}
