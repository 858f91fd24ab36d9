/*
 * Binds fragment_article_list_pager, a LinearLayout root with an included category bar, an
 * AppBarLayout, a ViewPager2 and the NestedScrollableHost around it. inflate creates the tree and
 * delegates to bind. bind resolves the four ids in a fixed order, wraps the included bar in its
 * own LayoutCategoryBarBinding, and throws naming the first id it cannot find.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.NestedScrollableHost;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentArticleListPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included bar rather than the raw included view, so its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutCategoryBarBinding layoutCategoryBar;

  @NonNull
  public final AppBarLayout topBar;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final NestedScrollableHost viewpagerHost;

  private FragmentArticleListPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCategoryBarBinding layoutCategoryBar, @NonNull AppBarLayout topBar,
      @NonNull ViewPager2 viewpager, @NonNull NestedScrollableHost viewpagerHost) {
    this.rootView = rootView;
    this.layoutCategoryBar = layoutCategoryBar;
    this.topBar = topBar;
    this.viewpager = viewpager;
    this.viewpagerHost = viewpagerHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached below when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_list_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layout_category_bar, top_bar, viewpager, viewpager_host. If top_bar
    // and viewpager are both absent, id is R.id.top_bar at the break, so only top_bar is named.
    missingId: {
      id = R.id.layout_category_bar;
      View layoutCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryBar == null) {
        break missingId;
      }
      // Wraps the included view before the remaining lookups run.
      LayoutCategoryBarBinding binding_layoutCategoryBar = LayoutCategoryBarBinding.bind(layoutCategoryBar);

      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.viewpager_host;
      NestedScrollableHost viewpagerHost = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerHost == null) {
        break missingId;
      }

      // All four views were found. The cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentArticleListPagerBinding((LinearLayout) rootView, binding_layoutCategoryBar,
          topBar, viewpager, viewpagerHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
