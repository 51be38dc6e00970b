/*
 * Checks FragCache's static store: an entry lives under a bucket and a key, the two-argument forms
 * act as a null bucket, and init clears every entry.
 */
package com.free.fast.secure.nova.vpn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FragCacheTest {

    @Test
    public void entriesByBucketAndKeyUntilInit() {
        // FragCache is static, so init runs first to drop entries left by anything else in the
        // same JVM.
        FragCache.init();
        FragCache.put("bucket", "key", "in bucket");
        FragCache.put("key", "no bucket");
        assertEquals("in bucket", FragCache.get("bucket", "key"));
        assertEquals("no bucket", FragCache.get(null, "key"));
        assertEquals("no bucket", FragCache.get("key"));
        assertNull(FragCache.get("other", "key"));
        // A null bucket addresses the same entry as the two-argument put, so this replaces "no
        // bucket".
        FragCache.put(null, "key", "replaced");
        assertEquals("replaced", FragCache.get("key"));
        FragCache.init();
        assertNull(FragCache.get("bucket", "key"));
        assertNull(FragCache.get("key"));
    }
}
