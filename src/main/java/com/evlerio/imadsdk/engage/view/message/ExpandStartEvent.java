/*
 * Builds the javascript: URL that posts the string 'adWillStartExpand' to the page window when top
 * level, otherwise to the first iframe's window, with the ScriptMessage domain as target origin.
 */
package com.evlerio.imadsdk.engage.view.message;

public class ExpandStartEvent extends ScriptMessage {

    public ExpandStartEvent(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        if (topLevel) {
            return String.format("javascript:window.postMessage('adWillStartExpand', '%s');", domain);
        }
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adWillStartExpand', '%s');", domain);
    }

}
