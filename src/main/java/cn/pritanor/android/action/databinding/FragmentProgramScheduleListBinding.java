/*
 * Binds a LinearLayout root that also serves as the content view, plus a required RecyclerView
 * beneath it. bind casts the root, makes one lookup for the RecyclerView, and either returns the
 * binding or throws a NullPointerException naming recyclerview.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentProgramScheduleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * contentView and rootView refer to the same LinearLayout, since bind passes the cast root for
   * both.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentProgramScheduleListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramScheduleListBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the content view.
    LinearLayout contentView = (LinearLayout) rootView;

    // The cast above runs before this block, so a root that is not a LinearLayout fails with
    // ClassCastException before the RecyclerView is searched for.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentProgramScheduleListBinding(contentView, contentView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
