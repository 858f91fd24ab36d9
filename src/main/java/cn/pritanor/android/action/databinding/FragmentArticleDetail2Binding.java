/*
 * Binds a scrolling article detail layout whose root is a NestedScrollView. It holds a content
 * LinearLayout, a header Flow, the publish time and title, a related-article section with its own
 * Flow, a title and a RecyclerView, and a nested share-button binding. inflate() builds the view
 * tree and hands it to bind(). bind() walks the ids in a fixed order, wraps the share view in a
 * ShareButtonBinding, and throws a NullPointerException naming the first missing id.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentArticleDetail2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Flow headerItemsFlow;

  /**
   * The same object as the root; bind() fills this field by casting rootView, not by a lookup.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final ConstraintLayout relatedArticleContainer;

  @NonNull
  public final Flow relatedArticleFlow;

  @NonNull
  public final TextView relatedArticleTitle;

  @NonNull
  public final RecyclerView rvRelatedArticle;

  /**
   * A nested binding rather than a plain view. Its own views are reached through this field's
   * members.
   */
  @NonNull
  public final ShareButtonBinding share;

  @NonNull
  public final TextView title;

  /**
   * Private; bind() supplies every argument after its checks, so each field is non-null.
   */
  private FragmentArticleDetail2Binding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull Flow headerItemsFlow,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView publishTime,
      @NonNull ConstraintLayout relatedArticleContainer, @NonNull Flow relatedArticleFlow,
      @NonNull TextView relatedArticleTitle, @NonNull RecyclerView rvRelatedArticle,
      @NonNull ShareButtonBinding share, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerItemsFlow = headerItemsFlow;
    this.nestedScrollView = nestedScrollView;
    this.publishTime = publishTime;
    this.relatedArticleContainer = relatedArticleContainer;
    this.relatedArticleFlow = relatedArticleFlow;
    this.relatedArticleTitle = relatedArticleTitle;
    this.rvRelatedArticle = rvRelatedArticle;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can size the root with matching layout params.
    // Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_article_detail2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetail2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each failed lookup stores its id and breaks out of this block, which sends control to the
    // error at its end.
    missingId: {
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      Flow headerItemsFlow = ViewBindings.findChildViewById(rootView, R.id.header_items_flow);
      if (headerItemsFlow == null) {
        id = R.id.header_items_flow;
        break missingId;
      }

      // This cast comes after the first two lookups, so a root that is not a NestedScrollView
      // fails with ClassCastException only once those two views have been found.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      TextView publishTime = ViewBindings.findChildViewById(rootView, R.id.publish_time);
      if (publishTime == null) {
        id = R.id.publish_time;
        break missingId;
      }

      ConstraintLayout relatedArticleContainer = ViewBindings.findChildViewById(rootView, R.id.related_article_container);
      if (relatedArticleContainer == null) {
        id = R.id.related_article_container;
        break missingId;
      }

      Flow relatedArticleFlow = ViewBindings.findChildViewById(rootView, R.id.related_article_flow);
      if (relatedArticleFlow == null) {
        id = R.id.related_article_flow;
        break missingId;
      }

      TextView relatedArticleTitle = ViewBindings.findChildViewById(rootView, R.id.related_article_title);
      if (relatedArticleTitle == null) {
        id = R.id.related_article_title;
        break missingId;
      }

      RecyclerView rvRelatedArticle = ViewBindings.findChildViewById(rootView, R.id.rv_related_article);
      if (rvRelatedArticle == null) {
        id = R.id.rv_related_article;
        break missingId;
      }

      // The share view is first found as a plain View so that its absence can be reported like any
      // other id, before its contents are bound.
      View shareView = ViewBindings.findChildViewById(rootView, R.id.share);
      if (shareView == null) {
        id = R.id.share;
        break missingId;
      }
      // The view is handed on to ShareButtonBinding.bind, and any failure inside that call
      // propagates out of this method unchanged.
      ShareButtonBinding share = ShareButtonBinding.bind(shareView);

      // This id comes from the androidx.media R class, not the app's. The layout's title view must
      // carry that library id for the lookup to succeed.
      TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (title == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }

      // rootView is cast once more and passed both as the root and as nestedScrollView, so both
      // refer to one view.
      return new FragmentArticleDetail2Binding((NestedScrollView) rootView, contentLayout,
          headerItemsFlow, nestedScrollView, publishTime, relatedArticleContainer,
          relatedArticleFlow, relatedArticleTitle, rvRelatedArticle, share, title);
    }
    // Example: if rv_related_article is absent, the seven earlier checks pass, id is
    // R.id.rv_related_article, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
