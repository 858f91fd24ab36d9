/*
 * Binds a section header item whose RelativeLayout root is exposed both through getRoot and as
 * sectionHeader, with title and "more" TextViews found by id. bind casts the root, checks
 * text_section_title and then text_section_title_more, and throws naming the first one absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ItemMainFragmentHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, assigned from the root by a cast rather than an id lookup.
   */
  @NonNull
  public final RelativeLayout sectionHeader;

  @NonNull
  public final TextView textSectionTitle;

  @NonNull
  public final TextView textSectionTitleMore;

  private ItemMainFragmentHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sectionHeader, @NonNull TextView textSectionTitle,
      @NonNull TextView textSectionTitleMore) {
    this.rootView = rootView;
    this.sectionHeader = sectionHeader;
    this.textSectionTitle = textSectionTitle;
    this.textSectionTitleMore = textSectionTitleMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFragmentHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a wrongly typed root fails with ClassCastException before any
      // id is checked.
      RelativeLayout sectionHeader = (RelativeLayout) rootView;

      id = R.id.text_section_title;
      TextView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      id = R.id.text_section_title_more;
      TextView textSectionTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitleMore == null) {
        break missingId;
      }

      return new ItemMainFragmentHeaderBinding((RelativeLayout) rootView, sectionHeader,
          textSectionTitle, textSectionTitleMore);
    }
    // For example, if the title is found but text_section_title_more is absent, id still holds
    // that id and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
