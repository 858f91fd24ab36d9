/*
 * Gives an alarm overlay screen typed access to its close, logo and time images, a divider text,
 * snooze and stop buttons and a time label. inflate builds the layout from
 * R.layout.fragment_alarm_overlay and passes the result to bind. bind resolves seven required
 * child IDs in a fixed order and constructs the binding only when all of them are present. The
 * root must be a RelativeLayout, because bind casts it.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentAlarmOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentAlarmIvClose;

  @NonNull
  public final ImageView fragmentAlarmIvLogo;

  @NonNull
  public final ImageView fragmentAlarmIvTime;

  @NonNull
  public final TextView fragmentAlarmTvDiver;

  /**
   * Assigned from a Button-typed lookup, so the view with this ID must be a Button or a subclass,
   * or the assignment fails with ClassCastException.
   */
  @NonNull
  public final Button fragmentAlarmTvSnooze;

  @NonNull
  public final Button fragmentAlarmTvStop;

  @NonNull
  public final TextView fragmentAlarmTvTime;

  private FragmentAlarmOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentAlarmIvClose, @NonNull ImageView fragmentAlarmIvLogo,
      @NonNull ImageView fragmentAlarmIvTime, @NonNull TextView fragmentAlarmTvDiver,
      @NonNull Button fragmentAlarmTvSnooze, @NonNull Button fragmentAlarmTvStop,
      @NonNull TextView fragmentAlarmTvTime) {
    this.rootView = rootView;
    this.fragmentAlarmIvClose = fragmentAlarmIvClose;
    this.fragmentAlarmIvLogo = fragmentAlarmIvLogo;
    this.fragmentAlarmIvTime = fragmentAlarmIvTime;
    this.fragmentAlarmTvDiver = fragmentAlarmTvDiver;
    this.fragmentAlarmTvSnooze = fragmentAlarmTvSnooze;
    this.fragmentAlarmTvStop = fragmentAlarmTvStop;
    this.fragmentAlarmTvTime = fragmentAlarmTvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters, and
    // returns the inflated view itself rather than the parent. Attachment is left to the explicit
    // addView below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_alarm_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmOverlayBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the failure path below can report exactly which
    // view was missing.
    int id;
    // Lookups run in declaration order and stop at the first absent view; for example, a layout
    // lacking fragment_alarm_tv_snooze never checks fragment_alarm_tv_stop or
    // fragment_alarm_tv_time.
    missingId: {
      id = R.id.fragment_alarm_iv_close;
      ImageView fragmentAlarmIvClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmIvClose == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_iv_logo;
      ImageView fragmentAlarmIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmIvLogo == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_iv_time;
      ImageView fragmentAlarmIvTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmIvTime == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_tv_diver;
      TextView fragmentAlarmTvDiver = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmTvDiver == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_tv_snooze;
      Button fragmentAlarmTvSnooze = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmTvSnooze == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_tv_stop;
      Button fragmentAlarmTvStop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmTvStop == null) {
        break missingId;
      }

      id = R.id.fragment_alarm_tv_time;
      TextView fragmentAlarmTvTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlarmTvTime == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, and only after all
      // seven child lookups have succeeded.
      return new FragmentAlarmOverlayBinding((RelativeLayout) rootView, fragmentAlarmIvClose,
          fragmentAlarmIvLogo, fragmentAlarmIvTime, fragmentAlarmTvDiver, fragmentAlarmTvSnooze,
          fragmentAlarmTvStop, fragmentAlarmTvTime);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
