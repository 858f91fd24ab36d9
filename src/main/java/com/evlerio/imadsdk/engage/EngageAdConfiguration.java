/*
 * Mutable holder of the area an engage ad may occupy; the setter and getter pass the same Rect
 * instance without copying it.
 */
package com.evlerio.imadsdk.engage;

import android.graphics.Rect;

/**
 * Per-ad settings of an engage ad: the screen area, in pixels, that the ad may take; null means
 * the whole screen.
 */
public class EngageAdConfiguration {

    private Rect availableArea;

    public Rect getAvailableArea() {
        return availableArea;
    }

    public void setAvailableArea(Rect availableArea) {
        this.availableArea = availableArea;
    }
}
