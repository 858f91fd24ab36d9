/*
 * Builds a javascript: URL that posts an adDidAppear event object with source 'sdk', using the
 * environment domain as target origin.
 */
package com.evlerio.imadsdk.engage.view.message;

public class AppearMessage extends ScriptMessage{

    public AppearMessage(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        // A top-level ad gets the message on its own window; otherwise it goes to the first
        // iframe's window.
        if (topLevel) {
            return String.format("javascript:window.postMessage({'source':'sdk', 'event':'adDidAppear'}, '%s');", domain);
        }
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage({'source':'sdk', 'event':'adDidAppear'}, '%s');", domain);
    }


}
