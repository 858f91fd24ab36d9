/*
 * The result of one fetch, set in a single constructor call; isSuccess is its only accessor.
 */
package com.evlerio.imadsdk.network;

/**
 * Result of a fetch: the URL, a success flag, caller parameters and the raw body bytes.
 */
public class Response{
    private String url;
    private boolean success;
    private Object body;
    private byte[] data;

    /**
     * The params object is kept as the body field.
     */
    public Response(String url, boolean success, Object params, byte[] result) {
        this.url = url;
        this.success = success;
        this.body = params;
        // The byte array is stored as given, without a copy.
        this.data = result;
    }

    public boolean isSuccess(){
    	return success;
    }
}
