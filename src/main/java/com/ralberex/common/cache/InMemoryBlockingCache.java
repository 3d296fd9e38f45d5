/*
 * Keeps entries in a concurrent map keyed by the pair of area and key, each with an absolute
 * expiry time in milliseconds. A read drops an expired entry when it meets one, so nothing is
 * swept in the background. getBlocking makes populators for the same pair take turns through a
 * lock object from a second map, while plain get, put and remove take no lock. The list form
 * checks each prefixed key, then fetches all the misses in one populator call without locking.
 */
package com.ralberex.common.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plain in-memory IBlockingCache: entries live in this JVM until their time to live ends.
 */
public class InMemoryBlockingCache implements IBlockingCache {

    /**
     * An immutable value plus the wall-clock millisecond from which it counts as gone.
     */
    private static class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Keyed by Arrays.asList(area, key), whose equals and hashCode go by content. A fresh list for
     * the same pair therefore finds the entry, while area "a" with key "bc" and area "ab" with key
     * "c" stay distinct.
     */
    private final Map<List<String>, Entry> entries = new ConcurrentHashMap<>();
    /**
     * One monitor per area and key pair, created on first use and kept after the entry itself
     * expires or is removed.
     */
    private final Map<List<String>, Object> locks = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, String area) {
        List<String> id = Arrays.asList(area, key);
        Entry entry = entries.get(id);
        if (entry == null) {
            return null;
        }
        // An entry counts as gone from exactly expiresAt. remove(id, entry) deletes only this same
        // entry, so a fresh value that another thread put in the meantime survives.
        if (entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(id, entry);
            return null;
        }
        return (T) entry.value;
    }

    @Override
    public void put(String key, String area, Object value, int ttl) {
        put(Arrays.asList(area, key), ttl, value);
    }

    @Override
    public void remove(String key, String area) {
        entries.remove(Arrays.asList(area, key));
    }

    @Override
    public <T> T getBlocking(String key, String area, int ttl, CachePopulator<T> populator) {
        return getBlocking(key, area, ttl, false, populator);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBlocking(String key, String area, int ttl, boolean refresh, CachePopulator<T> populator) {
        List<String> id = Arrays.asList(area, key);
        // computeIfAbsent gives every thread the same monitor for this pair. A second caller
        // therefore waits, then finds the value the first one stored instead of fetching again.
        synchronized (locks.computeIfAbsent(id, k -> new Object())) {
            // A null here covers both a miss and an expiry. An entry stored with ttl 60 at time 0
            // is fetched again from 60000 ms on.
            Object value = refresh ? null : get(key, area);
            if (value == null) {
                // The lock is held through the fetch, so a slow populator delays other callers of
                // the same pair but not callers of other pairs.
                value = populator.fetch();
                put(id, ttl, value);
            }
            return (T) value;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getBlocking(List<String> keys, String keyPrefix, String area, int ttl, boolean refresh,
            CacheMultiPopulator<String, V> populator) {
        // The LinkedHashMap keeps the hits in the order of keys, followed by the fetched values in
        // the populator's order.
        Map<String, V> values = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String key : keys) {
            // Lookups use the prefixed key, but the result is keyed by the bare key. With prefix
            // "u:", key "7" is stored as "u:7" and returned as "7".
            Object value = refresh ? null : get(keyPrefix + key, area);
            if (value == null) {
                missing.add(key);
            } else {
                values.put(key, (V) value);
            }
        }
        // No lock is taken here, so two callers missing the same key may both fetch it, and the
        // later put wins.
        if (!missing.isEmpty()) {
            // Only keys the populator returns are stored and returned, so a key it leaves out is
            // absent from the result. A null value is returned but not stored.
            for (Map.Entry<String, V> fetched : populator.fetch(missing).entrySet()) {
                put(Arrays.asList(area, keyPrefix + fetched.getKey()), ttl, fetched.getValue());
                values.put(fetched.getKey(), fetched.getValue());
            }
        }
        return values;
    }

    private void put(List<String> id, int ttl, Object value) {
        if (value != null) {
            // ttl seconds become milliseconds through 1000L, so the product is computed as a long.
            // A ttl of 0 makes an entry that get already treats as expired.
            entries.put(id, new Entry(value, System.currentTimeMillis() + ttl * 1000L));
        }
    }
}
