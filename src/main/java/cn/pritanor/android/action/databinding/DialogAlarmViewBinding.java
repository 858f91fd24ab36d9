/*
 * Holds typed references to the views of an alarm settings layout whose root is a LinearLayout.
 * The static bind method is the only way to get an instance. It looks up all nineteen required
 * children below the given root and calls the private constructor only after every lookup has
 * succeeded, so each public field is non-null once an instance exists. When a child is absent,
 * bind throws instead of returning a partial binding. getRoot hands back the same root object that
 * was passed to bind.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class DialogAlarmViewBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the incoming root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container, title and status fields come in triples that share a prefix (channel, cycle,
   * duration, time, volume); the status prefix instead pairs two text views with a check box.
   */
  @NonNull
  public final RelativeLayout alarmChannelContainer;

  @NonNull
  public final TextView alarmChannelStatusTv;

  @NonNull
  public final TextView alarmChannelTitleTv;

  @NonNull
  public final RelativeLayout alarmCycleContainer;

  @NonNull
  public final TextView alarmCycleStatusTv;

  @NonNull
  public final TextView alarmCycleTitleTv;

  @NonNull
  public final RelativeLayout alarmDurationContainer;

  @NonNull
  public final TextView alarmDurationStatusTv;

  @NonNull
  public final TextView alarmDurationTitleTv;

  /**
   * The lookup's generic result is cast to the field's declared class on assignment in bind. So if
   * the layout puts a different widget under alarm_status_cb, bind fails with ClassCastException
   * rather than a missing-view error.
   */
  @NonNull
  public final AppCompatCheckBox alarmStatusCb;

  @NonNull
  public final TextView alarmStatusTitleTv;

  @NonNull
  public final TextView alarmStatusTv;

  @NonNull
  public final RelativeLayout alarmTimeContainer;

  @NonNull
  public final TextView alarmTimeStatusTv;

  @NonNull
  public final TextView alarmTimeTitleTv;

  @NonNull
  public final RelativeLayout alarmVolumeContainer;

  @NonNull
  public final TextView alarmVolumeStatusTv;

  @NonNull
  public final TextView alarmVolumeTitleTv;

  @NonNull
  public final LinearLayout configContainer;

  /**
   * Stores the already-found views without further checks; being private leaves bind, which
   * guarantees none of them is null, as the only caller.
   */
  private DialogAlarmViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alarmChannelContainer, @NonNull TextView alarmChannelStatusTv,
      @NonNull TextView alarmChannelTitleTv, @NonNull RelativeLayout alarmCycleContainer,
      @NonNull TextView alarmCycleStatusTv, @NonNull TextView alarmCycleTitleTv,
      @NonNull RelativeLayout alarmDurationContainer, @NonNull TextView alarmDurationStatusTv,
      @NonNull TextView alarmDurationTitleTv, @NonNull AppCompatCheckBox alarmStatusCb,
      @NonNull TextView alarmStatusTitleTv, @NonNull TextView alarmStatusTv,
      @NonNull RelativeLayout alarmTimeContainer, @NonNull TextView alarmTimeStatusTv,
      @NonNull TextView alarmTimeTitleTv, @NonNull RelativeLayout alarmVolumeContainer,
      @NonNull TextView alarmVolumeStatusTv, @NonNull TextView alarmVolumeTitleTv,
      @NonNull LinearLayout configContainer) {
    this.rootView = rootView;
    this.alarmChannelContainer = alarmChannelContainer;
    this.alarmChannelStatusTv = alarmChannelStatusTv;
    this.alarmChannelTitleTv = alarmChannelTitleTv;
    this.alarmCycleContainer = alarmCycleContainer;
    this.alarmCycleStatusTv = alarmCycleStatusTv;
    this.alarmCycleTitleTv = alarmCycleTitleTv;
    this.alarmDurationContainer = alarmDurationContainer;
    this.alarmDurationStatusTv = alarmDurationStatusTv;
    this.alarmDurationTitleTv = alarmDurationTitleTv;
    this.alarmStatusCb = alarmStatusCb;
    this.alarmStatusTitleTv = alarmStatusTitleTv;
    this.alarmStatusTv = alarmStatusTv;
    this.alarmTimeContainer = alarmTimeContainer;
    this.alarmTimeStatusTv = alarmTimeStatusTv;
    this.alarmTimeTitleTv = alarmTimeTitleTv;
    this.alarmVolumeContainer = alarmVolumeContainer;
    this.alarmVolumeStatusTv = alarmVolumeStatusTv;
    this.alarmVolumeTitleTv = alarmVolumeTitleTv;
    this.configContainer = configContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view object passed to bind, after its cast, without a new lookup.
    return rootView;
  }

  /**
   * Expects the root of an inflated instance of this layout. Children are searched among
   * rootView's descendants, not rootView itself, so an id on the root does not count. Each call
   * builds a new binding and nothing is cached.
   */
  @NonNull
  public static DialogAlarmViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves its id for the error.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      // Lookups run in the alphabetical order of the field names, and only the first failure is
      // reported. If alarm_cycle_status_tv and config_container are both absent, the message names
      // alarm_cycle_status_tv, and config_container is never searched.
      id = R.id.alarm_channel_container;
      RelativeLayout alarmChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmChannelContainer == null) {
        break missingId;
      }

      id = R.id.alarm_channel_status_tv;
      TextView alarmChannelStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmChannelStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_channel_title_tv;
      TextView alarmChannelTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmChannelTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_cycle_container;
      RelativeLayout alarmCycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmCycleContainer == null) {
        break missingId;
      }

      id = R.id.alarm_cycle_status_tv;
      TextView alarmCycleStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmCycleStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_cycle_title_tv;
      TextView alarmCycleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmCycleTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_duration_container;
      RelativeLayout alarmDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmDurationContainer == null) {
        break missingId;
      }

      id = R.id.alarm_duration_status_tv;
      TextView alarmDurationStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmDurationStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_duration_title_tv;
      TextView alarmDurationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmDurationTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_status_cb;
      AppCompatCheckBox alarmStatusCb = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatusCb == null) {
        break missingId;
      }

      id = R.id.alarm_status_title_tv;
      TextView alarmStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_status_tv;
      TextView alarmStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_time_container;
      RelativeLayout alarmTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeContainer == null) {
        break missingId;
      }

      id = R.id.alarm_time_status_tv;
      TextView alarmTimeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_time_title_tv;
      TextView alarmTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_volume_container;
      RelativeLayout alarmVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolumeContainer == null) {
        break missingId;
      }

      id = R.id.alarm_volume_status_tv;
      TextView alarmVolumeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolumeStatusTv == null) {
        break missingId;
      }

      id = R.id.alarm_volume_title_tv;
      TextView alarmVolumeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolumeTitleTv == null) {
        break missingId;
      }

      // Checked last, so when only this container is absent, all eighteen earlier lookups succeed
      // before bind throws.
      id = R.id.config_container;
      LinearLayout configContainer = ViewBindings.findChildViewById(rootView, id);
      if (configContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found, so a root of another class
      // passes all the lookups and then fails here with ClassCastException.
      return new DialogAlarmViewBinding((LinearLayout) rootView, alarmChannelContainer,
          alarmChannelStatusTv, alarmChannelTitleTv, alarmCycleContainer, alarmCycleStatusTv,
          alarmCycleTitleTv, alarmDurationContainer, alarmDurationStatusTv, alarmDurationTitleTv,
          alarmStatusCb, alarmStatusTitleTv, alarmStatusTv, alarmTimeContainer, alarmTimeStatusTv,
          alarmTimeTitleTv, alarmVolumeContainer, alarmVolumeStatusTv, alarmVolumeTitleTv,
          configContainer);
    }
    // getResourceName yields the full name, such as one ending in id/alarm_time_status_tv, for the
    // message; an id unknown to the resources would raise Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, the same type as a null dereference, so the message is the
    // only thing that tells which child was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
