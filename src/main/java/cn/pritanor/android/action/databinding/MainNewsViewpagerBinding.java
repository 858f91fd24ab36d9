/*
 * Binds a news section: a LinearLayout root with a header RelativeLayout, two TextViews, a
 * RecyclerView and a CircleIndicator2 page indicator. bind checks the five children in the order
 * latest_news_more, latest_news_recyclerview, page_indicator, section_header, title. The first
 * absent one decides the exception message. Once an instance exists, every field refers to a view
 * found under the same root.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import me.relex.circleindicator.CircleIndicator2;

public final class MainNewsViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView latestNewsMore;

  @NonNull
  public final RecyclerView latestNewsRecyclerview;

  @NonNull
  public final CircleIndicator2 pageIndicator;

  @NonNull
  public final RelativeLayout sectionHeader;

  /**
   * title uses the app's own R.id.title, not the android.R.id.title of the preference bindings, so
   * the two are different resources.
   */
  @NonNull
  public final TextView title;

  private MainNewsViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView latestNewsMore, @NonNull RecyclerView latestNewsRecyclerview,
      @NonNull CircleIndicator2 pageIndicator, @NonNull RelativeLayout sectionHeader,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.latestNewsMore = latestNewsMore;
    this.latestNewsRecyclerview = latestNewsRecyclerview;
    this.pageIndicator = pageIndicator;
    this.sectionHeader = sectionHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsViewpagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.latest_news_more;
      TextView latestNewsMore = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsMore == null) {
        break missingId;
      }

      id = R.id.latest_news_recyclerview;
      // The binding only holds this RecyclerView reference; it sets no adapter or layout manager,
      // so callers must do so.
      RecyclerView latestNewsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsRecyclerview == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CircleIndicator2 pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.section_header;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // Last lookup. For example, if section_header and title are both missing, the block breaks
      // at section_header and title is never searched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces only after all five children were
      // found.
      return new MainNewsViewpagerBinding((LinearLayout) rootView, latestNewsMore,
          latestNewsRecyclerview, pageIndicator, sectionHeader, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
