/*
 * Shows one news item as a detail page: a media pager with per-page captions, the title, program
 * name, publish and update times, an HTML body with intercepted links, an optional category bar
 * and a share button. newInstance packs the arguments, onCreate reads them, onCreateView binds the
 * views, and onViewCreated scales the text, fills the views from the item and then attaches click
 * listeners only to the parts it made visible. Paging through media updates the caption and pauses
 * the page being left, through togglePlayer. Sharing sends the title and URL, and attaches the
 * first picture once Glide has downloaded it.
 */
package cn.pritanor.android.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.adapter.NewsMediaPagerAdapter;
import cn.pritanor.android.common.CommonData;
import cn.pritanor.android.common.TextViewLinkHandler;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.NewsMedia;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.FileUtils;
import cn.pritanor.android.util.IntentUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class NewsContentListFragment extends BannerAdBaseFragment {

    private boolean mShowCategory;
    private String mCategoryTitle = "";
    /**
     * Index of this item in its list. It is passed only to the media adapter and to the tracking
     * calls.
     */
    private int mContentPosition;
    /**
     * The news item shown. It stays null when the arguments carry none, and then the media, text
     * and share setup are all skipped.
     */
    private INews item;

    private NewsMediaPagerAdapter mPagerAdapter;
    private Placeholder mMarginPlaceholder;
    private TextView tvCaption;
    private TextView tvProgramName;
    private ViewPager mViewPager;
    private CircleIndicator mPageIndicator;
    /**
     * Page whose player togglePlayer acts on. onPageSelected updates it only after pausing, so
     * during that call it still points at the page being left.
     */
    private int mCurrentPosition = 0;
    /**
     * One caption per media page, taken from the adapter. Its size also decides whether the page
     * indicator is shown.
     */
    private List<String> mCaptions = new ArrayList();

    // Views
    private RelativeLayout mCategoryContainer;
    private TextView mCategory;
    private TextView mCategoryMore;
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mPublishTimeText;
    private TextView mUpdateTimeText;

    private ImageView btnShare;

    /**
     * Set while a share image is loading, so repeated share taps start no second download.
     */
    private boolean mIsDownloadingImage;

    /**
     * Adds textSize sp to the view's current size: it converts the current pixel size to sp, adds
     * the offset and sets the result. For example, a view at 16 sp with an offset of 2 becomes 18
     * sp. Because it starts from the current size, calling it twice on the same view adds the
     * offset twice. Null views are skipped, so it is harmless before the views are bound.
     */
    private void adjustTextSize(TextView view, int textSize) {
        if (view == null) {
            return;
        }

        float prevTextSizePixel = view.getTextSize();
        int prevTextSize = ConvertUtils.px2sp(prevTextSizePixel);
        int adjustedTextSize = prevTextSize + textSize;
        view.setTextSize(adjustedTextSize);
    }

    private void downloadImageForShare(String url) {
        if (mIsDownloadingImage) {
            return;
        }

        mIsDownloadingImage = true;

        // Loads the image as a Bitmap into a CustomTarget. Each callback checks isAdded first,
        // because the load can finish after the fragment has left its activity.
        Glide.with(mActivity)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // no-op
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (!isAdded()) {
                            AppLogger.d(NewsContentListFragment.this + " is detach!");
                            return;
                        }

                        // If the image cannot be loaded, the news is still shared as text only.
                        shareNewsWithImage(null); // -> allow user still can share news

                        mIsDownloadingImage = false;
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        if (!isAdded()) {
                            AppLogger.d(NewsContentListFragment.this + " is detach!");
                            return;
                        }

                        // The file name comes from the last path segment of the image URL.
                        // FileUtils saves the bitmap as a JPEG at quality 100 and returns a Uri
                        // that can be attached to the share intent.
                        Uri uri = Uri.parse(url);
                        String segment = uri.getLastPathSegment();
                        Uri imageUri = FileUtils.getImageFileUri(segment,
                                resource, Bitmap.CompressFormat.JPEG, 100);

                        shareNewsWithImage(imageUri);

                        mIsDownloadingImage = false;
                    }
                });

    }

    /**
     * Returns the caption for a page. It returns an empty string when there are no captions or the
     * position is past the end; for example, with two captions, position 2 gives "".
     */
    private String getCaption(int currentPosition) {
        if (CollectionUtils.isEmpty(mCaptions)) {
            return "";
        }

        String caption = "";

        if (mCaptions.size() > currentPosition) {
            caption = mCaptions.get(currentPosition);
        }

        return caption;
    }

    /**
     * Reads the keys written by newInstance. A missing key leaves the field at its default, for
     * example an empty category title or position 0.
     */
    private void getExtras() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey("args_news_item")) {
            item = args.getParcelable("args_news_item");
        }

        if (args.containsKey("args_show_category")) {
            mShowCategory = args.getBoolean("args_show_category");
        }

        if (args.containsKey("args_category_title")) {
            mCategoryTitle = args.getString("args_category_title");
        }

        if (args.containsKey("args_content_position")) {
            mContentPosition = args.getInt("args_content_position");
        }

    }

    /**
     * Shows the category bar only when the caller asked for it, a title is present and an item
     * exists. Otherwise the bar is GONE, and onViewCreated then attaches no click listener to it.
     */
    private void initCategory() {
        if (mShowCategory && !TextUtils.isEmpty(mCategoryTitle) && item != null) {
            mCategory.setText(mCategoryTitle);
            mCategoryContainer.setVisibility(View.VISIBLE);
        } else {
            mCategoryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when item is non-null. With no videos, pictures or audio, the pager, indicator and
     * caption are hidden. With any media, the adapter builds the pages, and the captions come from
     * the same adapter so that caption indexes match page indexes.
     */
    private void initNewsMedia() {
        if (CollectionUtils.isEmpty(item.getVideos())
                && CollectionUtils.isEmpty(item.getPictures())
                && CollectionUtils.isEmpty(item.getAudios())) {
            mViewPager.setVisibility(View.GONE);
            mPageIndicator.setVisibility(View.GONE);
            tvCaption.setVisibility(View.GONE);

            // The margin placeholder is hidden only when the category container is visible at the
            // time of this call.
            if (mCategoryContainer.getVisibility() == View.VISIBLE) {
                mMarginPlaceholder.setVisibility(View.GONE);
            }
        } else {
            mViewPager.setVisibility(View.VISIBLE);

            mPagerAdapter = new NewsMediaPagerAdapter(getChildFragmentManager(),
                    item, mCategoryTitle, mContentPosition);

            mViewPager.setAdapter(mPagerAdapter);

            mCaptions = mPagerAdapter.getCaptions();

            // The pager starts on page 0, so the first caption is shown before any page change is
            // reported.
            updateCaption(0);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // ViewPager Indicator Scrolled
                }

                @Override
                public void onPageSelected(int position) {
                    updateCaption(position);
                    // Pauses the player before mCurrentPosition moves, so togglePlayer reaches the
                    // fragment of the page being left, not the new one.
                    togglePlayer(false);

                    mCurrentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // ViewPager Indicator Scroll Changed
                }
            });

            // Dots appear only when there are at least two captions. A single media page gets no
            // indicator.
            if (mCaptions.size() > 1) {
                mPageIndicator.setVisibility(View.VISIBLE);
                mPageIndicator.setViewPager(mViewPager);
            } else {
                mPageIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the title, program name, times and body from the item. An empty program name or empty
     * content hides its view instead of showing a blank line.
     */
    private void initNewsText() {
        mTitleText.setText(item.getTitle());
        mTitleText.setContentDescription(item.getTitle());
        // Node: programName
        if (TextUtils.isEmpty(item.getProgramName())) {
            tvProgramName.setVisibility(View.GONE);
        } else {
            tvProgramName.setText(item.getProgramName());
        }

        String startTime = item.getPublishTimeForNewsDetail();
        String endTime = item.getUpdateTimeForNewsDetail();

        // Article items show the publish time and the update time, each formatted through a string
        // resource. Other items hide the publish time and show the raw update time alone.
        if (item.isNewsArticleType()) {
            mPublishTimeText.setVisibility(View.VISIBLE);
            mPublishTimeText.setText(getString(2131952188, startTime));
            mUpdateTimeText.setText(getString(2131952189, endTime));
        } else {
            mPublishTimeText.setVisibility(View.GONE);
            mUpdateTimeText.setText(endTime);
        }

        if (TextUtils.isEmpty(item.getContent())) {
            mContentText.setVisibility(View.GONE);
        } else {
            // The body is parsed as legacy-mode HTML. TextViewLinkHandler hands each tapped link
            // to onLinkClick.
            mContentText.setText(HtmlCompat.fromHtml(item.getContent(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));

            mContentText.setMovementMethod(new TextViewLinkHandler() {
                @Override
                public void onLinkClick(String url) {


                    //第一步，依据设备信暈判断使用那种方式
                    try {
                        // Opens the link inside the app when the device reports WebView support,
                        // and in an external browser when it does not.
                        if (mActivity.getPackageManager().hasSystemFeature(
                                PackageManager.FEATURE_WEBVIEW)) {
                            MainActivity.instance.goNewsContentDetailFragment("webview_news_content_details", url);
                        } else {
                            IntentUtils.openBrowserIntent(mActivity, url);
                        }
                    } catch (Exception e) {

                        // Only exceptions whose message contains "webview" fall back to the
                        // browser. Any other exception ends the click with no action.
                        if (e.getMessage() != null && e.getMessage().contains("webview")) {
                            AppLogger.d(e.getLocalizedMessage());
                            IntentUtils.openBrowserIntent(mActivity, url);
                        }
                    }


                }
            });
        }
    }

    /**
     * Builds the button's accessibility label from a string resource, the category title and the
     * news title, then makes the button visible. onViewCreated attaches the share listener only
     * when this visibility is set, so this call must come before that check.
     */
    private void initShare() {
        String contentDescription = getString(2131951690) + mCategoryTitle
                + " , " + item.getTitle();
        btnShare.setContentDescription(contentDescription);
        btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * The item is stored only when it is non-null. The flag, title and position are always stored,
     * so getExtras finds those keys even when the title is null.
     */
    public static NewsContentListFragment newInstance(INews item, boolean showCategory,
                                                      String categoryTitle, int contentPosition) {
        NewsContentListFragment newsContentListFragment = new NewsContentListFragment();

        Bundle args = new Bundle();

        if (item != null) {
            args.putParcelable("args_news_item", item);
        }
        args.putBoolean("args_show_category", showCategory);
        args.putString("args_category_title", categoryTitle);
        args.putInt("args_content_position", contentPosition);

        newsContentListFragment.setArguments(args);

        return newsContentListFragment;
    }

    /**
     * Moves TalkBack focus to the title, but only when TalkBack is on and the title has text.
     */
    private void requireAccessibilityFocus() {
        if (getActivity() != null && AccessibilityUtils.isTalkbackEnabled(getActivity())) {
            if (mTitleText != null && !TextUtils.isEmpty(mTitleText.getText())) {
                AccessibilityUtils.obtainBlindModeFocusable(mTitleText);
            }
        }
    }

    /**
     * Sends an ACTION_SEND chooser. The subject is the title, and the text is the title, then the
     * URL, each followed by a newline. The image stream is attached only when imageUri is
     * non-null. A detached fragment returns without sharing.
     */
    private void shareNewsWithImage(Uri imageUri) {
        if (!isAdded()) {
            AppLogger.d(this + " is detach!");
            return;
        }

        String subject = item.getTitle();
        String body = item.getTitle() + "\n" + item.getUrl() + "\n";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        if (imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }

        MainActivity.instance.startActivity(Intent.createChooser(shareIntent, getString(2131952191)));
    }

    /**
     * Shows the caption for the page, or hides the caption view when that page has none.
     */
    private void updateCaption(int currentPosition) {
        String caption = getCaption(currentPosition);

        if (TextUtils.isEmpty(caption)) {
            tvCaption.setVisibility(View.GONE);
        } else {
            tvCaption.setVisibility(View.VISIBLE);
            tvCaption.setText(caption);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Binds every view used later. The title and content ids come from other R classes, the
        // rest from raw resource ids.
        View view = inflater.inflate(2131558501, container, false);

        mTitleText = view.findViewById(androidx.media.R.id.title);
        mContentText = view.findViewById(cn.pritanor.android.action.R.id.content);
        mPublishTimeText = view.findViewById(2131362450);
        mUpdateTimeText = view.findViewById(2131362636);
        btnShare = view.findViewById(2131362514);
        mCategory = view.findViewById(2131362385);
        mCategoryMore = view.findViewById(2131362387);
        mCategoryContainer = view.findViewById(2131362386);
        mViewPager = view.findViewById(2131362378);
        mPageIndicator = view.findViewById(2131362379);
        tvCaption = view.findViewById(2131362375);
        tvProgramName = view.findViewById(2131362380);
        mMarginPlaceholder = view.findViewById(2131362374);


        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Pauses current media when the fragment is hidden. Showing it again does not resume
        // playback.
        if (hidden) {
            togglePlayer(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scales text before any content is set. Views left null are skipped by adjustTextSize.
        updateTextSize();
        if (item != null) {
            initNewsMedia();
            initNewsText();
        }

        // Category setup runs after the media setup, and the share setup runs after the category
        // setup. The listener checks below depend on the visibility those calls leave behind.
        initCategory();
        if (item != null) {
            initShare();
        }

        if (mCategoryContainer.getVisibility() == View.VISIBLE) {
            mCategoryContainer.setOnClickListener(v -> {
                MainActivity.instance.goNewsSection(item.getVersionedCategoryId());

                // GA Tracking
                GAHelper.trackEventMainListGoToList(mCategoryTitle, item, mContentPosition);
            });
        }

        if (btnShare.getVisibility() == View.VISIBLE) {
            btnShare.setOnClickListener(v -> {

                if (item == null) {
                    return;
                }

                // GA Tracking
                GAHelper.trackEventNewsDetailShareNews(item, mCategoryTitle, mContentPosition);

                // The first picture is used as the share image. Its download calls
                // shareNewsWithImage when it finishes. Items without pictures share text at once.
                if (!CollectionUtils.isEmpty(item.getPictures())) {
                    NewsMedia media = item.getPictures().get(0);
                    String url = media.getUrl();
                    downloadImageForShare(url);
                } else {
                    shareNewsWithImage(null);
                }
            });
        }

        requireAccessibilityFocus();
    }

    /**
     * Passes isForceDetach to the media fragment the adapter has registered for mCurrentPosition.
     * Nothing happens when the fragment is detached, there is no adapter, or that page is not an
     * added NewsMediaFragment.
     */
    public void togglePlayer(boolean isForceDetach) {
        if (!isAdded()) {
            return;
        }

        if (mViewPager != null && mPagerAdapter != null) {
            Fragment mediaFragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
            if (mediaFragment instanceof NewsMediaFragment && mediaFragment.isAdded()) {
                ((NewsMediaFragment) mediaFragment).handleMedia(isForceDetach);
            }
        }
    }

    /**
     * Reads the saved text size level, which defaults to 2, and offsets every text view by that
     * level's entry minus 22 sp. For example, an entry of 24 adds 2 sp and an entry of 20
     * subtracts 2 sp.
     */
    public void updateTextSize() {
        SPUtils spUtilsAll = SPUtils.getInstance("all_version");
        int newsContentTextSizeLevel = spUtilsAll.getInt("news_content_text_size_level",
                2);
        int adjustTextSize = CommonData.TEXT_SIZE_ARRAY[newsContentTextSizeLevel] - 22;

        adjustTextSize(mCategory, adjustTextSize);
        adjustTextSize(mCategoryMore, adjustTextSize);
        adjustTextSize(tvCaption, adjustTextSize);
        adjustTextSize(mTitleText, adjustTextSize);
        adjustTextSize(tvProgramName, adjustTextSize);
        adjustTextSize(mPublishTimeText, adjustTextSize);
        adjustTextSize(mUpdateTimeText, adjustTextSize);
        adjustTextSize(mContentText, adjustTextSize);
    }

}
