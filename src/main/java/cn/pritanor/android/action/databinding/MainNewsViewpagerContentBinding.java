/*
 * Binds a news page layout with a LinearLayout root, also exposed as latestNewsContainer, and
 * content text, date text and a thumbnail image found by id. bind casts the root, then looks up
 * the three ids in order. It returns a binding only when all three are found, and otherwise throws
 * naming the first one missing. Callers pass in an already inflated root.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class MainNewsViewpagerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast in bind.
   */
  @NonNull
  public final LinearLayout latestNewsContainer;

  @NonNull
  public final TextView latestNewsContent;

  @NonNull
  public final TextView latestNewsDate;

  @NonNull
  public final ImageView latestNewsThumbnailImg;

  private MainNewsViewpagerContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout latestNewsContainer, @NonNull TextView latestNewsContent,
      @NonNull TextView latestNewsDate, @NonNull ImageView latestNewsThumbnailImg) {
    this.rootView = rootView;
    this.latestNewsContainer = latestNewsContainer;
    this.latestNewsContent = latestNewsContent;
    this.latestNewsDate = latestNewsDate;
    this.latestNewsThumbnailImg = latestNewsThumbnailImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsViewpagerContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
      // before any child lookup runs.
      LinearLayout latestNewsContainer = (LinearLayout) rootView;

      id = R.id.latest_news_content;
      TextView latestNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsContent == null) {
        break missingId;
      }

      id = R.id.latest_news_date;
      TextView latestNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsDate == null) {
        break missingId;
      }

      id = R.id.latest_news_thumbnail_img;
      ImageView latestNewsThumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsThumbnailImg == null) {
        break missingId;
      }

      return new MainNewsViewpagerContentBinding((LinearLayout) rootView, latestNewsContainer,
          latestNewsContent, latestNewsDate, latestNewsThumbnailImg);
    }
    // For example, if latest_news_content is found but latest_news_date is absent, id holds
    // R.id.latest_news_date and that name is reported, while the thumbnail is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
