/*
 * Sends Google Analytics screen views and events whose names carry an app tag and padded version
 * as a prefix. The constructor stores the shared GoogleAnalytics object in a static field. The
 * tracker and the prefix are built lazily on first use and then shared by every instance. A
 * GoogleAnalytic must therefore be constructed before getDefaultTracker first runs.
 */
package cn.pritanor.android.tracking;

import android.content.Context;

import cn.pritanor.android.share.ShareData;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalytic {
    private static final String sAppName = "HKToolbar_";
    private static String sPrefix;
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    private Context mContext;

    public GoogleAnalytic(Context context) {
        mContext = context;
        sAnalytics = GoogleAnalytics.getInstance(context);
    }

    public synchronized Tracker getDefaultTracker() {
        // Created once from the tracking ID, with advertising-ID collection switched on.
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(ShareData.GA_TRACKING_ID);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    private String getPrefix() {
        if (sPrefix == null) {
            String version;
            try {
                // "2.6.9" loses its dots to become "269", is right-padded to four characters, and
                // the pad is turned to zeros. This gives "2690" and the prefix "HKToolbar_2690_".
                version = "2.6.9".replace(".", "");
                version = String.format("%-4s", version).replace(" ", "0");
            } catch (Exception e) {
                e.printStackTrace();
                version = "2.6.9";
            }

            sPrefix = sAppName + version + "_";
        }
        return sPrefix;
    }

    /**
     * Returns false instead of throwing when any exception occurs while setting the screen or
     * sending the hit.
     */
    public boolean pageView(final String screenName) {
        try {
            String newScreenName = getPrefix() + screenName;
            getDefaultTracker().setScreenName(newScreenName);
            getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 分类（事件）、行为（事件）、标签（事件）
    public boolean sendEvent(final String category, final String action, final String label) {
        try {
            // All three fields get the prefix, so category "Play" is sent as
            // "HKToolbar_2690_Play".
            String newCategory = getPrefix() + category;
            String newAction = getPrefix() + action;
            String newLabel = getPrefix() + label;
            getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(newCategory).setAction(newAction).setLabel(newLabel).build());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
