/*
 * Binds the font size layout's title container, hint text, sample text and size slider to typed
 * fields. A caller either uses inflate, which inflates the layout and passes the root to bind, or
 * calls bind directly on an existing view. bind requires the root to be a LinearLayout and
 * requires all four children to be present. The first child that cannot be found ends binding with
 * a NullPointerException naming its resource id.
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

import com.google.android.material.slider.Slider;

import cn.pritanor.android.action.R;

public final class FragmentFontSizeBinding implements ViewBinding {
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

  private FragmentFontSizeBinding(@NonNull LinearLayout rootView,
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
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root for bind. If
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontSizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // The four lookups run top to bottom, so the exception names the earliest absent view. For
    // example, if text_hint and text_size_slider were both absent, the message names text_hint.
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
      Slider textSizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (textSizeSlider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a LinearLayout, even
      // when every child was found.
      return new FragmentFontSizeBinding((LinearLayout) rootView, changeTextSizeTitleContainer,
          textHint, textSample, textSizeSlider);
    }
    // On the failure path, id still holds the value of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
