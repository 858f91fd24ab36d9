/*
 * Adds the Google Analytics tracking ID that GoogleAnalytic builds its tracker from.
 */
package cn.pritanor.android.share;

import cn.pritanor.android.common.CommonData;

public class ShareData extends CommonData {
    public static final String GA_TRACKING_ID = "UA-00000000-0";

}
