/*
 * Intercepts navigation inside the ad WebView and routes each URI to the first registered
 * UriHandler whose canHandle accepts it, in list order. Both shouldOverrideUrlLoading overloads
 * funnel into handleUrl, so the legacy string path and the API 24 request path behave the same.
 * When the matching handler is a UrlActionHandler, the ReactionListener first receives a banner
 * built by that handler, and only then does the handler act. After release, no handlers or
 * listener remain, so every URL falls through to normal WebView loading.
 */
package com.evlerio.imadsdk.engage.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.overlay.UrlActionHandler;

import java.util.ArrayList;

public class AdWebViewClient extends WebViewClient {

    /**
     * Holds the caller's list by reference, not a copy. release destroys and clears each entry,
     * which also empties the caller's list.
     */
    private ArrayList<UriHandler> releaseHandlers;
    private ReactionListener reactionListener;

    public void release(){
        this.reactionListener = null;
        if(this.releaseHandlers != null){
            for(int i = 0; i < this.releaseHandlers.size(); i++){
                UriHandler u = this.releaseHandlers.get(i);
                u.destroy();
            }
            this.releaseHandlers.clear();
            this.releaseHandlers = null;
        }
    }

    /**
     * canHandle is asked first. The value returned by handle becomes the result of
     * shouldOverrideUrlLoading. destroy is called only from release.
     */
    public interface UriHandler {

        boolean canHandle(Uri uri);

        boolean handle(Uri uri, AdWebView webView);

        void destroy();
    }

    public interface ReactionListener {

        void onAdReaction(BannerBase banner);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        return handleUrl(uri, view);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl(), view);
    }

    public void setUriHandlers(ArrayList<UriHandler> handlers) {
        this.releaseHandlers = handlers;
    }

    public void setReactionListener(ReactionListener listener) {
        reactionListener = listener;
    }

    /**
     * Returning true stops the WebView from loading the URL itself. Returning false, including
     * when no handlers are set or none match, lets it navigate normally. Only the first matching
     * handler runs.
     */
    private boolean handleUrl(Uri uri, WebView view) {
        if (releaseHandlers != null) {
            for (int i = 0; i < releaseHandlers.size(); i++) {
                UriHandler handler = releaseHandlers.get(i);
                if (handler.canHandle(uri)) {
                    if(handler instanceof UrlActionHandler){
                        if(reactionListener != null) {
                            reactionListener.onAdReaction(((UrlActionHandler)handler).createBanner());
                        }
                    }
                    // The cast requires this client to be installed on an AdWebView.
                    return handler.handle(uri, (AdWebView) view);
                }
            }
        }
        return false;
    }
}
