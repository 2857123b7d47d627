/*
 * Two string labels telling whether cached data came from memory or disk.
 */
package com.jalvonex.http.cache;

public class CacheType {
    public static final String MEMORY_CACHE = "from memory cache";
    public static final String DISK_CACHE =   "from disk cache";

}
