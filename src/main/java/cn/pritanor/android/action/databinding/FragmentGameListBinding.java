/*
 * Binds a list screen whose SwipeRefreshLayout root also fills the swiperefresh field, together
 * with an empty-state text, a RecyclerView, a section header and a title. inflate inflates this
 * class's own layout resource without attaching and hands the root to bind; bind also accepts an
 * existing view. bind looks up the four children in order and throws a NullPointerException naming
 * the first id that returns null.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentGameListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView emptyViewStatusText;

  @NonNull
  public final RecyclerView gameListRecyclerview;

  @NonNull
  public final RelativeLayout sectionHeader;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView title;

  private FragmentGameListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView emptyViewStatusText, @NonNull RecyclerView gameListRecyclerview,
      @NonNull RelativeLayout sectionHeader, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyViewStatusText = emptyViewStatusText;
    this.gameListRecyclerview = gameListRecyclerview;
    this.sectionHeader = sectionHeader;
    this.swiperefresh = swiperefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the inflated root that bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // Lookup order is empty text, list, header, then title. If the header and title are both
    // absent, only section_header is reported.
    missingId: {
      id = R.id.empty_view_status_text;
      TextView emptyViewStatusText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStatusText == null) {
        break missingId;
      }

      id = R.id.game_list_recyclerview;
      RecyclerView gameListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (gameListRecyclerview == null) {
        break missingId;
      }

      id = R.id.section_header;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // No lookup is made because the root serves as this field. A root that is not a
      // SwipeRefreshLayout fails here with ClassCastException, not with the missing-view
      // exception.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      // This id is taken from the androidx.media R class, so the title view in the layout must use
      // that id to be found.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and swiperefresh receive the same object.
      return new FragmentGameListBinding((SwipeRefreshLayout) rootView, emptyViewStatusText,
          gameListRecyclerview, sectionHeader, swiperefresh, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
