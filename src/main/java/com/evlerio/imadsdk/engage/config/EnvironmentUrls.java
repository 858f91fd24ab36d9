/*
 * Picks the target origin that the scripted postMessage calls name. The choice depends only on the
 * topLevel flag, and both origins are compile-time constants.
 */
package com.evlerio.imadsdk.engage.config;

/**
 * Origins the SDK posts its messages to: the container page when the ad is loaded from its URL
 * (top level), otherwise the ad server that serves the creative iframe.
 */
public class EnvironmentUrls {

    private static final String CONTAINER_DOMAIN = "http://i.demo.example";
    private static final String AD_SERVER_DOMAIN = "https://as.adserver.example";

    public static String getDomain(boolean topLevel) {
        return topLevel ? CONTAINER_DOMAIN : AD_SERVER_DOMAIN;
    }
}
