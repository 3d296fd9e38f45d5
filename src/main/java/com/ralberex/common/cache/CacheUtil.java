/*
 * Gives static callers one cache shared across the process; every call goes to the same in-memory
 * instance.
 */
package com.ralberex.common.cache;

/**
 * Static front of one in-memory blocking cache, for code that is not wired by Spring.
 */
public class CacheUtil {

    /**
     * Created when the class loads and shared by all callers, so its entries are seen by every
     * caller in this JVM.
     */
    private static final IBlockingCache CACHE = new InMemoryBlockingCache();

    /**
     * The cached value of key in area, filled from the populator on a miss and kept for ttl
     * seconds.
     */
    public static <T> T getBlocking(String key, String area, int ttl, CachePopulator<T> populator) {
        return CACHE.getBlocking(key, area, ttl, populator);
    }

    /**
     * Lets callers name the populator through this class. It adds nothing to the parent interface,
     * so any fitting lambda works.
     */
    public interface CachePopulator<T> extends IBlockingCache.CachePopulator<T> {
    }
}
