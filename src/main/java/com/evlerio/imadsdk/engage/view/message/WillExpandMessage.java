/*
 * Builds a javascript: URL that posts 'adWillExpand:' plus the expand height to the first iframe;
 * 250 gives 'adWillExpand:250'.
 */
package com.evlerio.imadsdk.engage.view.message;

public class WillExpandMessage extends ScriptMessage{

    private int expandHeight;

    public WillExpandMessage(boolean topLevel, int expandHeight) {
        super(topLevel);
        this.expandHeight = expandHeight;
    }

    @Override
    public String buildScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adWillExpand:%d', '%s');", expandHeight, domain);
    }

}
