/*
 * Binds fragment_channel_list, a SwipeRefreshLayout root holding a status TextView and a
 * RecyclerView. bind looks up emptyViewStatusText and then recyclerView, and reuses the root as
 * the refresh layout. inflate creates the tree and passes it to bind, and the resulting object
 * only holds these references.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentChannelListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView emptyViewStatusText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentChannelListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView emptyViewStatusText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.emptyViewStatusText = emptyViewStatusText;
    this.recyclerView = recyclerView;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    int id;
    // If emptyViewStatusText is missing, the break leaves id as R.id.emptyViewStatusText and
    // recyclerView is never searched. The message then reads "Missing required view with ID:
    // <package>:id/emptyViewStatusText".
    missingId: {
      id = R.id.emptyViewStatusText;
      TextView emptyViewStatusText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStatusText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is done for the root. A root of another type fails with ClassCastException
      // rather than the missing-view exception.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentChannelListBinding((SwipeRefreshLayout) rootView, emptyViewStatusText,
          recyclerView, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
