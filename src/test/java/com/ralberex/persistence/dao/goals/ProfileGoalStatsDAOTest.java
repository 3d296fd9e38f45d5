/*
 * Takes one user's goal-count row through save, an update of the achieved count, and reset,
 * reading it back by user after each step.
 */
package com.ralberex.persistence.dao.goals;

import static org.junit.Assert.assertEquals;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.user.ProfileGoalStat;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfileGoalStatsDAOTest extends ContextTest {

    @Autowired
    IProfileGoalStatsDAO profileGoalStatsDAO;

    @Test
    public void goalCountsAreSavedUpdatedAndReset() {
        long userId = ThreadLocalRandom.current().nextLong(1L << 40);
        ProfileGoalStat stat = new ProfileGoalStat();
        stat.setUserId(userId);
        stat.setAchieved(1);
        stat.setTotal(3);
        profileGoalStatsDAO.saveProfileGoalStat(stat);
        assertEquals(3, (int) profileGoalStatsDAO.getByUser(userId).getTotal());

        stat.setAchieved(2);
        profileGoalStatsDAO.updateProfileGoalStat(stat);
        assertEquals(2, (int) profileGoalStatsDAO.getByUser(userId).getAchieved());

        // After the reset, achieved plus total must be zero. Both values are unboxed here, so a
        // null in either would fail with an exception rather than an assertion.
        profileGoalStatsDAO.resetProfileGoalStatForUser(userId);
        ProfileGoalStat reset = profileGoalStatsDAO.getByUser(userId);
        assertEquals(0, reset.getAchieved() + reset.getTotal());
    }
}
