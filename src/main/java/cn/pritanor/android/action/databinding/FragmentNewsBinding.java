/*
 * Binds a LinearLayout root with a required AppBarLayout and ViewPager below it. bind looks up
 * top_bar first and viewpager second. The first absent one ends the search and is named in a
 * thrown NullPointerException; otherwise a binding holding both views and the root is returned.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cn.pritanor.android.action.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout topBar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Both child fields are final and set once here, so a binding keeps the views found at bind
   * time.
   */
  private FragmentNewsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout topBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a LinearLayout
      // and throws ClassCastException otherwise.
      return new FragmentNewsBinding((LinearLayout) rootView, topBar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
