/*
 * Loads one Engage ad into a view and reports it to a load callback. run works off the main
 * thread. It picks either a fixed container URL for a set of zone names or generated HTML that
 * pulls the zone's ad script, then posts view creation to the main thread. It then blocks on a
 * lock condition until the view calls onAdLoaded or the execution is stopped. On success it posts
 * adReady, carrying an EngageAd that wraps the view. stop is also reached through onAdUnloaded; it
 * sets the volatile stopped flag, wakes the waiter and destroys the view.
 */
package com.evlerio.imadsdk.engage.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;

import com.evlerio.imadsdk.internal.util.Logger;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.download.DeviceInfo;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.overlay.AdLoadListener;
import com.evlerio.imadsdk.engage.view.overlay.CalendarEventHandler;
import com.evlerio.imadsdk.engage.view.overlay.ExpandedBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.NoAdFillHandler;
import com.evlerio.imadsdk.engage.view.overlay.OpenUrlHandler;
import com.evlerio.imadsdk.engage.view.overlay.PhoneCallHandler;
import com.evlerio.imadsdk.engage.view.overlay.ResourceEngageView;
import com.evlerio.imadsdk.engage.view.overlay.SaveToGalleryHandler;
import com.evlerio.imadsdk.engage.view.overlay.SmallBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.StandardBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.TallBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.WideBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.BottomBannerHandler;
import com.evlerio.imadsdk.engage.view.overlay.ClosableEngageView;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EngageAdExecution extends AdExecutor.AdExecution implements AdLoadListener {
    private Activity activity;
    private EngageAdView adView;
    private EngageAdConfiguration configuration;
    private String zone = null;
    /**
     * When null, run builds zone HTML; otherwise it builds HTML for this ad id within the zone.
     */
    private String adId = null;
    private String publisherId = null;
    /**
     * Marked volatile because stop may write it on another thread while run and the posted
     * Runnables read it without holding the lock.
     */
    private volatile boolean stopped = false;
    /**
     * Guarded by lock: it is set only in onAdLoaded and read in run's wait loop.
     */
    private boolean loaded = false;
    /**
     * Created in run just before the view is posted and set back to null once onAdLoaded has
     * signalled; stop signals it only while it is non-null.
     */
    private Condition readyCondition;
    private Lock lock = new ReentrantLock();
    private AdEventDispatcher eventDispatcher;
    /**
     * Passed only to BottomBannerHandler.
     */
    private int adMode;
    private SdkConfiguration sdkConfiguration;

    public EngageAdExecution(Activity activity, String zone, String publisherId, int adMode,
            TargetProperties targetProperties, IMAdEngage.AdEventCallback eventCallback,
            IMAdEngage.EngageExtraCallback extraCallback,
            EngageAdConfiguration configuration, SdkConfiguration sdkConfiguration) {
        this.activity = activity;
        this.zone = zone;
        this.adMode = adMode;
        this.configuration = configuration;
        this.publisherId = publisherId;
        this.sdkConfiguration = sdkConfiguration;
        // One dispatcher is shared by the view and every handler that takes one, so all of them
        // route events to the same callbacks; run later hands it the EngageAd.
        eventDispatcher = new AdEventDispatcher(eventCallback, extraCallback);
    }

    /**
     * Sets loaded and signals under the lock, so the flag cannot change between run's check and
     * its await; the condition reference is cleared afterwards.
     */
    @Override
    public void onAdLoaded() {
        Logger.log("EngageAd", "adloaded called");
        lock.lock();
        try {
            loaded = true;
            readyCondition.signalAll();
        }
        finally {
            lock.unlock();
        }
        readyCondition = null;
    }

    @Override
    public void onAdUnloaded() {
        stop();
    }

    /**
     * Must not be called on the main thread: it blocks until a Runnable it posts to the main
     * looper has created the view and the view has called onAdLoaded. Exceptions here are logged
     * and are not passed to the callback.
     */
    @Override
    public void run() {
        try {
            // A stop that happens before the executor runs this skips all work.
            if (stopped) {
                return;
            }

            // url & html
            final String containerUrl = buildContainerUrl(zone);
            String html1 = null;
            if (adId == null) {
                html1 = buildZoneHtml(activity, zone);
            }
            else {
                html1 = buildAdHtml(activity, zone, adId);
            }
            // Copied into a final local so the anonymous Runnable below can capture it.
            final String html = html1;
            final Window window = activity.getWindow();
            Logger.log("Engage", "url1: " + containerUrl);
            Logger.log("Engage", "html: " + html);

            // With neither source available, the failure is reported, anything held is destroyed
            // and released, and nothing is posted to the main thread.
            if (containerUrl == null && html == null) {
                if (callback != null) {
                    callback.adFailed(zone, new Exception("Invalid Ads URL"));
                }
                // release
                release(true);
                return;
            }
            // create a handler to trigger on the UI thread
            Handler handler = new Handler(activity.getMainLooper());
            // create a condition before the view exists so no signal can be missed
            readyCondition = lock.newCondition();
            // Runs later on the main thread, where the view is created. It checks stopped again
            // because stop may run between posting and execution.
            handler.post(new Runnable() {
                public void run() {
                    if (stopped) {
                        return;
                    }
                    // The container URL takes precedence over the HTML. The view flag and isMraid
                    // are true on this path and false on the HTML path.
                    if (containerUrl != null) {
                        Logger.log("Engage", "url: " + containerUrl);
                        adView = new EngageAdView(activity, window, true, EngageAdExecution.this, eventDispatcher, EngageAdExecution.this.configuration);
                        adView.setUriHandler(createUriHandlers(true));
                        adView.loadUrl(containerUrl);
                    }
                    else {
                        Logger.log("Engage", "html: " + html);
                        adView = new EngageAdView(activity, window, false, EngageAdExecution.this, eventDispatcher, EngageAdExecution.this.configuration);
                        adView.setUriHandler(createUriHandlers(false));
                        adView.loadDataWithBaseUrl(html, "https://as.adserver.example/synd/");
                    }
                }
            });

            // wait...
            try {
                // The finally below unlocks on every exit from this block, including the early
                // return when stopped.
                lock.lock();
                // wait
                while (!loaded && !stopped) {
                    readyCondition.await();
                }
                // Stopped takes precedence even if loaded is also set, since stop has already
                // released the view.
                if (stopped) {
                    return;
                }

                // notify on the ui thread
                handler.post(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            // The EngageAd wraps the live view, and eventDispatcher receives the
                            // ad only when a callback exists.
                            EngageAd ad = new EngageAd(zone, adView);
                            callback.adReady(ad);
                            eventDispatcher.setAd(ad);
                        }

                        // release the stuff
                        release(false);
                    }
                });

            } catch (InterruptedException ie) {
                Logger.log("EngageAd", "interrupted", ie);
            } catch (Exception e) {
                Logger.log("EngageAd", "common exception", e);
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            Logger.log("EngageAd", "Exception", e);
        }
    }

    /**
     * May be called more than once. Each call sets stopped, wakes a waiting run if the condition
     * still exists, then destroys the view and drops its references.
     */
    public void stop() {
        stopped = true;
        // A null condition means run has not yet set up the wait, or onAdLoaded has already
        // cleared it. In either case run's loop checks the volatile stopped flag before it would
        // await.
        if (readyCondition != null) {
            lock.lock();
            try {
                readyCondition.signalAll();
            }
            finally {
                lock.unlock();
            }
        }
        release(true);
    }

    /**
     * Builds a fresh handler list for each view. isMraid is true on the container-URL path and
     * false on the HTML path, and it goes to every handler constructor that takes it.
     */
    private ArrayList<AdWebViewClient.UriHandler> createUriHandlers(boolean isMraid){
        ArrayList<AdWebViewClient.UriHandler> handlers = new ArrayList<AdWebViewClient.UriHandler>();
        handlers.add(new SmallBannerHandler(this, activity, isMraid, eventDispatcher));
        handlers.add(new StandardBannerHandler(this, activity, isMraid));
        handlers.add(new ResourceEngageView(this, activity, isMraid));
        handlers.add(new ClosableEngageView(this, activity, isMraid, eventDispatcher));
        handlers.add(new ExpandedBannerHandler(this, activity, isMraid, eventDispatcher));
        handlers.add(new WideBannerHandler(this, activity, isMraid, eventDispatcher));
        handlers.add(new TallBannerHandler(this, activity, isMraid, eventDispatcher));
        handlers.add(new BottomBannerHandler(this, activity, adMode, isMraid, eventDispatcher));
        handlers.add(new CalendarEventHandler(activity, eventDispatcher));
        handlers.add(new PhoneCallHandler(activity, eventDispatcher));
        // Click handling follows the SDK configuration's click-tag mode.
        handlers.add(new OpenUrlHandler(activity, eventDispatcher, sdkConfiguration.getClickTagMode()));
        handlers.add(new SaveToGalleryHandler(activity));
        // Receives the callback reference current at build time; release later nulls the field but
        // not the handler's own reference.
        handlers.add(new NoAdFillHandler(callback, zone));
        return handlers;
    }

    /**
     * Always clears activity and callback. The view is destroyed and cleared only when destroy is
     * true and a view exists, so repeated calls do nothing more.
     */
    private void release(boolean destroy) {
        activity = null;
        if (adView != null && destroy) {
            adView.destroy();
            adView = null;
        }
        callback = null;
    }

    /**
     * Maps a fixed set of zone names to a container page with a fresh cache-buster query appended.
     * Any other zone, including null, yields null, and run then uses the generated HTML.
     */
    private String buildContainerUrl(String zone) {
        // The cache buster is fetched even when no zone matches.
        String timestamp = "?_t=" + DeviceInfo.getCacheBuster();
        if ("pull".equals(zone)) {
            return "http://i.demo.example/apps/sdkdemos/pull/container.html" + timestamp;
        }
        if ("interstitial".equals(zone)) {
            return "http://i.demo.example/apps/sdkdemos/interstitial/container.html" + timestamp;
        }
        if ("mobile_leaderboard".equals(zone)) {
            return "http://i.demo.example/demos/ads/mobileLeaderboard/test_container.html" + timestamp;
        }
        if ("medium_rectangle".equals(zone)) {
            return "http://i.demo.example/demos/ads/mrec/test_container.html" + timestamp;
        }
        if ("spin".equals(zone)) {
            return "http://i.demo.example/demos/ads/mobileSpin/test_container.html" + timestamp;
        }
        if ("spin_plus".equals(zone)) {
            return "http://i.demo.example/demos/ads/mobileSpinPlus/test_container.html" + timestamp;
        }
        if ("spin_lite".equals(zone)) {
            return "http://i.demo.example/demos/ads/mobileSpinLite/test_container.html" + timestamp;
        }
        if ("revolver".equals(zone)) {
            return "http://i.demo.example/demos/ads/revolver/test_container.html" + timestamp;
        }
        if ("revolver_no_wait".equals(zone)) {
            return "http://i.demo.example/demos/ads/revolver/test_container_no_wait.html" + timestamp;
        }
        if ("splash_spin_lite".equals(zone)) {
            return "http://i.demo.example/demos/ads/splash_spin/test_container.html" + timestamp;
        }
        if ("splash_cards".equals(zone)) {
            return "http://i.demo.example/demos/ads/splash_card/test_container.html" + timestamp;
        }
        if ("mobile_cards".equals(zone)) {
            return "http://i.demo.example/demos/ads/mobile_cards/test_container.html" + timestamp;
        }
        if ("medium_rectangle_cube".equals(zone)) {
            return "http://i.demo.example/demos/ads/mrec_cube/test_container.html" + timestamp;
        }
        if ("medium_rectangle_slider".equals(zone)) {
            return "http://i.demo.example/demos/ads/mrec_slider/test_container.html" + timestamp;
        }
        return null;
    }

    /**
     * The page's head script watches the ad script tag. A 30-second timeout, a load error, or
     * finding the analytics script among the page's scripts each calls reportNoFill. reportNoFill
     * briefly adds and then removes an iframe pointing at a custom-scheme URI, so the view can see
     * the request. The handler list includes NoAdFillHandler, built with the load callback and the
     * zone.
     */
    private String buildZoneHtml(Activity activity, String zone) {
        String appIdString = activity.getPackageName();
        String idfa = DeviceInfo.getAdvertisingId(activity);
        String baseUrl = "https://as.adserver.example/synd/";
        String rnd = DeviceInfo.getCacheBuster();
        String pid = publisherId;
        String sub0 = "";
        String version = "2.2";
        // checkOnLoad first runs 200 ms after the script loads and clears the timeout. It repeats
        // every second while its call count is under 20, giving at most 20 checks, the last about
        // 19.2 s after load. Once the timeout has fired, later checks and the error handler return
        // early.
        String html = "<html>\n" +
                "\t<head>\n" +
                "\t\t<meta name='viewport' content='initial-scale=1.0,maximum-scale=1.0' />\n" +
                "\t\t<script>" +
                "var scriptTimeoutId = null;" +
                " var checkIntervalId = null;" +
                " var checkingCalled = 0;" +
                " var timeoutFired = false;" +
                " scriptTimeoutId = setTimeout(onScriptTimeout, 30000);" +

                " function reportNoFill() { var iframe = document.createElement('IFRAME'); iframe.setAttribute('src', 'evlerio://noAdFill');" +
                " document.documentElement.appendChild(iframe);" +
                " iframe.parentNode.removeChild(iframe);" +
                " iframe = null; }" +

                " function checkOnLoad() {" +
                " console.log('script tag on load');" +

                " checkingCalled ++;" +

                " if (timeoutFired) { return; }" +

                " clearTimeout(scriptTimeoutId);" +

                " var scriptList = document.getElementsByTagName('script');" +
                " for (var index = 0; index < scriptList.length; index++) {" +
                " var scriptTag = scriptList[index];" +
                " if (scriptTag['src'] == 'http://cdn.adserver.example/analytics.js' || scriptTag['src'] == 'https://cdn.adserver.example/analytics.js') {" +
                " console.log('no ads');" +
                " reportNoFill();" +
                " return;" +
                " }" +
                " }" +

                " if (checkingCalled < 20) {" +
                " setTimeout(checkOnLoad, 1000);" +
                " }" +
                " }" +

                " function onScriptError() { console.log('script error');" +
                " if (timeoutFired) { return; }" +
                " clearTimeout(scriptTimeoutId);" +
                " reportNoFill();" +
                " }" +

                " function onScriptTimeout() { console.log('script tag timeout');" +
                " timeoutFired = true;" +
                " reportNoFill();" +
                " }" +
                "</script>" +
                "\t\t<script>\n" +
                "\t\t\tvar innityapps_appID = '%s';\n" +
                "\t\t\tvar innityapps_appIDFA = '%s';\n" +
                "\t\t</script>\n" +
                "\t</head>\n" +
                "\t<body style='margin:0; padding:0;overflow:hidden;'>\n" +
                "\t\t<script src='%s?zone=%s&cb=%s&pub=%s&sub0=%s&ver=%s&output=js&idfa=%s" +
                "' onload='javascript:setTimeout(checkOnLoad, 200);'" +
                " onerror='javascript:onScriptError()'></script>\n" +
                "\t</body>\n" +
                "</html>";

        // Nine %s slots are filled in order: app id, advertising id, base URL, zone, cache buster,
        // publisher id, sub0, version, and the advertising id again. Only the template is parsed
        // for format specifiers, so the arguments are inserted literally.
        html = String.format(html, appIdString, idfa, baseUrl, zone, rnd, pid, sub0, version, idfa);
        return html;
    }

    /**
     * Builds the same watcher page as buildZoneHtml, but the script source uses a different base
     * URL and places the ad id before the zone.
     */
    private String buildAdHtml(Activity activity, String zone, String adId) {
        String appIdString = activity.getPackageName();
        String idfa = DeviceInfo.getAdvertisingId(activity);
        String baseUrl = "https://pixel.adnetwork.example/synd/";
        String rnd = DeviceInfo.getCacheBuster();
        String pid = publisherId;
        String sub0 = "";
        String version = "2.2";
        String html = "<html>\n" +
                "\t<head>\n" +
                "\t\t<meta name='viewport' content='initial-scale=1.0,maximum-scale=1.0' />\n" +
                "\t\t<script>" +
                "var scriptTimeoutId = null;" +
                " var checkIntervalId = null;" +
                " var checkingCalled = 0;" +
                " var timeoutFired = false;" +
                " scriptTimeoutId = setTimeout(onScriptTimeout, 30000);" +

                " function reportNoFill() { var iframe = document.createElement('IFRAME'); iframe.setAttribute('src', 'evlerio://noAdFill');" +
                " document.documentElement.appendChild(iframe);" +
                " iframe.parentNode.removeChild(iframe);" +
                " iframe = null; }" +

                " function checkOnLoad() {" +
                " console.log('script tag on load');" +

                " checkingCalled ++;" +

                " if (timeoutFired) { return; }" +

                " clearTimeout(scriptTimeoutId);" +

                " var scriptList = document.getElementsByTagName('script');" +
                " for (var index = 0; index < scriptList.length; index++) {" +
                " var scriptTag = scriptList[index];" +
                " if (scriptTag['src'] == 'http://cdn.adserver.example/analytics.js' || scriptTag['src'] == 'https://cdn.adserver.example/analytics.js') {" +
                " console.log('no ads');" +
                " reportNoFill();" +
                " return;" +
                " }" +
                " }" +

                " if (checkingCalled < 20) {" +
                " setTimeout(checkOnLoad, 1000);" +
                " }" +
                " }" +

                " function onScriptError() { console.log('script error');" +
                " if (timeoutFired) { return; }" +
                " clearTimeout(scriptTimeoutId);" +
                " reportNoFill();" +
                " }" +

                " function onScriptTimeout() { console.log('script tag timeout');" +
                " timeoutFired = true;" +
                " reportNoFill();" +
                " }" +
                "</script>" +
                "\t\t<script>\n" +
                "\t\t\tvar innityapps_appID = '%s';\n" +
                "\t\t\tvar innityapps_appIDFA = '%s';\n" +
                "\t\t</script>\n" +
                "\t</head>\n" +
                "\t<body style='margin:0; padding:0;overflow:hidden;'>\n" +
                "\t\t<script src='%s?ad=%szone=%s&cb=%s&pub=%s&sub0=%s&ver=%s&output=js&idfa=%s" +
                "' onload='javascript:setTimeout(checkOnLoad, 200);'" +
                " onerror='javascript:onScriptError()'></script>\n" +
                "\t</body>\n" +
                "</html>";

        // Ten slots are filled, in the same order as buildZoneHtml but with adId inserted right
        // after the base URL.
        html = String.format(html, appIdString, idfa, baseUrl, adId, zone, rnd, pid, sub0, version, idfa);
        return html;
    }
}
