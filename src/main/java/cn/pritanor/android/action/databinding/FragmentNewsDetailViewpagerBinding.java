/*
 * Binds a LinearLayout root to its single ViewPager child. bind returns the binding when
 * news_content_viewPager is found under the root and otherwise throws a NullPointerException
 * naming that id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.action.R;

public final class FragmentNewsDetailViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager newsContentViewPager;

  private FragmentNewsDetailViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager newsContentViewPager) {
    this.rootView = rootView;
    this.newsContentViewPager = newsContentViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailViewpagerBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the pager's resource, which is what the message below
    // resolves.
    int id;
    missingId: {
      id = R.id.news_content_viewPager;
      ViewPager newsContentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (newsContentViewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new FragmentNewsDetailViewpagerBinding((LinearLayout) rootView, newsContentViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
