/*
 * Single-method interface whose getUrls returns an array of URL strings.
 */
package com.evlerio.imadsdk.tracking;

public interface UrlProvider {
    String[] getUrls();
}
