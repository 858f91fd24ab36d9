/*
 * Builds a javascript: URL that posts 'adDidEndPreview' to the page's first iframe; topLevel only
 * changes the target origin.
 */
package com.evlerio.imadsdk.engage.view.message;

public class EndPreviewMessage extends ScriptMessage{

    public EndPreviewMessage(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adDidEndPreview', '%s');", domain);
    }

}
