package com.ixviza.sdk.listener;

/**
 * Answer of a request to the SDK's server: the response body, or the reason it failed.
 */
public interface HwHttpListener {
    void succeed(String response);

    void fail(String message);
}
