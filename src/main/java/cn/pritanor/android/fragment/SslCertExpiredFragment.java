/*
 * Shows a link from the fragment arguments in a WebView and lets the user download files from it
 * and open them. onViewCreated reads the link, binds views, configures settings, installs the
 * clients and download listener, registers a DOWNLOAD_COMPLETE receiver, and then loads the page.
 * Downloads go through DownloadManager. On completion the receiver looks up the result, converts a
 * file URI to a FileProvider content URI, and starts ACTION_VIEW for a result with request code
 * 100. A RESULT_OK return relaunches the app. The receiver is removed in onDestroyView, and the
 * WebView is destroyed in onDestroy.
 */
package cn.pritanor.android.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.pritanor.android.action.R;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.util.IntentUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SslCertExpiredFragment extends BaseFragment {

    /**
     * Current page URL. It starts empty, is set from the arguments, then is updated on every
     * intercepted navigation and finished page.
     */
    private String mLink = "";

    /**
     * Host activity, captured in onAttach and fetched again in onResume if null. It is used for
     * system services, receiver registration, intents and dialogs.
     */
    private AppCompatActivity mActivity;

    private ProgressBar mProgressBar;

    private WebView mWebView;

    /**
     * Prevents registering the receiver twice, and prevents unregistering a receiver that was
     * never registered.
     */
    private boolean isRegisterReceiver;

    /**
     * Ignores every action except DOWNLOAD_COMPLETE. A missing id extra becomes 0, and the lookup
     * then finds no row.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };

    private void bindViews(View root) {
        mProgressBar = root.findViewById(R.id.progressBar);
        mWebView = root.findViewById(R.id.webView);
    }

    private void getExtras() {
        Bundle args = getArguments();
        // Without the "args_link" key, mLink stays "", and that is what setWebView loads.
        if (args != null && args.containsKey("args_link")) {
            mLink = args.getString("args_link");
        }
    }

    private void initWebView() {

        if (mWebView != null) {

            // Enables JavaScript and pinch zoom while hiding the on-screen zoom buttons. No-op if
            // the layout has no WebView.
            WebSettings settings = this.mWebView.getSettings();

            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            AppLogger.i("%s: UserAgent = %s", "SslCertExpiredFragment", settings.getUserAgentString());

        }
    }

    /**
     * Stores the link under "args_link", the key getExtras reads back.
     */
    public static SslCertExpiredFragment newInstance(String link) {
        Bundle args = new Bundle();
        args.putString("args_link", link);
        SslCertExpiredFragment fragment = new SslCertExpiredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the finished download by id. Only a row with STATUS_SUCCESSFUL and a local URI is
     * opened; failed or missing rows are ignored. The cursor is closed in every non-throwing path.
     */
    private void openDownloadedAttachment(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        AppLogger.v("attachmentMimeType = " + attachmentMimeType);
        if (attachmentUri != null) {
            AppLogger.v("original attachmentUri = " + attachmentUri);
            // From Android N, passing file URIs to other apps throws FileUriExposedException, so
            // they are wrapped by the FileProvider. The authority string must match the provider
            // declared for the app.
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                File file = new File(attachmentUri.getPath());
                attachmentUri = FileProvider.getUriForFile(mActivity, "cn.pritanor.android.action.fileprovider", file);
                AppLogger.v("converted attachmentUri = " + attachmentUri);
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            // Grants the receiving app read access to the content URI. Request code 100 is the one
            // onActivityResult checks.
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(openAttachmentIntent, 100);
            } catch (ActivityNotFoundException e) {
                AppLogger.e("無法自動打開，請在通知欄點擊證書安裝");
                showToastLong("無法自動打開，請在通知欄點擊證書安裝");
            }
        }
    }

    /**
     * A registration failure is printed and the flag stays false, so a later call would try again.
     */
    private void registerDownloadReceiver() {
        try {
            if (!isRegisterReceiver) {
                mActivity.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                isRegisterReceiver = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDownloadListener() {
        // Each download reuses the page's cookies and the WebView user agent, so the server sees
        // the same session. The file is saved under its guessed name in the public Downloads
        // folder, with a notification kept after completion.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("下載中...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        });
    }

    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 percent; any lower value re-shows it if hidden and updates
                // the progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (SslCertExpiredFragment.this.mProgressBar.getVisibility() == View.GONE) {
                        SslCertExpiredFragment.this.mProgressBar.setVisibility(View.VISIBLE);
                    }
                    SslCertExpiredFragment.this.mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Clients and the download listener are attached before loadUrl so the first load is handled.
     * The receiver is registered before any download can finish.
     */
    private void setWebView() {
        setWebViewClient();
        setWebChromeClient();
        setDownloadListener();
        registerDownloadReceiver();
        mWebView.loadUrl(mLink);
    }

    /**
     * Both overloads return true, so the WebView never navigates on its own; every link passes
     * through handleUrl.
     */
    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            //低於 Android N
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(view, url);
                return true;
            }

            //Android N 以上
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                handleUrl(view, request.getUrl().toString());
                return true;
            }

            private void handleUrl(WebView view, String url) {
                // mailto links open an email intent and reload the current page, tel links go to
                // the dialer, and any other URL is loaded in this WebView and remembered.
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    Intent intent = IntentUtils.getNewEmailIntent(mActivity, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    mActivity.startActivity(intent);
                    view.reload();
                } else if (url.startsWith("tel:")) {
                    IntentUtils.startDialIntent(mActivity, url);
                } else {
                    mLink = url;
                    mWebView.loadUrl(mLink);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps mLink equal to the URL the page actually finished on, including after
                // redirects.
                mLink = url;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Forwards to the four-argument callback. Since this client does not override it,
                // the call reaches WebViewClient's default.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Shows a non-cancelable two-button dialog. onAny passes the user's choice to the
                // handler as proceed or cancel.
                new MaterialDialog.Builder(mActivity)
                        .title("與該網站的連線不安全")
                        .content("SSL錯誤, 無法認證該網站的安全證書")
                        .positiveText("繼續前往")
                        .negativeText("取消瀏覽")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .onAny((dialog, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                // Yes
                                handler.proceed();
                            } else {
                                // No
                                handler.cancel();
                            }
                        })
                        .show();

            }
        });
    }

    private void unregisterDownloadReceiver() {
        if (isRegisterReceiver) {
            try {
                mActivity.unregisterReceiver(mDownloadReceiver);
                isRegisterReceiver = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only request code 100 is handled. RESULT_OK relaunches the app, and any other result is just
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.v("install cert ok");
                AppUtils.relaunchApp(true);
            } else {
                AppLogger.v("install cert cancel");
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Uses getActivity rather than the context argument. The cast requires the host to be an
        // AppCompatActivity.
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558506, container, false);
    }

    @Override
    public void onDestroy() {
        // The WebView is released in onDestroy rather than onDestroyView. Setting it to null makes
        // the later lifecycle null checks skip it.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered during view setup, so it is removed together with the view.
        unregisterDownloadReceiver();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebView) {
            try {
                // Calls WebView.onPause through reflection. Any reflection failure is printed and
                // the lifecycle continues.
                Method method = WebView.class.getMethod("onPause");
                method.invoke(mWebView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mActivity == null) {
            mActivity = ((AppCompatActivity) getActivity());
        }
        if (null != mWebView) {
            try {
                // Mirrors onPause by calling WebView.onResume through reflection, with failures
                // printed and ignored.
                Method method = WebView.class.getMethod("onResume");
                method.invoke(mWebView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before setWebView so loadUrl gets the link, and views must be
        // bound before initWebView uses mWebView.
        getExtras();
        bindViews(view);
        initWebView();
        setWebView();
    }
}
