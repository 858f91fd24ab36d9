package com.evlerio.imadsdk.engage.view.message;

public class ExpandMessage extends ScriptMessage {

    public ExpandMessage(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        // Goes to the first iframe whatever topLevel is; only the target domain changes.
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adDidExpand', '%s');", domain);
    }

}
