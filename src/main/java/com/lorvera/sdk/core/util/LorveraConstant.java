/*
 * Groups the enums the SDK uses to track a controller's state, where an ad is placed, what kind of
 * creative it has, and how a URL from an ad page is handled.
 */
package com.lorvera.sdk.core.util;

/**
 * The states and kinds the SDK's controllers and web views work with.
 */
public class LorveraConstant {

    /**
     * Where a controller is: loading an ad, holding a loaded one, showing it, or hidden (closed,
     * failed or without an ad).
     */
    public enum LorveraBannerStatus {
        LORVERA_STATUS_LOADING,
        LORVERA_STATUS_LOADED,
        LORVERA_STATUS_SHOWING,
        LORVERA_STATUS_HIDDEN,
    }

    /**
     * Whether the ad shows inline as a banner or in its own popup screen.
     */
    public enum LorveraBannerType {
        LORVERA_BANNER_TYPE_BANNER,
        LORVERA_BANNER_TYPE_POPUP,
    }

    /**
     * The kind of creative a loaded ad has: a video, an MRAID page, or a plain HTML or image banner.
     */
    public enum LorveraBannerCampaignType {
        LORVERA_CAMPAIGN_TYPE_NORMAL,
        LORVERA_CAMPAIGN_TYPE_MRAID,
        LORVERA_CAMPAIGN_TYPE_VIDEO,
    }

    /**
     * What a URL requested by an ad page asks for.
     */
    public enum LorveraWebRequestActionType {
        /**
         * Produced for the mraid: scheme; the LORVERA_ACTION value below is produced for lorvera:.
         */
        LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION,
        LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION,
        LORVERA_WEB_REQUEST_ACTION_TYPE_YOUTUBE_LINK,
        LORVERA_WEB_REQUEST_ACTION_TYPE_NORMAL_HTTP_LINK,
        LORVERA_WEB_REQUEST_ACTION_TYPE_INTERNAL_LINK,
        LORVERA_WEB_REQUEST_ACTION_TYPE_SMS_LINK,
        LORVERA_WEB_REQUEST_ACTION_TYPE_TELL_LINK,
        /**
         * LorveraClickHandler returns this for a null URL or for a URL without a scheme.
         */
        LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR,
    }
}
