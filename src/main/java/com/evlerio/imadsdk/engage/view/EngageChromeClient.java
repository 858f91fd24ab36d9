/*
 * Moves a WebView's fullscreen HTML5 video into a host-supplied parent view and back, answers page
 * permission requests, and builds a file chooser that adds camera and gallery choices.
 * onShowCustomView hides the content view, sizes and fills the host's fullscreen parent, and hooks
 * the end of the video. onHideCustomView undoes those steps and tells the host; it is reached
 * directly or through onCompletion. The host must be set with setHost before a page enters
 * fullscreen. The four-argument constructor supplies the content view, the WebView and the
 * optional progress view that these callbacks read.
 */
package com.evlerio.imadsdk.engage.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlerio.imadsdk.engage.download.ActivityFinder;

import java.io.File;
import java.util.ArrayList;

/**
 * Basic implementation of a {@link WebChromeClient}.
 */
class EngageChromeClient extends WebChromeClient
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Main content, hidden while a custom view is shown and made visible again on hide.
     */
    private View contentView;
    /**
     * Replaced with the host's parent on each onShowCustomView, so the value passed to the
     * constructor only matters until then.
     */
    private ViewGroup fullscreenParent;
    /**
     * Optional; shown by getVideoLoadingProgressView and set GONE by onPrepared.
     */
    private View progressView;
    /**
     * True only between a handled onShowCustomView and the next onHideCustomView, so repeated
     * hides do nothing.
     */
    private boolean inCustomView;
    private AdWebView webView;
    /**
     * Container and callback of the current fullscreen view; both are cleared on hide.
     */
    private FrameLayout customViewContainer;
    private CustomViewCallback customViewCallback;

    private FullscreenHost host;
    private ViewListener listener;

    /**
     * Pending chooser callback; a later chooser request answers it with null before replacing it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds the params of a chooser request that was turned away to ask for permissions.
     */
    FileChooserParams fileChooserParams;
    /**
     * Target file of the most recent image-capture intent; each image accept type overwrites it.
     */
    File cameraImageFile;

    /**
     * Leaves every view field null; the callbacks that read contentView, webView or
     * fullscreenParent need the four-argument constructor.
     */
    public EngageChromeClient() {

    }

    public void setListener(ViewListener mListener) {
        listener = mListener;
    }

    /**
     * Shows the progress view, if any, while an HTML5 video is loading.
     */
    @Override
    public View getVideoLoadingProgressView() {
        // The returned view is shown by the WebView until onPrepared hides it; without one the
        // WebChromeClient default is used.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            return progressView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves fullscreen when a video has been completed.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Fires when a VideoView hooked in onShowCustomView finishes, so the end of playback
        // leaves fullscreen.
        onHideCustomView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        return super.onConsoleMessage(cm);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, which leads it to call
        // onCompletion and so leave fullscreen.
        return false;
    }

    /**
     * {@inheritDoc}
     * Notifies the class that the custom view has been hidden. We reverse
     * everything we've done in onShowCustomView.
     */
    @Override
    public void onHideCustomView() {

        // A hide without a matching show, or a second hide, touches no views.
        if (inCustomView) {
            fullscreenParent.setVisibility(View.INVISIBLE);
            fullscreenParent.removeView(customViewContainer);
            contentView.setVisibility(View.VISIBLE);

            // Callbacks whose class name contains ".chromium." are not notified; all others get
            // onCustomViewHidden.
            if (customViewCallback != null
                    && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }

            // Cleared so the next onShowCustomView starts fresh and a second hide stops at the
            // guard.
            inCustomView = false;
            customViewContainer = null;
            customViewCallback = null;

            // The host learns of the exit with the same parent view it was given on entry.
            if (host != null) {
                host.setFullscreen(fullscreenParent, false);
            }
        }
    }

    /**
     * The decision is posted to the WebView's message queue, so it runs on the UI thread after
     * this callback returns.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {

        webView.post(new Runnable() {
            @TargetApi(23)
            @Override
            public void run() {
                // Only local file content is granted its requested resources
                if (request.getOrigin().toString().equals("file:///")) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }

            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Hides the loading view once the video is ready, pairing with
        // getVideoLoadingProgressView.
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     * Notifies the class that the WebView wants to go into fullscreen mode.
     * This callback is invoked for HTML5 videos. In order to go fullscreen,
     * the custom view is added to the fullscreen parent, which is then
     * made visible.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayouts are ignored: no state changes, the callback is not kept
        // and the host is not told.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            // Read before the container is moved, so the focused child can be checked for a
            // VideoView or SurfaceView below.
            View focusedChild = frameLayout.getFocusedChild();

            inCustomView = true;
            customViewContainer = frameLayout;
            customViewCallback = callback;
            contentView.setVisibility(View.INVISIBLE);

            // host is used here without a null check, so setHost must come before any fullscreen
            // request.
            fullscreenParent = host.getFullscreenParent();
            // A RotatedFrameLayout receives the unswapped screen size, width by height.
            if (fullscreenParent instanceof RotatedFrameLayout) {
                Rect layoutRectangle = new Rect(0, 0, host.getScreenWidth(),
                        host.getScreenHeight());
                ((RotatedFrameLayout) fullscreenParent).setSize(layoutRectangle);
            }

            // Width and height are swapped against the host's screen size: a 1080x1920 report
            // gives a parent 1920 wide and 1080 high, pinned to the top.
            FrameLayout.LayoutParams fourFiveLayout = new FrameLayout.LayoutParams(host.getScreenHeight(), host.getScreenWidth(), Gravity.TOP);

            fullscreenParent.setLayoutParams(fourFiveLayout);

            // The container gets the same swapped size as its parent.
            fullscreenParent.addView(customViewContainer, new ViewGroup.LayoutParams(host.getScreenHeight(), host.getScreenWidth()));
            fullscreenParent.setVisibility(View.VISIBLE);



            // Wiring the VideoView to this client lets preparation hide the progress view and lets
            // completion leave fullscreen; errors also end in completion.
            if (focusedChild instanceof VideoView) {
                // HTML5 video.
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {

                // The script route needs both a WebView and JavaScript enabled; otherwise no end
                // hook is set.
                if (webView != null && webView.getSettings().getJavaScriptEnabled()) {

                    if(focusedChild instanceof SurfaceView) {
                        // Hooks the page's video end event to notify the app
                        String js = "javascript:";
                        // Remembers the last hooked video, so running the script again for the
                        // same element adds no second ended listener.
                        js += "var _ytrp_html5_video_last;";
                        // Only the page's first video element is hooked.
                        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                        {
                            js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                            js += "function _ytrp_html5_video_ended() {";
                            {
                                // Calls a JavaScript interface named _VideoEnabledWebView, which
                                // must be registered on the WebView for the end event to reach the
                                // app.
                                js += "_VideoEnabledWebView.notifyVideoEnd();";
                            }
                            js += "}";
                            js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        }
                        js += "}";
                        // A javascript: URL passed to loadUrl runs in the current page instead of
                        // navigating.
                        webView.loadUrl(js);

                    }



                }
            }
            // Told last, after the parent holds the video and is visible.
            if (host != null) {
                host.setFullscreen(fullscreenParent, true);
            }

        }
    }

    /**
     * Returns true only once an activity was started and filePathCallback was stored; every false
     * return leaves the new callback unstored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // The activity is looked up from the WebView passed in, not from the stored one.
        Activity activity = ActivityFinder.findActivity(webView);


        if (activity != null) {


            // An earlier request still pending is cancelled with null before it is replaced.
            if(this.filePathCallback!=null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }

            if(this.fileChooserParams!=null) {
                this.fileChooserParams = null;
            }




            // 2: storage write permission
            if (!hasPermission(2)) {

                // Asks for camera and storage write under request code 30225, then keeps the
                // params in the field.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 30225);

                this.fileChooserParams = fileChooserParams;
                // false means this call neither stores nor answers filePathCallback.
                return false;
            }



            this.filePathCallback = filePathCallback;


            // Base intent built from the page's accept types; it becomes the chooser's main
            // target.
            Intent chooserIntent = fileChooserParams.createIntent();

            ArrayList<Intent> intentList = new ArrayList<>();

            for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {


                String acceptType = fileChooserParams.getAcceptTypes()[i];


                if (acceptType.contains("image")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name carries the current time in milliseconds; with several image
                    // types only the last target stays in cameraImageFile.
                    cameraImageFile = new File(activity.getExternalCacheDir(), "imadsdk_default_image_" + System.currentTimeMillis() + ".jpg");
                    // The camera app writes the full image to this file: URI instead of returning
                    // a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));

                    intentList.add(takePictureIntent);

                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    intentList.add(galleryIntent);

                } else if (acceptType.contains("video")) {
                    intentList.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));

                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                    intentList.add(galleryIntent);

                }


            }


            // Without extra intents, the plain createIntent result is launched with no chooser
            // wrapper.
            if (intentList.size() > 0) {
                Intent[] intents = new Intent[intentList.size()];

                for (int i=0;i<intentList.size();i++) {
                    intents[i] = intentList.get(i);
                }

                // Wraps the base intent in an untitled chooser that lists the camera and gallery
                // intents as extra choices.
                chooserIntent = Intent.createChooser(chooserIntent, null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            }

            try {
                // The result reaches the activity's onActivityResult with request code 30215.
                activity.startActivityForResult(chooserIntent, 30215);
            } catch (ActivityNotFoundException ex) {
                // Cleared because returning false means the WebView expects no answer on this
                // callback.
                this.filePathCallback = null;
                Log.e("EngageAdWeb", "ActivityNotFound", ex);
                return false;
            } catch (Exception ex) {
                // Other failures are handled the same way: the callback is cleared and false is
                // returned.
                this.filePathCallback = null;
                Log.e("EngageAdWeb", "General Exception", ex);
                return false;
            }
        } else {
            Log.e("EngageAdWeb", "No Activity detected");
            return false;
        }


        return true;
    }

    /**
     * @param contentView     The View that represents the main content, e.g.
     *                        a {@link WebView}.
     * @param fullscreenParent The ViewGroup that is used for the fullscreen
     *                        view. This ViewGroup has to be part of the main View.
     * @param webview         The WebView whose content this client handles.
     * @param progressView    This View will be set visible when the "Play" button
     *                        for an HTML5 video is clicked, until onPrepared is
     *                        called. progressView is optional.
     */
    public EngageChromeClient(View contentView, ViewGroup fullscreenParent,
                               View progressView, AdWebView webview) {
        this.contentView = contentView;
        this.fullscreenParent = fullscreenParent;
        this.progressView = progressView;
        this.webView = webview;
        // A new client starts outside fullscreen.
        inCustomView = false;
    }

    public void setHost(FullscreenHost host) {
        this.host = host;
    }

    /**
     * @param pType 1: fine location, 2: storage write, 3: camera
     */
    public boolean hasPermission(int pType) {


        // Unknown codes fall through the switch and report false.
        boolean _permitted = false;
        // Uses the stored WebView's context, so webView must be set.
        Context context = this.webView.getContext();
        switch (pType) {

            case 3:

                // Each case is granted only when checkSelfPermission returns PERMISSION_GRANTED.
                _permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                break;

            case 1:
                _permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                break;
            case 2:
                _permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                break;
        }
        return _permitted;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 CustomViewCallback callback) {

        // The requested orientation is ignored; this form always goes through the two-argument
        // onShowCustomView.
        onShowCustomView(view, callback);
    }

    public interface ViewListener {

    }

    /**
     * Supplies the parent, the screen size and the notifications the fullscreen path needs;
     * onShowCustomView reads the width and height both as given and swapped.
     */
    public interface FullscreenHost {
        /**
         * Called from EngageChromeClient when entering or leaving
         * fullscreen mode.
         *
         * @param fullscreenView   The fullscreen view.
         * @param isFullscreen     Whether this is entering or leaving
         *                         fullscreen mode.
         */
        void setFullscreen(View fullscreenView, boolean isFullscreen);

        /**
         * @return    The ViewGroup that is used as parent for fullscreen View
         */
        ViewGroup getFullscreenParent();

        int getScreenHeight();

        int getScreenWidth();
    }

}
