package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served by
 * any registry). It caches nothing: {@link #getProxyUrl(String)} hands back the URL unchanged, so
 * the player streams it directly.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
