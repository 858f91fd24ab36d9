/*
 * Shows a swipeable full-screen pager of image URLs passed in the intent, with an optional caption
 * and bottom toolbar that fade in on a tap and fade out after four seconds. onCreate reads the
 * image_urls, image_captions and image_index extras, hands the URLs to UrlPagerAdapter, and wires
 * its page-change and click callbacks to updateCaption and showCaption. currentIndex, kept by
 * updateCaption, tells the share button which URL and caption to send along with the bitmap the
 * pager currently shows.
 */
package cn.pritanor.android.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritanor.android.image.util.ImageWorker;
import cn.pritanor.android.image.util.MyImages;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.util.FileUtils;
import cn.pritanor.android.zoomablegallery.gallerywidget.GalleryViewPager;
import cn.pritanor.android.zoomablegallery.gallerywidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fullscreen Image Gallery
 */
public class ImageGalleryActivity extends BaseActivity {
    private GalleryViewPager mPager;
    private TextView mCaptionTextView;
    private RelativeLayout mToolbarView;

    private String[] urlArray;
    private String[] captionArray;

    private int urlArraySize;
    /**
     * Set by updateCaption on every page change and read by the share button.
     */
    private int currentIndex = 1;

    /**
     * True from showCaption's fade-in until the fade-out ends; a tap in that window hides the
     * caption at once.
     */
    private boolean isAnimate = false;

    /**
     * Main-thread handler. The Timer runs its task on its own thread, so view changes are posted
     * here.
     */
    final Handler myHandler = new Handler();
    private Timer timer;

    public ImageWorker getImageWorker() {
        return null;
    }

    /**
     * Captions are indexed by the same position as the URLs. The step is skipped when no captions
     * were passed, and otherwise announces the caption for accessibility.
     */
    private void updateCaption(int position) {
        this.currentIndex = position;
        if (captionArray != null && captionArray.length > 0) {
            String caption = captionArray[position];
            mCaptionTextView.setText(caption);
            mCaptionTextView.announceForAccessibility(String.format(getString(R.string.str_caption_replace), caption));
        }
    }

    /**
     * A 400 ms fade-out. Its end clears isAnimate, so the next tap shows the caption and toolbar
     * again.
     */
    private void updateGUIHide() {
        myHandler.post(() -> {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
            mCaptionTextView.setAnimation(animation);
            mToolbarView.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimate = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.startNow();
            mCaptionTextView.setVisibility(View.GONE);
            mToolbarView.setVisibility(View.GONE);
        });
    }

    /**
     * A 400 ms fade-in with no listener, so isAnimate stays true until the later hide finishes.
     */
    private void updateGUIShow() {
        myHandler.post(() -> {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(400);
            mCaptionTextView.setAnimation(animation);
            mToolbarView.setAnimation(animation);
            animation.startNow();
            mCaptionTextView.setVisibility(View.VISIBLE);
            mToolbarView.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int longest = Math.max(metrics.heightPixels, metrics.widthPixels);

        urlArray = getIntent().getStringArrayExtra("image_urls");
        urlArraySize = (urlArray != null) ? urlArray.length : 0;
        if (urlArray == null || urlArraySize < 1) {
            finish();
        }
        captionArray = getIntent().getStringArrayExtra("image_captions");

        new MyImages().setImageUrls(urlArray);

        mPager = findViewById(R.id.pager);
        // Keeps three pages on each side of the current one loaded.
        mPager.setOffscreenPageLimit(3);
        List<String> urls = new ArrayList<>();
        if (urlArray != null) {
            Collections.addAll(urls, urlArray);
        }
        UrlPagerAdapter adapter = new UrlPagerAdapter(this, urls);
        // Page changes update the caption and index, and taps on a page toggle the caption
        // overlay.
        adapter.setOnItemChangeListener(this::updateCaption);
        adapter.setPagerOnClickListener(v -> showCaption());
        mPager.setAdapter(adapter);
        int pageMargin = (int) getResources().getDimension(R.dimen.image_detail_pager_margin);
        mPager.setPageMargin(pageMargin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mCaptionTextView = findViewById(R.id.caption);
        mToolbarView = findViewById(R.id.bottomToolbar);

        // Both start hidden, so the first showCaption fades them in.
        mCaptionTextView.setVisibility(View.GONE);
        mToolbarView.setVisibility(View.GONE);

        // Defaults to 0 when the extra is absent; updateCaption then sets currentIndex to match.
        int index = getIntent().getIntExtra("image_index", 0);
        mPager.setCurrentItem(index);
        updateCaption(index);

        showCaption();

        ((ImageView) findViewById(R.id.up_icon)).setOnClickListener(v -> finish());

        ((ImageView) findViewById(R.id.share_icon)).setOnClickListener(v -> {
            try {
                // Uses the URL's last path segment as the file name and the current bitmap as a
                // JPEG at quality 100. If FileUtils gives no URI, only the caption text is shared.
                // A NullPointerException in any step is logged and the share is dropped.
                String lastPathSegment = Uri.parse(urlArray[currentIndex]).getLastPathSegment();
                String caption = captionArray[currentIndex];
                Bitmap bitmap = mPager.getCurrentImageBitmap();
                String shareVia = getResources().getString(R.string.str_share_using);
                Uri imageUri =
                        FileUtils.getImageFileUri(lastPathSegment, bitmap, Bitmap.CompressFormat.JPEG, 100);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, caption);
                if (imageUri != null) {
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                }
                startActivity(Intent.createChooser(shareIntent, shareVia));
            } catch (NullPointerException e) {
                AppLogger.d(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Trace: the first tap fades the overlay in and schedules a fade-out 4000 ms later. A tap
     * before that fade-out ends cancels the timer and hides it immediately. Nothing happens when
     * there are no captions.
     */
    public void showCaption() {
        if (captionArray != null && captionArray.length > 0) {
            mCaptionTextView.announceForAccessibility(String.format(getString(R.string.str_caption_replace), mCaptionTextView.getText()));
            if (!isAnimate){
                isAnimate = true;
                updateGUIShow();
                timer = new Timer();
                TimerTask doUpdate = new TimerTask() {
                    @Override
                    public void run() {
                        updateGUIHide();
                    }
                };
                long CAPTION_DELAY = 4000;
                timer.schedule(doUpdate, CAPTION_DELAY);
            }else{
                // Drops the pending hide task before hiding now, so two hides do not run.
                timer.purge();
                timer.cancel();
                updateGUIHide();
            }
        }
    }
}
