/*
 * Receives cached content, delivered as one string, through a single callback method.
 */
package com.jalvonex.http.cache.callback;

public interface CacheCallback {
    void onGetCache(String cache);
}
