/*
 * Binds fragment_article_list_sound_column, a SwipeRefreshLayout root holding one RecyclerView.
 * bind finds that list under the root and reuses the root itself as the refresh layout. inflate
 * creates the tree and passes it to bind.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentArticleListSoundColumnBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView mainListRecyclerView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentArticleListSoundColumnBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView mainListRecyclerView, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.mainListRecyclerView = mainListRecyclerView;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListSoundColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only gives layout params. Adding to parent below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_list_sound_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListSoundColumnBinding bind(@NonNull View rootView) {
    int id;
    // Only main_list_recycler_view is searched, so it is the only id the exception below can ever
    // name.
    missingId: {
      id = R.id.main_list_recycler_view;
      RecyclerView mainListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainListRecyclerView == null) {
        break missingId;
      }

      // The root is reused rather than looked up. A root of another type fails with
      // ClassCastException, not the missing-view exception.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentArticleListSoundColumnBinding((SwipeRefreshLayout) rootView,
          mainListRecyclerView, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
