/*
 * Builds a javascript: URL that rewrites the page's viewport meta tag to a fixed width, with zoom
 * locked at scale 1.0.
 */
package com.evlerio.imadsdk.engage.view.message;

import java.util.Locale;

public class ViewportMessage extends ScriptMessage{

    private int viewportWidth;
    private int viewportHeight;

    public ViewportMessage(boolean topLevel, int viewportWidth, int viewportHeight) {
        super(topLevel);
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public String buildScript() {
        // Only viewportWidth enters the script: 360 gives 'width=360, initial-scale=1.0, ...'.
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "javascript:" +
                "document.querySelector('meta[name=viewport]')" +
                ".setAttribute('content', " +
                "'width=%d, initial-scale=1.0, maximum-scale=1.0, user-scalable=0')", viewportWidth);
    }

}
