/*
 * Builds a javascript: URL that posts 'adDidExpand', using the environment domain as target
 * origin.
 */
package com.evlerio.imadsdk.engage.view.message;

public class ExpandMessage extends ScriptMessage {

    public ExpandMessage(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        // A top-level ad gets it on its own window; otherwise it goes through the first iframe.
        if (topLevel) {
            return String.format("javascript:window.postMessage('adDidExpand', '%s');", domain);
        }
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adDidExpand', '%s');", domain);
    }

}
