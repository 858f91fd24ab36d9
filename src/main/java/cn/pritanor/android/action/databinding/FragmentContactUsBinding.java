/*
 * Binds fragment_contact_us, a LinearLayout root with eight required children: an add-image
 * RelativeLayout, an image preview, a feedback type Spinner, two TextViews, an inner LinearLayout
 * container, a description EditText and a submit Button. inflate creates the tree and delegates to
 * bind, which looks up the eight ids one by one and throws naming the first it cannot find. The
 * resulting object keeps only these references, and widgets are read or changed through its public
 * fields.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the capitalisation of their ids, so FeedbackAddImage matches
   * R.id.FeedbackAddImage exactly.
   */
  @NonNull
  public final RelativeLayout FeedbackAddImage;

  @NonNull
  public final ImageView FeedbackImagePreview;

  @NonNull
  public final Spinner SpinnerFeedbackType;

  @NonNull
  public final TextView contactUsAddPicture;

  /**
   * An inner container found by id contactUsContainer, distinct from the root, which is reached
   * only through getRoot.
   */
  @NonNull
  public final LinearLayout contactUsContainer;

  @NonNull
  public final EditText contactUsDescription;

  @NonNull
  public final TextView contactUsPageTitle;

  @NonNull
  public final Button submitProblemButton;

  private FragmentContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout FeedbackAddImage, @NonNull ImageView FeedbackImagePreview,
      @NonNull Spinner SpinnerFeedbackType, @NonNull TextView contactUsAddPicture,
      @NonNull LinearLayout contactUsContainer, @NonNull EditText contactUsDescription,
      @NonNull TextView contactUsPageTitle, @NonNull Button submitProblemButton) {
    this.rootView = rootView;
    this.FeedbackAddImage = FeedbackAddImage;
    this.FeedbackImagePreview = FeedbackImagePreview;
    this.SpinnerFeedbackType = SpinnerFeedbackType;
    this.contactUsAddPicture = contactUsAddPicture;
    this.contactUsContainer = contactUsContainer;
    this.contactUsDescription = contactUsDescription;
    this.contactUsPageTitle = contactUsPageTitle;
    this.submitProblemButton = submitProblemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout params. The manual add below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order: FeedbackAddImage, FeedbackImagePreview, SpinnerFeedbackType,
    // contactUsAddPicture, contactUsContainer, contactUsDescription, contactUsPageTitle,
    // submitProblemButton. With only SpinnerFeedbackType and submitProblemButton absent, the block
    // breaks on the third lookup, id equals R.id.SpinnerFeedbackType, and only that id is named.
    missingId: {
      id = R.id.FeedbackAddImage;
      RelativeLayout FeedbackAddImage = ViewBindings.findChildViewById(rootView, id);
      if (FeedbackAddImage == null) {
        break missingId;
      }

      id = R.id.FeedbackImagePreview;
      ImageView FeedbackImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (FeedbackImagePreview == null) {
        break missingId;
      }

      id = R.id.SpinnerFeedbackType;
      Spinner SpinnerFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerFeedbackType == null) {
        break missingId;
      }

      id = R.id.contactUsAddPicture;
      TextView contactUsAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactUsAddPicture == null) {
        break missingId;
      }

      id = R.id.contactUsContainer;
      LinearLayout contactUsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactUsContainer == null) {
        break missingId;
      }

      id = R.id.contactUsDescription;
      EditText contactUsDescription = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDescription == null) {
        break missingId;
      }

      id = R.id.contactUsPageTitle;
      TextView contactUsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactUsPageTitle == null) {
        break missingId;
      }

      id = R.id.submitProblemButton;
      Button submitProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (submitProblemButton == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentContactUsBinding((LinearLayout) rootView, FeedbackAddImage,
          FeedbackImagePreview, SpinnerFeedbackType, contactUsAddPicture, contactUsContainer,
          contactUsDescription, contactUsPageTitle, submitProblemButton);
    }
    // getResourceName gives a package:type/entry string such as
    // "<package>:id/contactUsDescription", which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
