/*
 * Binds a ConstraintLayout root with one required ImageView looked up by R.id.img_tutorial.
 * tutorialContainer is not looked up: it is the root itself, so getRoot and tutorialContainer
 * return the same object. bind throws a NullPointerException naming img_tutorial when that child
 * is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ViewTutorialHomepageRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTutorial;

  /**
   * Holds the same reference as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout tutorialContainer;

  private ViewTutorialHomepageRevampBinding(
      @NonNull final ConstraintLayout rootView, @NonNull final ImageView imgTutorial,
      @NonNull final ConstraintLayout tutorialContainer) {
    this.rootView = rootView;
    this.imgTutorial = imgTutorial;
    this.tutorialContainer = tutorialContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTutorialHomepageRevampBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    missingId: {
      final ImageView imgTutorial = ViewBindings.findChildViewById(rootView, R.id.img_tutorial);
      if (imgTutorial != null) {
        // The root doubles as tutorialContainer, so no separate lookup or failure case exists for
        // it; a root that is not a ConstraintLayout throws ClassCastException here, after the
        // image was already found.
        final ConstraintLayout tutorialContainer = (ConstraintLayout) rootView;
        return new ViewTutorialHomepageRevampBinding((ConstraintLayout) rootView, imgTutorial,
            tutorialContainer);
      }
      // img_tutorial is the only id that can be reported missing, because the container is never
      // searched for.
      missingId = R.id.img_tutorial;
    }
    // The failing id is converted to its resource name for the message.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
