/*
 * Binds a main list layout with a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. bind resolves both IDs in that order and builds the binding only when both
 * are present.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainFragmentRecyclerview;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainFragmentRecyclerview, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.mainFragmentRecyclerview = mainFragmentRecyclerview;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_fragment_recyclerview;
      // The list is checked before the refresh layout, so if both are missing the error names
      // main_fragment_recyclerview.
      RecyclerView mainFragmentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentRecyclerview == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // succeed.
      return new FragmentMainBinding((LinearLayout) rootView, mainFragmentRecyclerview,
          swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
