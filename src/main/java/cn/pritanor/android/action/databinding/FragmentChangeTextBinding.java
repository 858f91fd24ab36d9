/*
 * Provides typed access to a text-size settings screen with a title container, a hint label, a
 * sample label and a Material Slider. inflate creates the layout and forwards it to bind. bind
 * checks four required child IDs in order and throws on the first one missing, naming it. The root
 * must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.google.android.material.slider.Slider;

public final class FragmentChangeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout changeTextSizeTitleContainer;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textSample;

  @NonNull
  public final Slider textSizeSlider;

  private FragmentChangeTextBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout changeTextSizeTitleContainer, @NonNull TextView textHint,
      @NonNull TextView textSample, @NonNull Slider textSizeSlider) {
    this.rootView = rootView;
    this.changeTextSizeTitleContainer = changeTextSizeTitleContainer;
    this.textHint = textHint;
    this.textSample = textSample;
    this.textSizeSlider = textSizeSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view itself rather than the parent, and bind
    // needs that view as its root.
    View root = inflater.inflate(R.layout.fragment_change_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeTextBinding bind(@NonNull View rootView) {
    // Left holding the last ID tried, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.change_text_size_title_container;
      RelativeLayout changeTextSizeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeTextSizeTitleContainer == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_sample;
      TextView textSample = ViewBindings.findChildViewById(rootView, id);
      if (textSample == null) {
        break missingId;
      }

      id = R.id.text_size_slider;
      // Declared as the Material Slider type; a view with this ID of any other class fails the
      // assignment with ClassCastException.
      Slider textSizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (textSizeSlider == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child was found, so a wrongly typed root
      // surfaces as ClassCastException rather than as the missing-view exception.
      return new FragmentChangeTextBinding((LinearLayout) rootView, changeTextSizeTitleContainer,
          textHint, textSample, textSizeSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
