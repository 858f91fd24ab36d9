package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.engage.download.DownloadTask;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

import java.io.File;

/**
 * Downloads an image and saves it to the gallery after the user confirms.
 *
 */
public class SaveToGalleryHandler implements AdWebViewClient.UriHandler {

    /**
     * Keeps the current downloader referenced while it runs; each confirmation replaces it.
     */
    private GalleryDownloader downloader;
    private Activity activity;

    public SaveToGalleryHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void destroy() {
        activity = null;
        downloader = null;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "evlerio".equals(uri.getScheme()) &&
                "saveToGallery".equals(uri.getHost());
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        final String url = uri.getQueryParameter("url");
        // guessFileName derives the name from the URL's path, with a default when the path gives
        // none. The same name appears in the messages and is used for the saved file.
        final String fileName = URLUtil.guessFileName(url, null, null);
        String message = activity.getResources().getString(R.string.imadsdk_save_gallery_confirmation_message, fileName);

        // Returns true as soon as the dialog is shown. The download starts only from the positive
        // button; the negative button just closes the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.imadsdk_save_gallery_confirmation_title)
                .setMessage(message)
                .setPositiveButton(R.string.imadsdk_save_gallery_yes,
                        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startGalleryDownload(fileName, url);
            }
        }).setNegativeButton(R.string.imadsdk_save_gallery_no, null).show();

        return true;
    }

    private void startGalleryDownload(String fileName, String url) {
        downloader = new GalleryDownloader(activity, fileName, url);
    }

    /**
     * Downloads a file and updates the gallery.
     *
     */
    private static class GalleryDownloader implements DownloadTask.DownloadListener {
        /**
         * Absolute path of the target file, kept for the media scan after the download ends.
         */
        private String savedPath;
        private ProgressDialog progressDialog;
        private String fileName;
        private String url;
        private Context context;

        public GalleryDownloader(Activity context, String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
            this.context = context;
            startDownload(context);
        }

        @Override
        public void onStart() {
            //the progress dialog is shown right before starting the download
        }

        /**
         * Drops the dialog and the Activity once the download ends so the finished task no longer
         * holds them. Later progress callbacks then do nothing.
         */
        private void clearReferences() {
            progressDialog = null;
            context = null;
        }

        @Override
        public void onFinish() {
            // Dismissal, toast and broadcast run on the main thread through a Handler on the
            // context's main looper.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (context != null) {
                            Toast.makeText(context, R.string.imadsdk_save_gallery_finish_download, Toast.LENGTH_LONG).show();
                        }
                        // The scan broadcast for the saved file lets the media store pick up the
                        // new image.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(savedPath)));
                        context.sendBroadcast(intent);
                        clearReferences();
                    } catch(Exception e) {
                        Logger.log("SaveToGaller", "exception", e);
                    }
                }
            });

        }

        private void startDownload(Activity activity) {
            final File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            savedPath = imageFile.getAbsolutePath();
            // The task gets the absolute path. The progress dialog is built and shown before
            // start, so early progress updates already have a dialog to update.
            DownloadTask downloadTask = new DownloadTask(this, url, imageFile.getAbsolutePath());
            String message = activity.getResources().getString(R.string.imadsdk_save_gallery_downloading_message, fileName);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(R.string.imadsdk_save_gallery_downloading_title);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            // A maximum of 100 makes the dialog read reported progress as a percentage.
            progressDialog.setMax(100);
            progressDialog.show();
            downloadTask.start();
        }

        @Override
        public void onProgress(float progress) {
            if (progressDialog != null) {
                // Fractions are truncated: 42.7 shows as 42.
                progressDialog.setProgress((int) progress);
            }
        }

        @Override
        public void onError(Exception e) {
            Logger.log("SaveToGallery", "error", e);
            // The references may already be cleared, so each one is checked before use.
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting through the main Looper needs no context. clearReferences sits outside the
            // try, so it runs even when dismissing or toasting throws.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (context != null) {
                            Toast.makeText(context, R.string.imadsdk_save_gallery_error, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Logger.log("SaveToGallery", "exception", ex);
                    }
                    clearReferences();
                }

            });

        }

    }

}
