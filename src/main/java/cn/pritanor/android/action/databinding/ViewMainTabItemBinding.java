/*
 * Binds a ConstraintLayout root and one required ImageView found by R.id.img_tab. bind returns the
 * binding when the image exists and otherwise throws a NullPointerException naming the missing id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ViewMainTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTab;

  private ViewMainTabItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView imgTab) {
    this.rootView = rootView;
    this.imgTab = imgTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabItemBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    missingId: {
      // A view with this id that is not an ImageView fails here with ClassCastException.
      final ImageView imgTab = ViewBindings.findChildViewById(rootView, R.id.img_tab);
      if (imgTab != null) {
        // The root is cast to ConstraintLayout only after the child is found, so a wrong root type
        // surfaces as ClassCastException.
        return new ViewMainTabItemBinding((ConstraintLayout) rootView, imgTab);
      }
      missingId = R.id.img_tab;
    }
    // The message uses the full resource name of img_tab rather than its int value.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
