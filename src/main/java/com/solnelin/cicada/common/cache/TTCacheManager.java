package com.solnelin.cicada.common.cache;

/**
 * Hands out the one TTGlobalCache of the process. Receivers and services may ask before any
 * activity exists.
 */
public class TTCacheManager {
    private static TTGlobalCache globalCache;

    public static synchronized TTGlobalCache getGlobalCache() {
        if (globalCache == null) {
            globalCache = new TTGlobalCache();
        }
        return globalCache;
    }
}
