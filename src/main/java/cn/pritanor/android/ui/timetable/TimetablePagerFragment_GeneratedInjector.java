package cn.pritanor.android.ui.timetable;

// Injector interface injected in the generated hilt_component.
public interface TimetablePagerFragment_GeneratedInjector {
  /**
   * Fills TimetablePagerFragment's injected fields from the Hilt fragment component.
   */
  void injectTimetablePagerFragment(TimetablePagerFragment timetablePagerFragment);
}
