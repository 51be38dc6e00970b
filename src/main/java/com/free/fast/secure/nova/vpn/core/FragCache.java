/*
 * A process-wide string cache keyed by an optional bucket and a key, with access guarded by the
 * class lock. init must run before any get or put, and calling it again discards every entry.
 */
package com.free.fast.secure.nova.vpn.core;

import java.util.HashMap;

public class FragCache {
    private static HashMap<String, String> mCache;

    public static synchronized void init() {
        mCache = new HashMap<>();
    }

    /**
     * Joins the two hash codes with a dot, e.g. null bucket and key "a" give ".97"; strings with
     * equal hash codes share a slot.
     */
    private static String hashCode(String bucket, String key) {
        StringBuilder buf = new StringBuilder();
        if (bucket != null)
            buf.append(bucket.hashCode());
        buf.append(".");
        if (key != null)
            buf.append(key.hashCode());
        return buf.toString();
    }

    public static synchronized String get(String bucket, String key) {
        return mCache.get(hashCode(bucket, key));
    }

    public static String get(String key) {
        return get(null, key);
    }

    public static synchronized void put(String bucket, String key, String value) {
        mCache.put(hashCode(bucket, key), value);
    }

    public static void put(String key, String value) {
        put(null, key, value);
    }
}
