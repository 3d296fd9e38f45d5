/*
 * Tests @ReadThrough, @WriteThrough and @InvalidateCache through Caller, a Spring bean whose
 * methods increment a shared counter only when their body really runs, so an answer served from
 * the cache leaves the count unchanged. Keys are built from System.nanoTime so that entries left
 * in the cache by earlier runs are not hit. The last test calls CacheUtil.getBlocking directly
 * with a counting populator.
 */
package com.ralberex.persistence.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ralberex.api.entity.User;
import com.ralberex.cache.CacheKey.Discriminator;
import com.ralberex.common.cache.CacheUtil;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.profile.ProfileSnapshot;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

public class CacheInterceptorsTest extends ContextTest {

    /**
     * A caller's bean whose methods count how often they really run.
     */
    @Component
    public static class Caller {
        /**
         * One counter for all methods, so the expected totals in the tests add up across methods
         * in call order.
         */
        final AtomicInteger runs = new AtomicInteger();

        public int runs() {
            return runs.get();
        }

        @ReadThrough(discriminator = Discriminator.ID)
        public ProfileSnapshot snapshot(long userId) {
            runs.incrementAndGet();
            ProfileSnapshot snapshot = new ProfileSnapshot();
            snapshot.setId(userId);
            return snapshot;
        }

        /**
         * Always returns null when its body runs, so a non-null answer must come from the cache.
         */
        @ReadThrough(discriminator = Discriminator.SLUG)
        public User userBySlug(String slug) {
            runs.incrementAndGet();
            return null;
        }

        /**
         * Has no counted body; the test relies on this call filling the entry that userBySlug
         * reads by slug.
         */
        @WriteThrough
        public User save(User user) {
            return user;
        }

        /**
         * After this call, userBySlug misses and runs its body again.
         */
        @InvalidateCache
        public User delete(User user) {
            return user;
        }

        /**
         * The test expects both calls with the same id to run the body.
         */
        @ReadThrough(discriminator = Discriminator.ID)
        public String uncached(long id) {
            runs.incrementAndGet();
            return "run " + id;
        }

        /**
         * Returns a map keyed by Cache.getKey; a second call with the same id is answered from the
         * cache.
         */
        @ReadThrough(discriminator = Discriminator.ID)
        public Map<String, ProfileSnapshot> snapshots(List<Long> userIds) {
            runs.incrementAndGet();
            ProfileSnapshot snapshot = new ProfileSnapshot();
            snapshot.setId(userIds.get(0));
            return Collections.singletonMap(Cache.getKey(ProfileSnapshot.class, userIds.get(0)), snapshot);
        }

        /**
         * The test expects this method, which takes no argument, to run its body.
         */
        @ReadThrough(discriminator = Discriminator.ID)
        public String noKey() {
            runs.incrementAndGet();
            return "no key";
        }

        /**
         * Throws on every run, and the test expects the exception to reach the caller.
         */
        @ReadThrough(discriminator = Discriminator.ID)
        public ProfileSnapshot failing(long userId) {
            throw new IllegalStateException("failed on a miss");
        }

        @ReadThrough(discriminator = Discriminator.ID)
        public Map<String, ProfileSnapshot> failingSnapshots(List<Long> userIds) {
            throw new IllegalStateException("failed on a miss");
        }
    }

    @Autowired
    Caller caller;

    @Test
    public void readThroughRunsOncePerKeyAndWriteThroughAndInvalidateFillAndEvict() {
        long key = System.nanoTime();
        ProfileSnapshot first = caller.snapshot(key);
        // Same key: the second call returns the very instance cached by the first.
        assertSame(first, caller.snapshot(key));
        assertEquals(1, caller.runs());
        assertEquals(Long.valueOf(key + 1), caller.snapshot(key + 1).getId());
        assertEquals(2, caller.runs());

        User user = new User();
        user.setId(key);
        user.setSlug("slug-" + key);
        user.setName("name-" + key);
        caller.save(user);
        assertSame(user, caller.userBySlug("slug-" + key));
        // Still 2: the slug lookup was served from what save stored.
        assertEquals(2, caller.runs());
        caller.delete(user);
        assertEquals(null, caller.userBySlug("slug-" + key));
        // 3: after delete, the slug lookup runs its body and returns null.
        assertEquals(3, caller.runs());

        assertEquals("run 5", caller.uncached(5));
        assertEquals("run 5", caller.uncached(5));
        // The count went from 3 to 5, so both uncached calls ran.
        assertEquals(5, caller.runs());

        Map<String, ProfileSnapshot> snapshots = caller.snapshots(Arrays.asList(key + 2));
        String snapshotKey = Cache.getKey(ProfileSnapshot.class, key + 2);
        assertEquals(Long.valueOf(key + 2), snapshots.get(snapshotKey).getId());
        assertSame(snapshots.get(snapshotKey), caller.snapshots(Arrays.asList(key + 2)).get(snapshotKey));
        // 6: only the first snapshots call ran.
        assertEquals(6, caller.runs());

        assertEquals("no key", caller.noKey());
        assertEquals(7, caller.runs());
    }

    @Test
    public void aMethodFailingOnACacheMissThrowsToItsCaller() {
        try {
            caller.failing(System.nanoTime());
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            caller.failingSnapshots(Arrays.asList(System.nanoTime()));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cacheUtilRunsItsPopulatorOncePerKey() {
        AtomicInteger runs = new AtomicInteger();
        CacheUtil.CachePopulator<String> populator = () -> "value " + runs.incrementAndGet();
        String key = "key-" + System.nanoTime();
        assertEquals("value 1", CacheUtil.getBlocking(key, "test", 300, populator));
        assertEquals("value 1", CacheUtil.getBlocking(key, "test", 300, populator));
        // A new key runs the populator again, so the counter reaches 2.
        assertEquals("value 2", CacheUtil.getBlocking(key + "-other", "test", 300, populator));
    }
}
