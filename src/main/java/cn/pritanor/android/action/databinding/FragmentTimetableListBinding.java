/*
 * Wraps fragment_timetable_list, whose root is a RecyclerView; recyclerview and getRoot() return
 * the same object, and bind() only null-checks and casts.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.pritanor.android.action.R;

/**
 * Typed reference to the programme list of fragment_timetable_list, whose root is the RecyclerView
 * itself.
 */
public final class FragmentTimetableListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * bind() supplies the same RecyclerView for both parameters.
   */
  private FragmentTimetableListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the RecyclerView itself is returned; attachment
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timetable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimetableListBinding bind(@NonNull View rootView) {
    // Nothing is searched under rootView, so without this check a null root would pass both casts
    // and be stored; here it fails at once with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException here if the inflated root is not a RecyclerView.
    RecyclerView recyclerview = (RecyclerView) rootView;

    return new FragmentTimetableListBinding((RecyclerView) rootView, recyclerview);
  }
}
