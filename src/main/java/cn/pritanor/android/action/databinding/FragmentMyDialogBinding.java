/*
 * Binds a layout rooted in a RelativeLayout that holds a close ImageView, a MaterialButton and a
 * WebView. bind finds the three in that order and returns a binding over them, or throws a
 * NullPointerException carrying the resource name of the first id it could not find. The root is
 * only cast, never searched for.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cn.pritanor.android.action.R;

public final class FragmentMyDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tncClose;

  @NonNull
  public final MaterialButton tncConfirm;

  @NonNull
  public final WebView tncWebview;

  private FragmentMyDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tncClose,
      @NonNull MaterialButton tncConfirm, @NonNull WebView tncWebview) {
    this.rootView = rootView;
    this.tncClose = tncClose;
    this.tncConfirm = tncConfirm;
    this.tncWebview = tncWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDialogBinding bind(@NonNull View rootView) {
    // Lookups run in the order close, confirm, webview, so a layout missing both the button and
    // the WebView reports only tnc_confirm.
    int id;
    missingId: {
      id = R.id.tnc_close;
      ImageView tncClose = ViewBindings.findChildViewById(rootView, id);
      if (tncClose == null) {
        break missingId;
      }

      id = R.id.tnc_confirm;
      MaterialButton tncConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tncConfirm == null) {
        break missingId;
      }

      id = R.id.tnc_webview;
      WebView tncWebview = ViewBindings.findChildViewById(rootView, id);
      if (tncWebview == null) {
        break missingId;
      }

      return new FragmentMyDialogBinding((RelativeLayout) rootView, tncClose, tncConfirm,
          tncWebview);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
