/*
 * Binds the alarm settings screen: a LinearLayout root holding cancel, confirm and testing buttons
 * plus a FragmentContainerView. inflate() creates the layout and then delegates to bind(). bind()
 * looks up the four children in order and throws a NullPointerException naming the first one that
 * is missing. Callers read the views through the public fields and get the root from getRoot().
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentAlarmSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Button testingButton;

  /**
   * Private; instances come only from bind() after every lookup has succeeded.
   */
  private FragmentAlarmSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull Button testingButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.fragmentContainerView = fragmentContainerView;
    this.testingButton = testingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build layout params from
    // parent. Attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_alarm_settings, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order. On a miss, id records that view and the break skips straight to
    // the error, so later views are never searched.
    missingId: {
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        id = R.id.cancel_button;
        break missingId;
      }

      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        id = R.id.confirm_button;
        break missingId;
      }

      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, R.id.fragment_container_view);
      if (fragmentContainerView == null) {
        id = R.id.fragment_container_view;
        break missingId;
      }

      Button testingButton = ViewBindings.findChildViewById(rootView, R.id.testing_button);
      if (testingButton == null) {
        id = R.id.testing_button;
        break missingId;
      }

      // The root is cast to LinearLayout only at the end, so a root of another type passes all
      // four lookups and then fails with ClassCastException.
      return new FragmentAlarmSettingsBinding((LinearLayout) rootView, cancelButton, confirmButton,
          fragmentContainerView, testingButton);
    }
    // Example: a layout without testing_button passes the first three checks and then throws, with
    // a message naming id/testing_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
