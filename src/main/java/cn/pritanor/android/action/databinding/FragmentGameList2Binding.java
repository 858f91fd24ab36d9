/*
 * Binds a list screen whose SwipeRefreshLayout root also fills the swiperefresh field, together
 * with an empty-state text, a RecyclerView, a section header and a title. inflate inflates the
 * layout without attaching and hands the root to bind; bind also works on an existing view. bind
 * checks the four child views in order and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class FragmentGameList2Binding implements ViewBinding {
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

  private FragmentGameList2Binding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentGameList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's root and not the
    // parent. attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_game_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameList2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // The children are checked in the order empty text, list, header, title. An absent list with
    // an absent title reports only game_list_recyclerview.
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

      // The swiperefresh field is the root view itself, so no lookup is made and this step cannot
      // fail except by ClassCastException on a root that is not a SwipeRefreshLayout.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      // The title id comes from the androidx.media R class, not this app's R. The layout's title
      // view must therefore carry that id to be found.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and swiperefresh are given the same object here.
      return new FragmentGameList2Binding((SwipeRefreshLayout) rootView, emptyViewStatusText,
          gameListRecyclerview, sectionHeader, swiperefresh, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
