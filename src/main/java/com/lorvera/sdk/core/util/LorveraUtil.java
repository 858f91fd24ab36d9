/*
 * Static helpers for an SDK: a one-shot handoff store for popup makers and browser callbacks keyed
 * by a string id, generators for banner and popup HTML pages whose scripts call back into a page
 * object named interface, network checks and HTTP downloads, display and density queries, a
 * location-permission check, and random token generation. The only shared state is the two static
 * maps. Each is created on the first register call. An entry must be registered before it is
 * fetched, and fetching it removes it, so each registration can be read back once.
 */
package com.lorvera.sdk.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvera.sdk.core.browser.LorveraBrowserActivityCallback;
import com.lorvera.sdk.popup.util.LorveraPopupWebViewMaker;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class LorveraUtil {
    private final static int defaultWidth = 320;
    private final static float defaultDensity = 4.0f;

    /**
     * Created lazily by the register method and left null until then, which is why the getter
     * checks for null before lookup.
     */
    private static HashMap<String, LorveraPopupWebViewMaker> popupWebViewMakers;

    /**
     * Storing a second maker under an existing id replaces the first one, because HashMap.put
     * overwrites the value.
     */
    public static void registerTempStorePopupWebViewMaker(LorveraPopupWebViewMaker popupWebViewMaker, String hmID) {
        if (popupWebViewMakers == null) {
            popupWebViewMakers = new HashMap<>();
        }

        popupWebViewMakers.put(hmID, popupWebViewMaker);
    }

    /**
     * Reads and removes in one call, so the first fetch for an id gets the maker and any later
     * fetch gets null. An id that was never stored also gives null, as does any id when nothing
     * has been registered yet.
     */
    public static LorveraPopupWebViewMaker getPopupWebViewMakerFromTempStorage(String hmID) {
        if (popupWebViewMakers != null) {
            LorveraPopupWebViewMaker popupWebViewMaker = popupWebViewMakers.get(hmID);
            popupWebViewMakers.remove(hmID);
            return popupWebViewMaker;
        }

        return null;
    }

    /**
     * Same one-shot handoff as the popup maker map, but for browser activity callbacks. It is also
     * created lazily and stays null until the first registration.
     */
    private static HashMap<String, LorveraBrowserActivityCallback> browserActivityCallbacks;

    public static void registerTempStoreBrowserActivityCallbacks(LorveraBrowserActivityCallback callback, String hmID) {
        if (browserActivityCallbacks == null) {
            browserActivityCallbacks = new HashMap<>();
        }

        browserActivityCallbacks.put(hmID, callback);
    }

    /**
     * The first call for an id returns the callback and deletes the entry. A second call, or a
     * call before any registration, returns null.
     */
    public static LorveraBrowserActivityCallback getBrowserActivityCallbacks(String hmID) {
        if (browserActivityCallbacks != null) {
            LorveraBrowserActivityCallback callback = browserActivityCallbacks.get(hmID);
            browserActivityCallbacks.remove(hmID);
            return callback;
        }

        return null;
    }

    /**
     * Accepts an Activity, a framework Fragment or an AndroidX Fragment. Any other object,
     * including null, yields null, and a fragment not attached to an activity also yields null
     * from getActivity.
     */
    public static Activity getActivityFromRootElement(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * True on API level 11 and above, the level where the framework added hardware acceleration
     * for views.
     */
    public static boolean supportHardwareAccelerated() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * Converts a dp value to pixels with round-half-up: at display density 1.5, 15 dp gives 15 ×
     * 1.5 + 0.5 = 23.0, so 23 pixels. A null activity gives 0.
     */
    public static int getRealPixel(Activity activity, int density) {
        if (activity == null) {
            return 0;
        }

        return (int) (density * (activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Same conversion as the Activity overload, taking any Context; for example 50 dp at density
     * 2.0 gives 100.5, truncated to 100.
     */
    public static int getRealPixel(Context context, int density) {
        if (context == null) {
            return 0;
        }

        return (int) (density * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Builds a page that shows imageUrl stretched to 100% of width and height, centred, and
     * optionally wrapped in a link. When the image loads, the page script reports the image's
     * natural width and height, then signals completion through the interface object. The two
     * scaled-size arguments do not appear in the output.
     */
    public static String makeBanner(String imageUrl, String linkUrl, int bannerScaledWidth, int bannerScaledHeight) {
        StringBuilder contentBannerHTML = new StringBuilder();

        // Both branches write the same head, styles and script; they differ only in whether an
        // anchor to linkUrl is opened before the image. The matching close tag is added later
        // under the same test, so null and empty links both give an unlinked image.
        if (linkUrl != null && linkUrl.length() > 0) {
            contentBannerHTML.append("<html><head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=1\" />"
                    + "<style>"
                    + "body{margin:0;font-size:x-small;}"
                    + ".ads{text-align:right;padding-right:5;color:#000000;font-size:8pt;font-family:Helvetica}"
                    + ".adsHot{color:#E05C12;font-weight:bold;}"
                    + ".adsMob{color:#9DB103;font-weight:bold;}"
                    + "</style>"
                    + "<script type=\"text/javascript\">"
                    + "function getImageWidth() {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "return img[0].naturalWidth;"
                    + "}"
                    + "function getImageHeight() {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "return img[0].naturalHeight;"
                    + "}"
                    + "function setImageSize(width, height) {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "img[0].width = width;"
                    + "img[0].height = height;"
                    + "document.body.offsetLeft = 0;"
                    + "}"
                    + "function imageOnLoad() {interface.getImageSize(getImageWidth(), getImageHeight());interface.pageIsFinishLoading();}"
                    + "</script></head><body><div style=\"text-align:center;\"><a href=\""
                    + linkUrl
                    + "\">");
        } else {
            contentBannerHTML.append("<html><head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=1\" /><style>"
                    + "body{margin:0;font-size:x-small;}"
                    + ".ads{text-align:right;padding-right:5;color:#000000;font-size:8pt;font-family:Helvetica}"
                    + ".adsHot{color:#E05C12;font-weight:bold;}"
                    + ".adsMob{color:#9DB103;font-weight:bold;}"
                    + "</style>"
                    + "<script type=\"text/javascript\">"
                    + "function getImageWidth() {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "return img[0].naturalWidth;"
                    + "}"
                    + "function getImageHeight() {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "return img[0].naturalHeight;"
                    + "}"
                    + "function setImageSize(width, height) {"
                    + "var img = document.getElementsByTagName(\"img\");"
                    + "img[0].width = width;"
                    + "img[0].height = height;"
                    + "document.body.offsetLeft = 0;"
                    + "}"
                    + "function imageOnLoad() {interface.getImageSize(getImageWidth(), getImageHeight());interface.pageIsFinishLoading();}"
                    + "</script></head><body><div style=\"text-align:center;\">");
        }

        // The onload handler on this img is what triggers the size report and the load-finished
        // call, so a missing image never signals completion.
        contentBannerHTML.append("<img src=\""
                + imageUrl
                + "\" border=\"0\" width=100% " + "height=100% " + "onload=\"imageOnLoad()\" " + "/>");

        // Must repeat the exact condition used when the anchor was opened, so that the close tag
        // appears only when an open tag was written.
        if (linkUrl != null && linkUrl.length() > 0) {
            contentBannerHTML.append("</a>");
        }

        contentBannerHTML.append("</div></body></html>");

        return contentBannerHTML.toString();
    }

    /**
     * Builds a full-screen white page in which the script loads the image after the window loads
     * and then scales it to fit the page body. Unlike makeBanner, a linkUrl that is empty but not
     * null still produces an anchor.
     */
    public static String makePopup(String imageUrl, String linkUrl, int bannerScaledWidth, int bannerScaledHeight) {
        String openLink = "";
        String closeLink = "";
        // The popup's image is appended only into the element with id "hotmobimg", which exists
        // only inside openLink. With a null linkUrl, a plain span carries that id instead, so the
        // image is still shown without a link. An empty but non-null linkUrl still creates the
        // anchor.
        if (linkUrl != null) {
            openLink = "<a id=\"hotmobimg\" name=\"hotmobimg\" href=\"" + linkUrl + "\">";
            closeLink = "</a>";
        } else {
            openLink = "<span id=\"hotmobimg\">";
            closeLink = "</span>";
        }

        // The resize routine first fits the image to the body width and keeps the aspect ratio. If
        // the result is too tall, it fits to the height instead. For example, with a 360x640 body,
        // a 600x400 image becomes 360x240, while a 400x1000 image first gives 360x900, then height
        // rate 0.64 gives 256x640. Each resize also calls interface.pageIsFinishLoading.
        String javascript = "<script language=\"javascript\"> "
            + "var img; "
            + "var imageOrgWidth; "
            + "var imageOrgHeight; "
            + "function resize() { "
            + "var innerWidth = document.body.clientWidth; "
            + "var innerHeight = document.body.clientHeight; "
            + "var imageWidth = imageOrgWidth; "
            + "var imageHeight = imageOrgHeight; "
            + "var guessWidth = 0; "
            + "var guessHeight = 0; "
            + "var rate = innerWidth/imageWidth; "
            + "guessWidth = innerWidth; "
            + "guessHeight = Math.ceil(imageHeight*rate); "
                + "if(guessHeight > innerHeight) { "
                + "var rate2 = innerHeight/imageHeight; "
                + "guessWidth = Math.ceil(imageWidth*rate2); "
                + "guessHeight = innerHeight; "
                + "} "
            + "document.getElementById(\"img1\").style.width = guessWidth; "
            + "document.getElementById(\"img1\").style.height = guessHeight; "
            + "interface.pageIsFinishLoading();"
            + "} "
            + "window.onload = function() { "
            + "img = new Image(); "
            + "img.src = \""+imageUrl+"\"; "
            + "img.id = \"img1\"; "
            + "img.name = \"img1\"; "
            + "img.onload = function() { "
            + "imageOrgWidth = img.width; "
            + "imageOrgHeight = img.height; "
            + "document.getElementById(\"hotmobimg\").appendChild(img); "
            + "resize(); "
            + "} "
            + "}"
            + "</script>";

        StringBuilder contentPopupHTML = new StringBuilder();
        // The body's onresize re-runs the fit whenever the view changes size. The link or span is
        // written empty here because the script appends the image into it at load time.
        contentPopupHTML.append("<html>"+javascript+"" +
            "<body onresize=\"resize()\" style=" +
            "\"background-color:#FFFFFF;overflow:hidden;padding:0;margin:0;\"" +
            " width= \"100&#37;\"><table border=\"0\" cellpadding=\"0\"" +
            " cellspacing=\"0\" width=\"100&#37;\" height=\"100&#37;\"" +
            " align=\"center\" valign=\"center\"><tr><td>" +
            "<center>" + openLink + closeLink + "</center></td></tr></table></body></html>");

        return contentPopupHTML.toString();
    }

    /**
     * A null context is treated as connected, so callers without a context go ahead as if online.
     */
    public static boolean checkNetwork(Context context) {
        if (context == null) {
            return true;
        }

        ConnectivityManager conMan = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only mobile and Wi-Fi networks are checked, mobile first. A network that is still
        // connecting fails the isConnected test, and any other transport gives false.
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting() && mobileInfo.isConnected()) {
            return true;
        }

        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting() && wifiInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Width and height come from the activity's resource display metrics. A null activity gives 0
     * here and in the three getters below.
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }

        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Activity activity) {
        if (activity == null) {
            return 0;
        }

        return activity.getResources().getDisplayMetrics().density;
    }

    public static int getScreenDensityDPI(Activity activity) {
        if (activity == null) {
            return 0;
        }

        return activity.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Opens an HTTP GET to url and hands back the live response stream, which the caller must
     * close. Null is returned when the network check fails, when the status is not 200, or when
     * any exception is thrown. The null-context rule of checkNetwork applies, so a null activity
     * still attempts the request.
     */
    public static InputStream getUrlToInputStream(Activity activity, String url) {
        Random random = new Random();
        boolean isNetworkConnect = checkNetwork(activity);

        LorveraLog.debug("[LorveraUtil] getUrlToInputStream( activity = [" + activity + "], url = [" + url + "] )");

        if (!isNetworkConnect) {
            LorveraLog.debug("[LorveraUtil] getUrlToInputStream(): hasNetwork = [" + isNetworkConnect + "]");
            return null;
        } else {
            try {
                int responseCode;
                // A random query parameter is appended so each request URL differs. A URL ending
                // in ?id=7 becomes ?id=7&random= followed by a non-negative integer in most cases.
                // The text starts with an ampersand, so the url is expected to already contain a
                // query string.
                String randomParam = "&random=" + Math.abs(random.nextInt());
                url += randomParam;

                LorveraLog.debug("[LorveraUtil] getUrlToInputStream(): connect to url = [" + url + "] ...");

                URL imgurl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                // Both the connect and read timeouts are 30 seconds, so a stalled server makes the
                // method give up rather than block the calling thread indefinitely.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.connect();

                // Only status 200 counts as success; redirects that are not followed automatically
                // and every other code return null.
                if ((responseCode = conn.getResponseCode()) != 200) {
                    LorveraLog.debug("[LorveraUtil] getUrlToInputStream(): connect to url = [" + url + "] ... responseCode = [" + responseCode + "]");
                    return null;
                }

                LorveraLog.debug("[LorveraUtil] getUrlToInputStream(): connect to url = [" + url + "] ... responseCode = [" + responseCode + "]");
                return conn.getInputStream();
            } catch (Exception ex) {
                LorveraLog.error("[LorveraUtil] getUrlToInputStream()", ex);
                return null;
            }
        }
    }

    /**
     * Downloads and decodes the image in one step, with no network check first. Only IOException
     * is caught, and the result is null for a non-200 status or for data that BitmapFactory cannot
     * decode.
     */
    public static Bitmap downloadImage(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only a 20-second connect timeout is set here; no read timeout is configured.
            conn.setConnectTimeout(20 * 1000);
            conn.setDoInput(true);
            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream stream = conn.getInputStream();
                // The stream is closed only after decoding has consumed it, so the bitmap is fully
                // built before the connection data is released.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();

                return bitmap;
            } else {
                return null;
            }
        } catch (IOException e) {
            LorveraLog.error("[LorveraUtil] downloadImage()", e);
            return null;
        }
    }

    /**
     * Decodes standard Base64 (flag 0 is Base64.DEFAULT) into image bytes and tags the bitmap with
     * the given density. The density controls how the bitmap scales when drawn: at density 640, a
     * 400-pixel-wide image counts as 400 × 160 / 640 = 100 dp. The input must decode to a valid
     * image.
     */
    public static Bitmap getBitmapFromBase64String(String imageBase64String, int density) {
        byte[] decodedBytes = Base64.decode(imageBase64String, 0);
        Bitmap decodedBmp =  BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        decodedBmp.setDensity(density);

        return decodedBmp;
    }

    public static Bitmap getBitmapFromBase64String(String imageBase64String) {
        // The default density is 160 × 4 = 640, so images are treated as drawn at four times
        // baseline density.
        return getBitmapFromBase64String(imageBase64String, DisplayMetrics.DENSITY_DEFAULT * 4);
    }

    /**
     * Masks screenLayout down to its size class and treats both the large and xlarge classes as
     * tablets. Normal, small and undefined sizes return false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Check the application supports any of ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.
     */
    public static boolean isApplicationSupportLocationService(Context context) {
        return hasLocationPermission(context);
    }

    /**
     * Either permission alone is enough. Coarse is checked first, and fine is checked only if
     * coarse is not granted.
     */
    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares the usable display size with the physical one. In portrait, a real size of
     * 1080x2340 against a usable size of 1080x2214 returns 126. If the usable width is the smaller
     * one, the method returns the usable height itself rather than a difference. Below API 14 the
     * real size stays 0x0, so neither test passes and the result is 0.
     */
    public static int getNavigationBarHeight(Context context) {
        Point displaySize = getDisplaySize(context);
        Point realDisplaySize = getRealDisplaySize(context);

        // has no bottom bar
        if (displaySize.x < realDisplaySize.x) {
            return displaySize.y;
        } else if (displaySize.y < realDisplaySize.y) {
            // has bottom bar
            return realDisplaySize.y - displaySize.y;
        } else {
            // has no bottom bar
            return 0;
        }
    }

    /**
     * Each call builds a new generator backed by a new SecureRandom. The token has 32 characters
     * from 62 symbols, about 32 × 5.95 ≈ 190 bits of randomness.
     */
    public static String getUniqueToken() {
        return new RandomString(32).generate();
    }

    /**
     * Display.getSize reports the area available to the app, which excludes system decorations
     * such as a navigation bar.
     */
    private static Point getDisplaySize(Context activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Gives the full physical size of the default display: getRealSize on API 17 and above, or the
     * getRawWidth and getRawHeight methods through reflection on API 14 to 16. If reflection
     * fails, the stack trace is printed and the values already set are kept. Below API 14, the
     * point stays at 0,0.
     */
    private static Point getRealDisplaySize(Context activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        if (Build.VERSION.SDK_INT >= 17){
            display.getRealSize(size);
        }
        else if (Build.VERSION.SDK_INT >= 14) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException ex) {
                ThrowableExtension.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                ThrowableExtension.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }

        return size;
    }

    /**
     * Fills a reused char buffer with symbols chosen uniformly through Random.nextInt(bound). The
     * default symbol set is the 62 letters and digits.
     */
    private static class RandomString {
        public static final String upperCaseLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        /**
         * Locale.ROOT keeps the lowercase conversion independent of the device locale, so the
         * symbol set is always the plain a to z range.
         */
        public static final String lowerCaseLetters = upperCaseLetters.toLowerCase(Locale.ROOT);
        public static final String digits = "0123456789";
        public static final String alphanumeric = upperCaseLetters + lowerCaseLetters + digits;
        private final Random random;
        private final char[] symbols;
        private final char[] buffer;

        /**
         * Rejects a length below 1, fewer than 2 symbols or a null Random. A null symbols string
         * fails earlier, with a NullPointerException from length().
         */
        public RandomString(int length, Random random, String symbols) {
            if (length < 1) throw new IllegalArgumentException();
            if (symbols.length() < 2) throw new IllegalArgumentException();
            if (random == null) throw new NullPointerException();
            this.random = random;
            this.symbols = symbols.toCharArray();
            this.buffer = new char[length];
        }

        /**
         * Create an alphanumeric string generator.
         */
        public RandomString(int length, Random random) {
            this(length, random, alphanumeric);
        }

        /**
         * Create an alphanumeric strings from a secure generator.
         */
        public RandomString(int length) {
            this(length, new SecureRandom());
        }

        /**
         * With no argument, the string length defaults to 21 characters, using a secure generator.
         */
        public RandomString() {
            this(21);
        }

        /**
         * Each call overwrites the same buffer. The String constructor copies the array, so
         * strings returned earlier are not changed by later calls.
         */
        public String generate() {
            for (int idx = 0; idx < buffer.length; ++idx)
                buffer[idx] = symbols[random.nextInt(symbols.length)];
            return new String(buffer);
        }
    }

}
