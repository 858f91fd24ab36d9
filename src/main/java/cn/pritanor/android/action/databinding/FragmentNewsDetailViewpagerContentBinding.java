/*
 * Binds a ScrollView-rooted news detail layout holding sixteen required children. These are text
 * views for title, content, dates, category and program name; several containers; a media
 * ViewPager with a CircleIndicator and caption; a constraint Placeholder; and an included share
 * button. bind looks up each child by id in a fixed order and turns the included share view into
 * its own ShareButtonBinding. The first lookup that fails ends the search and is reported through
 * a NullPointerException naming the id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.action.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Every field except the root is final and public, and each holds the view found under the id of
 * the same name; share holds a nested binding rather than a View.
 */
public final class FragmentNewsDetailViewpagerContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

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

  @NonNull
  public final ViewPager newsDetailMediaViewpager;

  @NonNull
  public final CircleIndicator newsDetailMediaViewpagerIndicator;

  @NonNull
  public final TextView newsDetailProgramName;

  @NonNull
  public final RelativeLayout newsDetailTextContainer;

  @NonNull
  public final TextView newsListCategory;

  @NonNull
  public final RelativeLayout newsListCategoryContainer;

  @NonNull
  public final TextView newsListCategoryMore;

  @NonNull
  public final TextView publishTime;

  /**
   * Unlike the other fields, share is a binding object for the included layout, so its children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final ShareButtonBinding share;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTime;

  /**
   * The parameter order must match the argument order in bind exactly. Several neighbours share a
   * type (TextView, RelativeLayout), so a swap would still compile but wire fields to the wrong
   * views.
   */
  private FragmentNewsDetailViewpagerContentBinding(@NonNull ScrollView rootView,
      @NonNull TextView content, @NonNull RelativeLayout dateContainer,
      @NonNull LinearLayout newsDetailContentContainer,
      @NonNull Placeholder newsDetailMarginPlaceholder,
      @NonNull AppCompatTextView newsDetailMediaCaption,
      @NonNull ViewPager newsDetailMediaViewpager,
      @NonNull CircleIndicator newsDetailMediaViewpagerIndicator,
      @NonNull TextView newsDetailProgramName,
      @NonNull RelativeLayout newsDetailTextContainer, @NonNull TextView newsListCategory,
      @NonNull RelativeLayout newsListCategoryContainer, @NonNull TextView newsListCategoryMore,
      @NonNull TextView publishTime, @NonNull ShareButtonBinding share, @NonNull TextView title,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.content = content;
    this.dateContainer = dateContainer;
    this.newsDetailContentContainer = newsDetailContentContainer;
    this.newsDetailMarginPlaceholder = newsDetailMarginPlaceholder;
    this.newsDetailMediaCaption = newsDetailMediaCaption;
    this.newsDetailMediaViewpager = newsDetailMediaViewpager;
    this.newsDetailMediaViewpagerIndicator = newsDetailMediaViewpagerIndicator;
    this.newsDetailProgramName = newsDetailProgramName;
    this.newsDetailTextContainer = newsDetailTextContainer;
    this.newsListCategory = newsListCategory;
    this.newsListCategoryContainer = newsListCategoryContainer;
    this.newsListCategoryMore = newsListCategoryMore;
    this.publishTime = publishTime;
    this.share = share;
    this.title = title;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailViewpagerContentBinding bind(@NonNull View rootView) {
    // Every lookup first stores its resource id in id, so when a check breaks out, id names the
    // missing view. For example, with content and date_container present but
    // news_detail_content_container absent, the message names news_detail_content_container and
    // later ids are never tried.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById returns the match cast to the declared type, so a view with this id of
      // another class throws ClassCastException instead of reaching the null check.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date_container;
      RelativeLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.news_detail_content_container;
      LinearLayout newsDetailContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailContentContainer == null) {
        break missingId;
      }

      id = R.id.news_detail_margin_placeholder;
      Placeholder newsDetailMarginPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMarginPlaceholder == null) {
        break missingId;
      }

      id = R.id.news_detail_media_caption;
      AppCompatTextView newsDetailMediaCaption = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaCaption == null) {
        break missingId;
      }

      id = R.id.news_detail_media_viewpager;
      ViewPager newsDetailMediaViewpager = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaViewpager == null) {
        break missingId;
      }

      id = R.id.news_detail_media_viewpager_indicator;
      CircleIndicator newsDetailMediaViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.news_detail_program_name;
      TextView newsDetailProgramName = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailProgramName == null) {
        break missingId;
      }

      id = R.id.news_detail_text_container;
      RelativeLayout newsDetailTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailTextContainer == null) {
        break missingId;
      }

      id = R.id.news_list_category;
      TextView newsListCategory = ViewBindings.findChildViewById(rootView, id);
      if (newsListCategory == null) {
        break missingId;
      }

      id = R.id.news_list_category_container;
      RelativeLayout newsListCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsListCategoryContainer == null) {
        break missingId;
      }

      id = R.id.news_list_category_more;
      TextView newsListCategoryMore = ViewBindings.findChildViewById(rootView, id);
      if (newsListCategoryMore == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.share;
      // The share entry is an included layout, so it is fetched as a plain View and only its
      // presence is checked here.
      View inclueShare = ViewBindings.findChildViewById(rootView, id);
      if (inclueShare == null) {
        break missingId;
      }
      // ShareButtonBinding.bind builds the nested binding from the included view; any requirement
      // it has on that view is checked there, not in this method.
      ShareButtonBinding share = ShareButtonBinding.bind(inclueShare);

      // This id is taken from androidx.media's R class rather than the app's R, so the lookup
      // depends on the value that class assigns to title.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The ScrollView cast assumes the inflated root type; a different root throws
      // ClassCastException here, after all sixteen lookups have passed.
      return new FragmentNewsDetailViewpagerContentBinding((ScrollView) rootView, content,
          dateContainer, newsDetailContentContainer, newsDetailMarginPlaceholder,
          newsDetailMediaCaption, newsDetailMediaViewpager, newsDetailMediaViewpagerIndicator,
          newsDetailProgramName, newsDetailTextContainer, newsListCategory,
          newsListCategoryContainer, newsListCategoryMore, publishTime, share, title, updateTime);
    }
    // Reached only through a break; getResourceName expands the stored id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
