/*
 * Saves three lifting stats for a random user: bench at 100 ten days back, bench at 110 five days
 * back, and squat at 150 five days back. The test then checks latest-per-lift, history, lookup by
 * type and day, update and delete. Measurement dates are cut to the start of the day, so the
 * per-day lookup at 417 can match the same daysAgo(5) value.
 */
package com.ralberex.persistence.dao.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.entity.stat.LiftingStatType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.user.ProfileLiftingStat;
import com.ralberex.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfileLiftingStatsDAOTest extends ContextTest {

    @Autowired
    IProfileLiftingStatsDAO liftingStatsDAO;

    /**
     * days × 86400000L is computed in long; for example 10 days is 864,000,000 ms before now, then
     * truncated to that day's start.
     */
    static Date daysAgo(int days) {
        return DateUtils.toStartOfDay(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    ProfileLiftingStat save(long userId, String name, float value, int daysAgo) {
        ProfileLiftingStat stat = new ProfileLiftingStat();
        stat.setUserId(userId);
        stat.setName(name);
        stat.setValue(value);
        stat.setMeasurementDate(daysAgo(daysAgo));
        // Timeline is in epoch seconds, shifted by the same number of days; for example 5 days
        // back gives now/1000 − 432,000.
        stat.setTimeline(System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        return liftingStatsDAO.save(stat);
    }

    @Test
    public void liftsComeBackAsLatestAndHistoryAndChangeWithUpdateAndDelete() {
        long userId = ThreadLocalRandom.current().nextLong(1L << 40);
        ProfileLiftingStat first = save(userId, "bench", 100f, 10);
        ProfileLiftingStat second = save(userId, "bench", 110f, 5);
        save(userId, "squat", 150f, 5);

        List<ProfileLiftingStat> latest = liftingStatsDAO.getLatestByUser(userId);
        assertEquals(2, latest.size());
        // The order of the two rows is not asserted, so their sum is compared: the newest bench
        // 110 plus squat 150 gives 260, and the older bench 100 must be absent.
        assertEquals(110f + 150f, latest.get(0).getValue() + latest.get(1).getValue(), 0);
        // With argument 1 the history call is expected to return the same two rows as the latest
        // query.
        List<ProfileLiftingStat> newest = liftingStatsDAO.getHistoryByUser(userId, 1);
        assertEquals(2, newest.size());
        assertEquals(110f + 150f, newest.get(0).getValue() + newest.get(1).getValue(), 0);
        // Bench history over 30 days is expected oldest first: first (ten days back), then second
        // (five days back).
        List<ProfileLiftingStat> history = liftingStatsDAO.getLiftingStatsHistory(userId, LiftingStatType.BENCH, 30);
        assertEquals(first.getId(), history.get(0).getId());
        assertEquals(second.getId(), history.get(1).getId());

        second.setValue(115f);
        liftingStatsDAO.update(second);
        // The lookup by type and the five-days-back day start must find second carrying the
        // updated value 115.
        assertEquals(115f, liftingStatsDAO.getByLiftingStatType(userId, LiftingStatType.BENCH, daysAgo(5)).getValue(), 0);
        // delete reports success with true. Afterwards the bench at 115 and the squat remain.
        assertTrue(liftingStatsDAO.delete(first.getId()));
        assertEquals(2, liftingStatsDAO.getLiftingStatsHistory(userId, 0).size());
    }
}
