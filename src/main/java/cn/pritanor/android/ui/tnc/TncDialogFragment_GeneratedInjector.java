package cn.pritanor.android.ui.tnc;

// Injector interface injected in the generated hilt_component.
public interface TncDialogFragment_GeneratedInjector {
  /**
   * Fills TncDialogFragment's injected fields from the Hilt fragment component.
   */
  void injectTncDialogFragment(TncDialogFragment tncDialogFragment);
}
