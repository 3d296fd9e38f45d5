/*
 * Exercises the motivation level DAO and the motivation DAO against three levels saved for one
 * user. Timestamps are rewritten after saving so the order runs oldest, older, latest. Every
 * lookup (latest by user, count, paged history, history from a given id, time range, batch by user
 * ids) is checked against that order. Setting the middle level's status to 0 then separates the
 * active-only and unfiltered previous-level queries, and deleting the latest level shows delete
 * reporting whether a row was removed.
 */
package com.ralberex.persistence.dao.motivationlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.motivation.IMotivationDao;
import com.ralberex.persistence.entities.motivation.MotivationLevel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MotivationLevelDaoTest extends ContextTest {

    @Autowired
    IMotivationLevelDao levels;

    @Autowired
    IMotivationDao motivation;

    /**
     * Saves a level with only the user id set and returns what save gives back; the test reads
     * that object's id and timestamp.
     */
    private MotivationLevel save(long userId) {
        MotivationLevel level = new MotivationLevel();
        level.setUserId(userId);
        return levels.save(level);
    }

    /**
     * Compares two lists by size and then by entity id position by position, so both membership
     * and ordering count.
     */
    private static void assertIds(List<MotivationLevel> expected, List<MotivationLevel> found) {
        assertEquals(expected.size(), found.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getId(), found.get(i).getId());
        }
    }

    @Test
    public void levelsComeBackByIdUserAndTimeAndThePreviousOneHonoursActiveOnly() {
        // nanoTime serves as a user id that earlier runs are unlikely to have used.
        long userId = System.nanoTime();
        MotivationLevel oldest = save(userId);
        MotivationLevel older = save(userId);
        MotivationLevel latest = save(userId);
        // Timestamps are in seconds, which is why the range query below multiplies them by 1000 to
        // build Dates.
        long now = latest.getTimeStamp();
        oldest.setTimeStamp(now - 30);
        levels.update(oldest);
        older.setTimeStamp(now - 20);
        levels.update(older);

        assertEquals(latest.getId(), levels.findByUserId(userId).getId());
        assertEquals(latest.getId(), motivation.getMotivationLevel(userId).getId());
        assertEquals(older.getId(), levels.findById(older.getId()).getId());
        assertEquals(3, levels.findCountByUserId(userId));
        // Offset 0 with size 2 returns the two newest levels, newest first.
        assertIds(Arrays.asList(latest, older), levels.findPreviousMotivationLevels(userId, 0, 2));
        // Given older's id, the result starts at older itself and continues backwards in time.
        assertIds(Arrays.asList(older, oldest), levels.findPreviousMotivationLevels(userId, older.getId(), 0, 10));
        // The window from now - 25 to now + 5 takes in older (now - 20) and latest (now) but not
        // oldest (now - 30).
        assertIds(Arrays.asList(latest, older),
                levels.getHistoryByRange(userId, new Date((now - 25) * 1000), new Date((now + 5) * 1000)));
        List<Long> users = Arrays.asList(userId);
        assertIds(Arrays.asList(latest), levels.findById(users));
        assertIds(Arrays.asList(latest), motivation.findById(users));

        // Status 0 marks older as inactive. The previous level with the active-only flag skips it
        // and gives oldest, while without the flag it gives older.
        older.setStatus(0);
        levels.update(older);
        assertEquals(oldest.getId(), levels.findPreviousMotivationLevel(userId, true).getId());
        assertEquals(older.getId(), levels.findPreviousMotivationLevel(userId, false).getId());

        // The first delete returns true and the repeat returns false. findByUserId then gives
        // oldest rather than the newer older, so it too passes over the level with status 0.
        assertTrue(levels.delete(latest.getId()));
        assertFalse(levels.delete(latest.getId()));
        assertEquals(oldest.getId(), levels.findByUserId(userId).getId());
    }
}
