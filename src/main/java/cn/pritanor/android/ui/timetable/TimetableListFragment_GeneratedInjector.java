package cn.pritanor.android.ui.timetable;

// Injector interface injected in the generated hilt_component.
public interface TimetableListFragment_GeneratedInjector {
  /**
   * Fills TimetableListFragment's injected fields from the Hilt fragment component.
   */
  void injectTimetableListFragment(TimetableListFragment timetableListFragment);
}
