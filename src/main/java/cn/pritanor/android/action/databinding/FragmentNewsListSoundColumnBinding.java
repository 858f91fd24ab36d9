/*
 * Binds a layout whose root is itself a SwipeRefreshLayout wrapping a required RecyclerView. bind
 * makes a single lookup, for the RecyclerView. The refresh layout is not looked up but taken from
 * the root, so the swiperefresh field and getRoot return the same object.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentNewsListSoundColumnBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewNewListSoundColumnList;

  /**
   * This is the same instance as rootView; it is public, while rootView is reachable only through
   * getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentNewsListSoundColumnBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerviewNewListSoundColumnList,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.recyclerviewNewListSoundColumnList = recyclerviewNewListSoundColumnList;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListSoundColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_new_list_sound_column_list;
      RecyclerView recyclerviewNewListSoundColumnList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNewListSoundColumnList == null) {
        break missingId;
      }

      // No lookup or null check is made here because the root itself is used; a root of another
      // type fails this cast with ClassCastException.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentNewsListSoundColumnBinding((SwipeRefreshLayout) rootView,
          recyclerviewNewListSoundColumnList, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
