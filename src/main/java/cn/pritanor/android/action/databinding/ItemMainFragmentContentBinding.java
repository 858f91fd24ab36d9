/*
 * Binds a list item layout with a LinearLayout root, which is also exposed as
 * itemMainNewsContentContainer. Its children are audio, play and thumbnail images, date and title
 * text, and a RelativeLayout named for the thumbnail. bind looks up six ids in order, casting the
 * root partway through, and builds the binding only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id. Callers pass in an already inflated
 * root.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ItemMainFragmentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imagePlayIcon;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout itemMainNewsContentContainer;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final RelativeLayout thumbnailContainer;

  private ItemMainFragmentContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAudio, @NonNull ImageView imagePlayIcon,
      @NonNull ImageView imageThumbnail, @NonNull LinearLayout itemMainNewsContentContainer,
      @NonNull TextView textDate, @NonNull TextView textTitle,
      @NonNull RelativeLayout thumbnailContainer) {
    this.rootView = rootView;
    this.imageAudio = imageAudio;
    this.imagePlayIcon = imagePlayIcon;
    this.imageThumbnail = imageThumbnail;
    this.itemMainNewsContentContainer = itemMainNewsContentContainer;
    this.textDate = textDate;
    this.textTitle = textTitle;
    this.thumbnailContainer = thumbnailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFragmentContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_audio;
      ImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.image_play_icon;
      ImageView imagePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayIcon == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The root cast sits after three lookups, so when one of the image ids is missing, the
      // missing-view exception is thrown before the root's type is ever checked. The cast leaves
      // id unchanged because the root has no lookup of its own.
      LinearLayout itemMainNewsContentContainer = (LinearLayout) rootView;

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      // Found among the root's descendants by id, so this RelativeLayout is a separate view from
      // the root.
      RelativeLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      return new ItemMainFragmentContentBinding((LinearLayout) rootView, imageAudio, imagePlayIcon,
          imageThumbnail, itemMainNewsContentContainer, textDate, textTitle, thumbnailContainer);
    }
    // For example, if the three images are found but text_date is absent, id holds R.id.text_date
    // and that name is reported, while text_title and thumbnail_container are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
