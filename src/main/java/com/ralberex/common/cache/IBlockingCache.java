/*
 * A contract for a cache of values by key and area, with plain get, put and remove calls beside
 * read-through calls. In a read-through call, a miss is filled by a populator once rather than by
 * every waiting caller. The list variant batches all misses into a single fetch.
 */
package com.ralberex.common.cache;

import java.util.List;
import java.util.Map;

/**
 * A cache of values by key within an area. On a miss, getBlocking fills the entry from a populator,
 * one populator at a time per key, and keeps it for its time to live in seconds; a null from the
 * populator is returned but not stored.
 */
public interface IBlockingCache {

    <T> T get(String key, String area);

    /**
     * ttl counts seconds, as it does for getBlocking.
     */
    void put(String key, String area, Object value, int ttl);

    /**
     * Drops the entry, so the next read-through call fetches again.
     */
    void remove(String key, String area);

    <T> T getBlocking(String key, String area, int ttl, CachePopulator<T> populator);

    /**
     * With refresh, the populator runs even when the entry is present and replaces it.
     */
    <T> T getBlocking(String key, String area, int ttl, boolean refresh, CachePopulator<T> populator);

    /**
     * The values of the keys, each stored under keyPrefix + key; one populator call fetches the
     * keys that are missing.
     */
    <V> Map<String, V> getBlocking(List<String> keys, String keyPrefix, String area, int ttl, boolean refresh,
            CacheMultiPopulator<String, V> populator);

    /**
     * Because a null result is not kept, a populator that returns null runs again on every call.
     */
    interface CachePopulator<T> {
        T fetch();
    }

    interface CacheMultiPopulator<K, V> {
        /**
         * Returns the values keyed by the keys asked for. A key left out of the map is simply
         * absent from the caller's result.
         */
        Map<K, V> fetch(List<K> keys);
    }
}
