/*
 * Contract for fetching a URL asynchronously, returning a pending Response through a Future.
 */
package com.evlerio.imadsdk.network;

import java.util.concurrent.Future;

public interface Fetcher{
	Future<Response> request(String url);
}
