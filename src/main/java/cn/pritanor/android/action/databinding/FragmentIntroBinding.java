/*
 * Binds the intro layout's FrameLayout root and its single background image to typed fields.
 * inflate inflates the layout unattached, optionally adds it to the parent, and then passes the
 * root to bind. bind finds the image by id and throws a NullPointerException naming that id when
 * the image is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentIntroBg;

  private FragmentIntroBinding(@NonNull FrameLayout rootView, @NonNull ImageView fragmentIntroBg) {
    this.rootView = rootView;
    this.fragmentIntroBg = fragmentIntroBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root instead of the parent, which
    // bind needs for its cast. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // fragment_intro_bg is the only child looked up, so it is the only id the exception can name.
    missingId: {
      id = R.id.fragment_intro_bg;
      ImageView fragmentIntroBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a FrameLayout.
      return new FragmentIntroBinding((FrameLayout) rootView, fragmentIntroBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
