/*
 * Wraps fragment_intro_pager in a holder with typed references to the intro ViewPager2, its
 * CircleIndicator3 and the three navigation buttons. Either inflate() overload creates the views
 * and delegates to bind(), which finds all five children below the ConstraintLayout root before
 * building the instance and throws if any is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.pritanor.android.action.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Typed references to the views of fragment_intro_pager: the intro pages, their indicator and the
 * previous, next and done buttons.
 */
public final class FragmentIntroPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind() is the only caller, and it passes views it has already checked for null.
   */
  private FragmentIntroPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button doneButton,
      @NonNull CircleIndicator3 indicator, @NonNull Button nextButton,
      @NonNull Button previousButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.indicator = indicator;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is detached, and the caller places
    // getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned and can be handed to
    // bind(); parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_intro_pager, parent, false);
    // Manual attach; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroPagerBinding bind(@NonNull View rootView) {
    // The views are looked up in field order; the first one missing is named in the exception.
    int id;
    // Each failed lookup breaks out here with id naming the missing view; for example, a layout
    // lacking next_button ends the search before previous_button is tried.
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the inflated root is a
      // different type.
      return new FragmentIntroPagerBinding((ConstraintLayout) rootView, doneButton, indicator,
          nextButton, previousButton, viewPager);
    }
    // Converts the numeric id to its resource name so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
