/*
 * Binds a news article detail layout rooted at a ScrollView. It covers the body and date texts,
 * their containers and a margin Placeholder, plus a media ViewPager2 with its host view, circle
 * indicator and caption. It also holds a nested share-button binding. inflate() inflates the
 * layout and passes the root to bind(). bind() looks up fourteen ids in alphabetical field order,
 * ends at the first one missing with a NullPointerException naming it, and otherwise builds the
 * binding. All views are exposed as final public fields, and getRoot() returns the ScrollView.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.NestedScrollableHost;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.content, the app's own id, and expected to be a TextView.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final LinearLayout newsDetailContentContainer;

  @NonNull
  public final Placeholder newsDetailMarginPlaceholder;

  @NonNull
  public final AppCompatTextView newsDetailMediaCaption;

  /**
   * Found by id like the other fields; the view with this id must be a ViewPager2.
   */
  @NonNull
  public final ViewPager2 newsDetailMediaViewpager;

  /**
   * Looked up under its own id, separate from the ViewPager2 it is named after; both must be
   * present for bind() to succeed.
   */
  @NonNull
  public final NestedScrollableHost newsDetailMediaViewpagerHost;

  /**
   * Its type comes from the circleindicator library. The view at this id must be a
   * CircleIndicator3 or the lookup's assignment fails.
   */
  @NonNull
  public final CircleIndicator3 newsDetailMediaViewpagerIndicator;

  @NonNull
  public final TextView newsDetailProgramName;

  @NonNull
  public final RelativeLayout newsDetailTextContainer;

  @NonNull
  public final TextView publishTime;

  /**
   * Holds a nested binding built from the share view, not the view itself.
   */
  @NonNull
  public final ShareButtonBinding share;

  /**
   * Uses an id from the androidx.media R class; see the lookup in bind().
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTime;

  /**
   * Private; only bind() constructs this, after every lookup has passed, so no field is ever null.
   */
  private FragmentArticleDetailBinding(@NonNull ScrollView rootView, @NonNull TextView content,
      @NonNull RelativeLayout dateContainer, @NonNull LinearLayout newsDetailContentContainer,
      @NonNull Placeholder newsDetailMarginPlaceholder, @NonNull AppCompatTextView newsDetailMediaCaption,
      @NonNull ViewPager2 newsDetailMediaViewpager,
      @NonNull NestedScrollableHost newsDetailMediaViewpagerHost,
      @NonNull CircleIndicator3 newsDetailMediaViewpagerIndicator,
      @NonNull TextView newsDetailProgramName, @NonNull RelativeLayout newsDetailTextContainer,
      @NonNull TextView publishTime, @NonNull ShareButtonBinding share, @NonNull TextView title,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.content = content;
    this.dateContainer = dateContainer;
    this.newsDetailContentContainer = newsDetailContentContainer;
    this.newsDetailMarginPlaceholder = newsDetailMarginPlaceholder;
    this.newsDetailMediaCaption = newsDetailMediaCaption;
    this.newsDetailMediaViewpager = newsDetailMediaViewpager;
    this.newsDetailMediaViewpagerHost = newsDetailMediaViewpagerHost;
    this.newsDetailMediaViewpagerIndicator = newsDetailMediaViewpagerIndicator;
    this.newsDetailProgramName = newsDetailProgramName;
    this.newsDetailTextContainer = newsDetailTextContainer;
    this.publishTime = publishTime;
    this.share = share;
    this.title = title;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind() received and cast, the same one held since construction.
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false yields layout params suited to parent without
    // adding the view yet.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind() runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order of checks decides which id is reported when several views are missing: the first
    // in this sequence wins.
    missingId: {
      // The first check. If the root has no child with this id, content is reported even when
      // later views are also absent.
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      RelativeLayout dateContainer = ViewBindings.findChildViewById(rootView, R.id.date_container);
      if (dateContainer == null) {
        id = R.id.date_container;
        break missingId;
      }

      LinearLayout newsDetailContentContainer = ViewBindings.findChildViewById(rootView, R.id.news_detail_content_container);
      if (newsDetailContentContainer == null) {
        id = R.id.news_detail_content_container;
        break missingId;
      }

      Placeholder newsDetailMarginPlaceholder = ViewBindings.findChildViewById(rootView, R.id.news_detail_margin_placeholder);
      if (newsDetailMarginPlaceholder == null) {
        id = R.id.news_detail_margin_placeholder;
        break missingId;
      }

      AppCompatTextView newsDetailMediaCaption = ViewBindings.findChildViewById(rootView, R.id.news_detail_media_caption);
      if (newsDetailMediaCaption == null) {
        id = R.id.news_detail_media_caption;
        break missingId;
      }

      ViewPager2 newsDetailMediaViewpager = ViewBindings.findChildViewById(rootView, R.id.news_detail_media_viewpager);
      if (newsDetailMediaViewpager == null) {
        id = R.id.news_detail_media_viewpager;
        break missingId;
      }

      // The host and the pager it is named after are separate lookups; each must succeed on its
      // own.
      NestedScrollableHost newsDetailMediaViewpagerHost = ViewBindings.findChildViewById(rootView, R.id.news_detail_media_viewpager_host);
      if (newsDetailMediaViewpagerHost == null) {
        id = R.id.news_detail_media_viewpager_host;
        break missingId;
      }

      // The found view must be a CircleIndicator3 for this typed assignment to succeed.
      CircleIndicator3 newsDetailMediaViewpagerIndicator = ViewBindings.findChildViewById(rootView, R.id.news_detail_media_viewpager_indicator);
      if (newsDetailMediaViewpagerIndicator == null) {
        id = R.id.news_detail_media_viewpager_indicator;
        break missingId;
      }

      TextView newsDetailProgramName = ViewBindings.findChildViewById(rootView, R.id.news_detail_program_name);
      if (newsDetailProgramName == null) {
        id = R.id.news_detail_program_name;
        break missingId;
      }

      RelativeLayout newsDetailTextContainer = ViewBindings.findChildViewById(rootView, R.id.news_detail_text_container);
      if (newsDetailTextContainer == null) {
        id = R.id.news_detail_text_container;
        break missingId;
      }

      TextView publishTime = ViewBindings.findChildViewById(rootView, R.id.publish_time);
      if (publishTime == null) {
        id = R.id.publish_time;
        break missingId;
      }

      // Found as a plain View first, so a missing share view is reported by id like the others.
      View shareView = ViewBindings.findChildViewById(rootView, R.id.share);
      if (shareView == null) {
        id = R.id.share;
        break missingId;
      }
      // ShareButtonBinding.bind performs its own lookups on this view, and anything it throws
      // leaves this method uncaught.
      ShareButtonBinding share = ShareButtonBinding.bind(shareView);

      // The title is looked up with androidx.media.R.id.title. A view carrying only an app-defined
      // id named title would not match this lookup.
      TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (title == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }

      // The last check; updateTime is searched only after all thirteen earlier views have been
      // found.
      TextView updateTime = ViewBindings.findChildViewById(rootView, R.id.update_time);
      if (updateTime == null) {
        id = R.id.update_time;
        break missingId;
      }

      // The root is cast to ScrollView only here, after every lookup, so a root of another type
      // fails with ClassCastException instead of the missing-view error.
      return new FragmentArticleDetailBinding((ScrollView) rootView, content, dateContainer,
          newsDetailContentContainer, newsDetailMarginPlaceholder, newsDetailMediaCaption,
          newsDetailMediaViewpager, newsDetailMediaViewpagerHost, newsDetailMediaViewpagerIndicator,
          newsDetailProgramName, newsDetailTextContainer, publishTime, share, title, updateTime);
    }
    // Example: if only update_time is missing, thirteen checks pass, id becomes R.id.update_time,
    // and the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
