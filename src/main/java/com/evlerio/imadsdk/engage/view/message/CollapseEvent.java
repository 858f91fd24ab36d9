package com.evlerio.imadsdk.engage.view.message;

public class CollapseEvent extends ScriptMessage {

    public CollapseEvent(boolean topLevel) {
        super(topLevel);
    }

    @Override
    public String buildScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adDidCollapse', '%s');", domain);
    }

}
