/*
 * Saves three stats for one random user: weight 10 days ago, and weight and body fat 5 days ago.
 * It then checks each read path of the stat DAO, followed by an update, goal linking and a delete.
 * Measurement dates are cut to the start of the day, so date filters are given the same day-start
 * values from daysAgo.
 */
package com.ralberex.persistence.dao.bodystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.entity.stat.BodyStatType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.bodystats.BodyStat;
import com.ralberex.utils.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class BodyStatDAOTest extends ContextTest {

    @Autowired
    IBodyStatDAO bodyStatDAO;

    static Date daysAgo(int days) {
        // 86400000L makes the product a long, so large day counts cannot overflow int; for
        // example, days = 5 gives midnight five days ago.
        return DateUtils.toStartOfDay(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    BodyStat save(long userId, String name, float value, int daysAgo) {
        BodyStat stat = new BodyStat();
        stat.setUserId(userId);
        stat.setName(name);
        stat.setValue(value);
        stat.setMeasurementDate(daysAgo(daysAgo));
        // The timeline is the same moment in epoch seconds, not cut to the start of the day.
        stat.setTimeline(System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        return bodyStatDAO.save(stat);
    }

    static float value(BodyStat stat) {
        return stat.getValue();
    }

    @Test
    public void statsComeBackByUserTypeDateAndRangeAndChangeWithUpdatesAndGoals() throws Exception {
        long userId = ThreadLocalRandom.current().nextLong(1L << 40);
        BodyStat first = save(userId, "weight", 80f, 10);
        BodyStat second = save(userId, "weight", 78f, 5);
        save(userId, "bodyfat", 15f, 5);

        assertEquals(2, bodyStatDAO.getByUserId(userId).size());
        // The first weight returned is the newest, 78 from 5 days ago.
        assertEquals(78f, value(bodyStatDAO.getByUserIdAndType(userId, BodyStatType.WEIGHT).get(0)), 0);
        assertEquals(1, bodyStatDAO.getBy(userId, BodyStatType.WEIGHT, daysAgo(5)).size());
        // Only a weight strictly before day 5 qualifies, which is the 80 from 10 days ago.
        List<BodyStat> before = bodyStatDAO.getPreviousToDate(userId, BodyStatType.WEIGHT, daysAgo(5));
        assertEquals(Arrays.asList(first.getId()), Arrays.asList(before.get(0).getId()));
        assertEquals(2, bodyStatDAO.getLatestStats(userId).size());
        List<BodyStat> latest = bodyStatDAO.getLatestBodyStatsByUser(userId);
        assertEquals(2, latest.size());
        // One latest row per type, 78 for weight and 15 for body fat; summing them makes the check
        // independent of order.
        assertEquals(78f + 15f, value(latest.get(0)) + value(latest.get(1)), 0);
        List<BodyStat> history = bodyStatDAO.getBodyStatsHistory(userId, BodyStatType.WEIGHT, 30);
        // History is expected oldest first: 80 and then 78.
        assertEquals(80f, value(history.get(0)), 0);
        assertEquals(78f, value(history.get(1)), 0);
        // Both bounds are inclusive, so the weights on day 10 and day 5 are both returned.
        assertEquals(2, bodyStatDAO.getBodyStatsRangeHistory(userId, BodyStatType.WEIGHT, daysAgo(10), daysAgo(5)).size());
        // A null type returns every stat of the user, both weights and the body fat.
        assertEquals(3, bodyStatDAO.getHistoryByUser(userId, null).size());

        second.setValue(77f);
        bodyStatDAO.update(second);
        assertEquals(77f, value(bodyStatDAO.getLatestEntry(userId, BodyStatType.WEIGHT, null)), 0);

        long goalId = ThreadLocalRandom.current().nextLong(1L << 40);
        assertTrue(bodyStatDAO.setGoalIdForStat(goalId, second.getId()));
        assertEquals(goalId, (long) bodyStatDAO.getById(second.getId()).getProfileGoalId());
        // Clearing the goal is expected to leave 0 rather than null on the stat.
        assertTrue(bodyStatDAO.removeGoalIdForUser(goalId, userId));
        assertEquals(0L, (long) bodyStatDAO.getById(second.getId()).getProfileGoalId());

        List<Long> users = Arrays.asList(userId);
        assertEquals(2L, (long) bodyStatDAO.getEntryCount(userId, BodyStatType.WEIGHT));
        assertEquals(2, bodyStatDAO.getOverviewBodyStats(users).size());
        assertEquals(2, bodyStatDAO.getLatestStats(users).get(userId).size());
        assertTrue(bodyStatDAO.delete(first.getId()));
        assertNull(bodyStatDAO.getById(first.getId()));
        // After the older weight is deleted, one weight entry remains.
        assertEquals(1L, (long) bodyStatDAO.getEntryCount(userId, BodyStatType.WEIGHT));
    }
}
