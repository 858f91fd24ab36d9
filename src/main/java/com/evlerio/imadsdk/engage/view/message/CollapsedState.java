/*
 * Unlike the plain string events, this message posts an object whose source field marks it as
 * coming from the SDK.
 */
package com.evlerio.imadsdk.engage.view.message;

/**
 * Posts an adDidDisappear event, the counterpart of AppearMessage, to the page window when top
 * level, otherwise to the first iframe.
 */
public class CollapsedState extends ScriptMessage {

    public CollapsedState(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        if (topLevel) {
            return String.format("javascript:window.postMessage({'source':'sdk', 'event':'adDidDisappear'}, '%s');", domain);
        }
        // postMessage delivers the message only if the iframe's origin matches domain.
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage({'source':'sdk', 'event':'adDidDisappear'}, '%s');", domain);
    }

}
