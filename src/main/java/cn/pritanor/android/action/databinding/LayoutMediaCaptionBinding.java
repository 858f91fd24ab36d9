/*
 * Binds a caption block: a ConstraintLayout root holding a divider, a Flow helper and two
 * AppCompatTextView captions. bind treats the root as captionContainer, then finds four children
 * in order: divider, flow, media caption, source caption. It returns a binding only when all four
 * exist, so callers can set both caption texts without null checks.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class LayoutMediaCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot(); bind assigns the one cast root to both.
   */
  @NonNull
  public final ConstraintLayout captionContainer;

  @NonNull
  public final View captionDivider;

  @NonNull
  public final Flow captionsFlow;

  @NonNull
  public final AppCompatTextView mediaCaption;

  @NonNull
  public final AppCompatTextView mediaSourceCaption;

  private LayoutMediaCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout captionContainer, @NonNull View captionDivider,
      @NonNull Flow captionsFlow, @NonNull AppCompatTextView mediaCaption,
      @NonNull AppCompatTextView mediaSourceCaption) {
    this.rootView = rootView;
    this.captionContainer = captionContainer;
    this.captionDivider = captionDivider;
    this.captionsFlow = captionsFlow;
    this.mediaCaption = mediaCaption;
    this.mediaSourceCaption = mediaSourceCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaCaptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException even when
      // all four children exist.
      ConstraintLayout captionContainer = (ConstraintLayout) rootView;

      id = R.id.caption_divider;
      View captionDivider = ViewBindings.findChildViewById(rootView, id);
      if (captionDivider == null) {
        break missingId;
      }

      id = R.id.captions_flow;
      // Flow is a ConstraintLayout helper, yet it is found by ID like any view, so the layout must
      // give it the captions_flow ID.
      Flow captionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (captionsFlow == null) {
        break missingId;
      }

      id = R.id.media_caption;
      AppCompatTextView mediaCaption = ViewBindings.findChildViewById(rootView, id);
      if (mediaCaption == null) {
        break missingId;
      }

      // Last check: if only media_source_caption is missing, the three views found above are
      // discarded and the exception names media_source_caption.
      id = R.id.media_source_caption;
      AppCompatTextView mediaSourceCaption = ViewBindings.findChildViewById(rootView, id);
      if (mediaSourceCaption == null) {
        break missingId;
      }

      return new LayoutMediaCaptionBinding((ConstraintLayout) rootView, captionContainer,
          captionDivider, captionsFlow, mediaCaption, mediaSourceCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
