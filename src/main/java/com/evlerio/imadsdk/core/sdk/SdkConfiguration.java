/*
 * Holds the click tag mode, which is fixed at construction; the constructor accepts any int
 * without checking it against the two constants.
 */
package com.evlerio.imadsdk.core.sdk;

/**
 * SDK-wide settings.
 */
public class SdkConfiguration {
    /** Click tag mode that opens clicks in the in-app browser. */
    public static final int CLICK_TAG_MODE_IN_APP = 1358;
    /** Click tag mode that opens clicks in an external browser. */
    public static final int CLICK_TAG_MODE_EXTERNAL = 1752;

    private int clickTagMode;

    public SdkConfiguration(int clickTagMode) {
        this.clickTagMode = clickTagMode;
    }

    public int getClickTagMode() {
        return clickTagMode;
    }
}
