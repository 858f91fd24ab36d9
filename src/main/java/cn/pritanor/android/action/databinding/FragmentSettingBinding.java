/*
 * Ties the fragment_setting layout to typed references for twenty-one named child views plus its
 * LinearLayout root. inflate builds the view tree from the layout resource and hands the root to
 * bind. bind looks up each required child by id in a fixed order and passes them to the private
 * constructor only when all are found, so a caller gets either a fully populated binding or a
 * NullPointerException naming the first absent id. The references stay usable for as long as the
 * caller keeps that view tree.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot, typed as LinearLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarm;

  @NonNull
  public final RelativeLayout alarmContainer;

  @NonNull
  public final TextView alarmDetails;

  @NonNull
  public final TextView alarmStatus;

  @NonNull
  public final TextView audioOverlapHintTv;

  /**
   * The only SwitchCompat here, so bind needs the view with id audio_switch to be a SwitchCompat
   * or a subclass.
   */
  @NonNull
  public final SwitchCompat audioSwitch;

  @NonNull
  public final RelativeLayout batteryOptimizationSettingContainer;

  @NonNull
  public final TextView batteryOptimizationSettingTv;

  @NonNull
  public final RelativeLayout changeTextContainer;

  @NonNull
  public final RelativeLayout chooseThemeContainer;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView currentTheme;

  @NonNull
  public final TextView euGdpr;

  @NonNull
  public final LinearLayout euGdprContainer;

  @NonNull
  public final TextView notificationSetting;

  @NonNull
  public final LinearLayout settingPageContainer;

  @NonNull
  public final TextView settingPageTitle;

  @NonNull
  public final TextView settingTextSizeTv;

  @NonNull
  public final RelativeLayout sleepTimerContainer;

  @NonNull
  public final TextView sleepTimerStatus;

  @NonNull
  public final TextView tnc;

  /**
   * Reachable only through bind, which null-checks every child argument first, so none of these
   * final fields is left null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView alarm,
      @NonNull RelativeLayout alarmContainer, @NonNull TextView alarmDetails,
      @NonNull TextView alarmStatus, @NonNull TextView audioOverlapHintTv,
      @NonNull SwitchCompat audioSwitch, @NonNull RelativeLayout batteryOptimizationSettingContainer,
      @NonNull TextView batteryOptimizationSettingTv, @NonNull RelativeLayout changeTextContainer,
      @NonNull RelativeLayout chooseThemeContainer, @NonNull TextView contactUs,
      @NonNull TextView currentTheme, @NonNull TextView euGdpr,
      @NonNull LinearLayout euGdprContainer, @NonNull TextView notificationSetting,
      @NonNull LinearLayout settingPageContainer, @NonNull TextView settingPageTitle,
      @NonNull TextView settingTextSizeTv, @NonNull RelativeLayout sleepTimerContainer,
      @NonNull TextView sleepTimerStatus, @NonNull TextView tnc) {
    this.rootView = rootView;
    this.alarm = alarm;
    this.alarmContainer = alarmContainer;
    this.alarmDetails = alarmDetails;
    this.alarmStatus = alarmStatus;
    this.audioOverlapHintTv = audioOverlapHintTv;
    this.audioSwitch = audioSwitch;
    this.batteryOptimizationSettingContainer = batteryOptimizationSettingContainer;
    this.batteryOptimizationSettingTv = batteryOptimizationSettingTv;
    this.changeTextContainer = changeTextContainer;
    this.chooseThemeContainer = chooseThemeContainer;
    this.contactUs = contactUs;
    this.currentTheme = currentTheme;
    this.euGdpr = euGdpr;
    this.euGdprContainer = euGdprContainer;
    this.notificationSetting = notificationSetting;
    this.settingPageContainer = settingPageContainer;
    this.settingPageTitle = settingPageTitle;
    this.settingTextSizeTv = settingTextSizeTv;
    this.sleepTimerContainer = sleepTimerContainer;
    this.sleepTimerStatus = sleepTimerStatus;
    this.tnc = tnc;
  }

  /**
   * Returns the same LinearLayout that bind received, so a fragment can hand it back as its
   * content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_setting and binds it in one step; attachToParent decides whether the new
   * root is added to parent.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view itself while parent still supplies
    // layout parameters for the root; the explicit addView below attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if bind throws, the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the required ids; the root is cast to LinearLayout only
   * after every child is found, so a root of another type fails at that cast with
   * ClassCastException.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block to the throw below, skipping the return,
    // and id still holds the value of the lookup that failed.
    missingId: {
      id = R.id.alarm;
      // findChildViewById skips the root and searches among its descendants, and its generic
      // result is cast to the declared local type, so a view with this id but another type fails
      // with ClassCastException rather than the missing-view message.
      TextView alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.alarm_container;
      RelativeLayout alarmContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmContainer == null) {
        break missingId;
      }

      id = R.id.alarm_details;
      TextView alarmDetails = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetails == null) {
        break missingId;
      }

      id = R.id.alarm_status;
      TextView alarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatus == null) {
        break missingId;
      }

      id = R.id.audio_overlap_hint_tv;
      TextView audioOverlapHintTv = ViewBindings.findChildViewById(rootView, id);
      if (audioOverlapHintTv == null) {
        break missingId;
      }

      id = R.id.audio_switch;
      SwitchCompat audioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioSwitch == null) {
        break missingId;
      }

      id = R.id.battery_optimization_setting_container;
      RelativeLayout batteryOptimizationSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationSettingContainer == null) {
        break missingId;
      }

      id = R.id.battery_optimization_setting_tv;
      TextView batteryOptimizationSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationSettingTv == null) {
        break missingId;
      }

      id = R.id.change_text_container;
      RelativeLayout changeTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeTextContainer == null) {
        break missingId;
      }

      id = R.id.choose_theme_container;
      RelativeLayout chooseThemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseThemeContainer == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.current_theme;
      TextView currentTheme = ViewBindings.findChildViewById(rootView, id);
      if (currentTheme == null) {
        break missingId;
      }

      id = R.id.eu_gdpr;
      TextView euGdpr = ViewBindings.findChildViewById(rootView, id);
      if (euGdpr == null) {
        break missingId;
      }

      id = R.id.eu_gdpr_container;
      // Found among the descendants by id, so this LinearLayout is a separate view from the root
      // LinearLayout; settingPageContainer below works the same way.
      LinearLayout euGdprContainer = ViewBindings.findChildViewById(rootView, id);
      if (euGdprContainer == null) {
        break missingId;
      }

      id = R.id.notification_setting;
      TextView notificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (notificationSetting == null) {
        break missingId;
      }

      id = R.id.setting_page_container;
      LinearLayout settingPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingPageContainer == null) {
        break missingId;
      }

      id = R.id.setting_page_title;
      TextView settingPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingPageTitle == null) {
        break missingId;
      }

      id = R.id.setting_text_size_tv;
      TextView settingTextSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTextSizeTv == null) {
        break missingId;
      }

      id = R.id.sleep_timer_container;
      RelativeLayout sleepTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerContainer == null) {
        break missingId;
      }

      id = R.id.sleep_timer_status;
      TextView sleepTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerStatus == null) {
        break missingId;
      }

      // Last of the twenty-one checks; the return below is reached only when every earlier lookup
      // also succeeded.
      id = R.id.tnc;
      TextView tnc = ViewBindings.findChildViewById(rootView, id);
      if (tnc == null) {
        break missingId;
      }

      // The only path that yields a binding, and every local passed here has passed its null
      // check.
      return new FragmentSettingBinding((LinearLayout) rootView, alarm, alarmContainer, alarmDetails,
          alarmStatus, audioOverlapHintTv, audioSwitch, batteryOptimizationSettingContainer,
          batteryOptimizationSettingTv, changeTextContainer, chooseThemeContainer, contactUs,
          currentTheme, euGdpr, euGdprContainer, notificationSetting, settingPageContainer,
          settingPageTitle, settingTextSizeTv, sleepTimerContainer, sleepTimerStatus, tnc);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if alarm
    // and alarm_container are found but alarm_details is absent, id still holds R.id.alarm_details
    // and the message names that entry; later ids are never searched, so only the first missing id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
