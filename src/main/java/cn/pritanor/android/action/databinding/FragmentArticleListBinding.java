/*
 * Binds fragment_article_list, a SwipeRefreshLayout root holding an empty-state LinearLayout and a
 * RecyclerView. inflate creates the tree and delegates to bind. bind resolves the two children in
 * order, fails on the first missing id, and reuses the root as the refresh layout.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout emptyViewContainer;

  @NonNull
  public final RecyclerView recyclerviewArticle;

  /**
   * Same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentArticleListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout emptyViewContainer, @NonNull RecyclerView recyclerviewArticle,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.recyclerviewArticle = recyclerviewArticle;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent gives only layout params. Attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks with id still set to the view it looked for. For example, a missing
    // recyclerview_article yields "Missing required view with ID:
    // <package>:id/recyclerview_article".
    missingId: {
      id = R.id.empty_view_container;
      LinearLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_article;
      RecyclerView recyclerviewArticle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewArticle == null) {
        break missingId;
      }

      // The root itself is the refresh layout, so no child lookup is done and its id can never be
      // reported as missing.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentArticleListBinding((SwipeRefreshLayout) rootView, emptyViewContainer,
          recyclerviewArticle, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
