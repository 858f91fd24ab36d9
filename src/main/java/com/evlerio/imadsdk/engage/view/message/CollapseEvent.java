/*
 * Builds the javascript: URL that posts the string 'adDidCollapse' to the page window when top
 * level, otherwise to the first iframe, with the ScriptMessage domain as target origin.
 */
package com.evlerio.imadsdk.engage.view.message;

public class CollapseEvent extends ScriptMessage {

    public CollapseEvent(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        if (topLevel) {
            return String.format("javascript:window.postMessage('adDidCollapse', '%s');", domain);
        }
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adDidCollapse', '%s');", domain);
    }

}
