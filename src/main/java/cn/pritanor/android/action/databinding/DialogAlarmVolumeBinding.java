/*
 * Binds a volume dialog layout rooted at a RelativeLayout that holds a seek bar and two image
 * views. bind looks up the down image, the seek bar and the up image in that order and builds the
 * instance only when all three exist, so the public fields are never null. Otherwise it throws,
 * naming the first absent id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class DialogAlarmVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogAlarmVolumeDownIv;

  @NonNull
  public final AppCompatSeekBar dialogAlarmVolumeSb;

  @NonNull
  public final ImageView dialogAlarmVolumeUpIv;

  private DialogAlarmVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogAlarmVolumeDownIv, @NonNull AppCompatSeekBar dialogAlarmVolumeSb,
      @NonNull ImageView dialogAlarmVolumeUpIv) {
    this.rootView = rootView;
    this.dialogAlarmVolumeDownIv = dialogAlarmVolumeDownIv;
    this.dialogAlarmVolumeSb = dialogAlarmVolumeSb;
    this.dialogAlarmVolumeUpIv = dialogAlarmVolumeUpIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmVolumeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = R.id.dialog_alarm_volume_down_iv;
      ImageView dialogAlarmVolumeDownIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlarmVolumeDownIv == null) {
        break missingId;
      }

      id = R.id.dialog_alarm_volume_sb;
      AppCompatSeekBar dialogAlarmVolumeSb = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlarmVolumeSb == null) {
        break missingId;
      }

      id = R.id.dialog_alarm_volume_up_iv;
      ImageView dialogAlarmVolumeUpIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlarmVolumeUpIv == null) {
        break missingId;
      }

      return new DialogAlarmVolumeBinding((RelativeLayout) rootView, dialogAlarmVolumeDownIv,
          dialogAlarmVolumeSb, dialogAlarmVolumeUpIv);
    }
    // If both the seek bar and the up image are absent, the message names dialog_alarm_volume_sb,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
