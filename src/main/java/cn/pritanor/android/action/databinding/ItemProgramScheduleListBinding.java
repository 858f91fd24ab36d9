/*
 * Wraps a schedule row layout and keeps typed references to its name, time and divider views, so
 * callers read fields instead of searching the view tree. The static bind method is the only way
 * to build an instance. It either returns a binding with every field filled or throws, so no
 * public field is ever null once an object exists.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ItemProgramScheduleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView itemProgramName;

  @NonNull
  public final TextView itemProgramTime;

  @NonNull
  public final View line;

  private ItemProgramScheduleListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView itemProgramName,
      @NonNull TextView itemProgramTime, @NonNull View line) {
    this.rootView = rootView;
    this.container = container;
    this.itemProgramName = itemProgramName;
    this.itemProgramTime = itemProgramTime;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramScheduleListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The id variable is set before each lookup, so on a break it still holds the ID that failed.
    // For example, if item_program_time is absent, the message names it in
    // package:id/item_program_time form.
    missingId: {
      // The root itself serves as container, so container and getRoot() return the same object.
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException first.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.item_program_name;
      TextView itemProgramName = ViewBindings.findChildViewById(rootView, id);
      if (itemProgramName == null) {
        break missingId;
      }

      id = R.id.item_program_time;
      TextView itemProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (itemProgramTime == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ItemProgramScheduleListBinding((RelativeLayout) rootView, container,
          itemProgramName, itemProgramTime, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
