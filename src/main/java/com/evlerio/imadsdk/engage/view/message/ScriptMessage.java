/*
 * Base of the script messages: each subclass returns a javascript: URL from buildScript, and the
 * constructor fixes the target-origin domain from EnvironmentUrls by topLevel.
 */
package com.evlerio.imadsdk.engage.view.message;

import com.evlerio.imadsdk.engage.config.EnvironmentUrls;

public abstract class ScriptMessage {

    /**
     * Used as the postMessage target origin by every subclass.
     */
    protected String domain;
    protected boolean topLevel;

    public ScriptMessage(boolean topLevel) {
        this.domain = EnvironmentUrls.getDomain(topLevel);
        this.topLevel = topLevel;
    }

    public abstract String buildScript();
}
