/*
 * Inflates the activity_landing layout and looks up its three required children by ID, failing
 * fast with the resource name of the first one that is missing. Both inflate overloads defer to
 * bind, and bind wraps the children and the root, cast to ConstraintLayout, into one holder whose
 * fields never change.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoPowered;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final CircularProgressIndicator progress;

  private ActivityLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoPowered, @NonNull ImageView mainLogo,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.logoPowered = logoPowered;
    this.mainLogo = mainLogo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing the parent still lets it build layout
    // parameters for that parent. The addView below does the attaching, so the parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming the missing view,
    // so the error after the block reports exactly the first absent child. For example, if
    // logo_powered is found but main_logo is not, the message names main_logo and progress is
    // never searched.
    missingId: {
      id = R.id.logo_powered;
      ImageView logoPowered = ViewBindings.findChildViewById(rootView, id);
      if (logoPowered == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here rather than the missing-ID error.
      return new ActivityLandingBinding((ConstraintLayout) rootView, logoPowered, mainLogo,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
