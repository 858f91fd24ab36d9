/*
 * Wraps a root view and holds a typed reference to its one rewind Button. bind() is the only
 * factory. It searches under the given root and throws a NullPointerException naming the id when
 * the button is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ExoPlayerControlRewindButtonCustomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button exoRewWithAmount;

  /**
   * Only bind() calls this, after the lookup succeeded, so exoRewWithAmount is never null.
   */
  private ExoPlayerControlRewindButtonCustomBinding(@NonNull View rootView,
      @NonNull Button exoRewWithAmount) {
    this.rootView = rootView;
    this.exoRewWithAmount = exoRewWithAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlRewindButtonCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      Button exoRewWithAmount = ViewBindings.findChildViewById(rootView, R.id.exo_rew_with_amount);
      if (exoRewWithAmount == null) {
        id = R.id.exo_rew_with_amount;
        break missingId;
      }

      return new ExoPlayerControlRewindButtonCustomBinding(rootView, exoRewWithAmount);
    }
    // The id is resolved to its readable resource name, for example ending in
    // id/exo_rew_with_amount, so the error points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
