/*
 * Builds a javascript: URL that posts 'y:' plus the scroll offset to the first iframe; scrollY 150
 * gives 'y:150'.
 */
package com.evlerio.imadsdk.engage.view.message;

public class ScrollMessage extends ScriptMessage{

    private int scrollY;

    public ScrollMessage(boolean topLevel, int scrollY) {
        super(topLevel);
        this.scrollY = scrollY;
    }

    @Override
    public String buildScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('y:%d', '%s');", (int)scrollY, domain);
    }

}
