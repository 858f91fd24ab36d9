/*
 * Builds one javascript: URL that resizes the page's first iframe and first div in pixels, then
 * posts the available width and height to that iframe as two separate messages.
 */
package com.evlerio.imadsdk.engage.view.message;

import java.util.Locale;

public class LayoutMessage extends ScriptMessage{

    private int iframeWidth;
    private int iframeHeight;
    private int divWidth;
    private int divHeight;
    private int availableWidth;
    private int availableHeight;

    public LayoutMessage(boolean topLevel, int iframeWidth, int iframeHeight, int divWidth, int divHeight, int availableWidth, int availableHeight) {
        super(topLevel);
        this.iframeWidth = iframeWidth;
        this.iframeHeight = iframeHeight;
        this.divWidth = divWidth;
        this.divHeight = divHeight;
        this.availableWidth = availableWidth;
        this.availableHeight = availableHeight;
    }

    @Override
    public String buildScript() {
        String script = "javascript:";
        // Locale.US keeps the numbers in ASCII digits. iframeWidth 320 and availableHeight 480
        // yield "width='320px'" and the message 'availableHeight:480'. The div block runs only
        // when the page has a div, and it also switches that div to static positioning.
        script += String.format(Locale.US, "var K_INNITY_AD_SERVER_DOMAIN = '%s';\n" +
                "var iframes = document.getElementsByTagName('iframe');\n" +
                "iframes[0].style.width='%dpx';\n" +
                "iframes[0].style.height='%dpx';\n" +
                "var divs = document.getElementsByTagName('div');\n" +
                "if (divs.length) {\n" +
                "divs[0].style.width='%dpx';\n" +
                "divs[0].style.height='%dpx';\n" +
                "divs[0].style.position='static';\n" +
                "}\n" +
                "iframes[0].contentWindow.postMessage('availableWidth:%d', K_INNITY_AD_SERVER_DOMAIN);\n" +
                "iframes[0].contentWindow.postMessage('availableHeight:%d', K_INNITY_AD_SERVER_DOMAIN);\n", domain, iframeWidth, iframeHeight, divWidth, divHeight, availableWidth, availableHeight);
        return script;
    }

}
