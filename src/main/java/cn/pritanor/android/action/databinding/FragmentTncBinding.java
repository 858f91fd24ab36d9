/*
 * Binds the fragment_tnc layout, a LinearLayout root holding one FragmentContainerView. inflate
 * creates the tree and optionally attaches it, then bind checks for tnc_container before returning
 * a binding.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentTncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container view into which fragments can be placed; the binding only holds the reference.
   */
  @NonNull
  public final FragmentContainerView tncContainer;

  private FragmentTncBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView tncContainer) {
    this.rootView = rootView;
    this.tncContainer = tncContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching the view while parent still provides the root's layout
    // parameters; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_tnc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTncBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, a failure here always reports tnc_container by name.
    missingId: {
      id = R.id.tnc_container;
      FragmentContainerView tncContainer = ViewBindings.findChildViewById(rootView, id);
      if (tncContainer == null) {
        break missingId;
      }

      return new FragmentTncBinding((LinearLayout) rootView, tncContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
