/*
 * Binds an introduction layout with a FrameLayout root and one required background ImageView; bind
 * looks up that single ID and throws NullPointerException naming it when it is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentIntroBg;

  private FragmentIntroductionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentIntroBg) {
    this.rootView = rootView;
    this.fragmentIntroBg = fragmentIntroBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_intro_bg;
      ImageView fragmentIntroBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroBg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the image was found; any other root type fails
      // here with ClassCastException.
      return new FragmentIntroductionBinding((FrameLayout) rootView, fragmentIntroBg);
    }
    // Reached only through the break, so id here is always R.id.fragment_intro_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
