/*
 * Checks the profile goal DAO and the link from a body stat to a goal. A goal group and goals are
 * saved for a random user and read back by id, group and latest entry. Then a body stat is tied to
 * a goal through IBodyStatDAO and loaded as an ActionItemStat with the same id, to see the goal
 * come through. Last, the first goal is backdated and a newer one saved, to check the ordering of
 * getLatestGoals.
 */
package com.ralberex.persistence.dao.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.bodystats.IBodyStatDAO;
import com.ralberex.persistence.entities.actionItems.ActionItemStat;
import com.ralberex.persistence.entities.bodystats.BodyStat;
import com.ralberex.persistence.entities.user.ProfileGoal;
import com.ralberex.persistence.entities.user.ProfileGoalGroup;

import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfileGoalDAOTest extends ContextTest {

    @Autowired
    IProfileGoalDAO profileGoalDAO;

    @Autowired
    IBodyStatDAO bodyStatDAO;

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    /**
     * Saves a goal whose category and type are both the given category, starting now and due 30
     * days later. It returns whatever save returns, which the test at 337 expects to have no id
     * for category "all".
     */
    ProfileGoal goal(long userId, String category, ProfileGoalGroup group) {
        ProfileGoal goal = new ProfileGoal();
        goal.setUserId(userId);
        goal.setCategory(category);
        goal.setType(category);
        goal.setStartDate(new Date());
        // 30 × 86,400,000 = 2,592,000,000 ms, kept in long by the L suffix because it would
        // overflow int.
        goal.setGoalDate(new Date(System.currentTimeMillis() + 30 * 86400000L));
        goal.setIsVoid(0);
        goal.setGroup(group);
        return profileGoalDAO.save(goal);
    }

    @Test
    public void goalAndGroupAreStoredAndAnActionItemStatLoadsItsGoal() {
        // User id in [0, 2^40), random so the latest-entry and latest-goal queries see only this
        // run's goals.
        long userId = ThreadLocalRandom.current().nextLong(1L << 40);
        ProfileGoalGroup group = profileGoalDAO.save(new ProfileGoalGroup());
        ProfileGoal goal = goal(userId, "weight", group);
        assertNull(goal(userId, "all", group).getId());

        ProfileGoal read = profileGoalDAO.findById(goal.getId());
        // The type was set to "weight" but reads back as "body", so the stored type is derived
        // rather than taken from setType.
        assertEquals("body", read.getType());
        assertEquals(group.getId(), read.getGroup().getId());
        assertEquals(group.getId(), profileGoalDAO.findGoalGroup(group.getId()).getId());
        // Two goals were saved into the group but only one counts, because the "all" goal was not
        // stored.
        assertEquals(1, profileGoalDAO.getGoalsByGroupId(group.getId()).size());
        assertEquals(goal.getId(), profileGoalDAO.getLatestEntryForType(userId, "weight").getId());

        BodyStat stat = new BodyStat();
        stat.setUserId(userId);
        stat.setName("weight");
        stat.setMeasurementDate(new Date());
        stat.setTimeline(System.currentTimeMillis() / 1000);
        // The stat is saved first, since its returned id is needed to set its goal id.
        bodyStatDAO.setGoalIdForStat(goal.getId(), bodyStatDAO.save(stat).getId());
        // Loading an ActionItemStat with the body stat's id must reach the goal set just before.
        ActionItemStat item = entityManager.find(ActionItemStat.class, stat.getId());
        assertEquals(goal.getId(), item.getProfileGoal().getId());

        // Moving the first goal's start 40 days back makes the goal saved next the newest, so
        // getLatestGoals must list it first.
        goal.setStartDate(new Date(System.currentTimeMillis() - 40 * 86400000L));
        profileGoalDAO.update(goal);
        ProfileGoal current = goal(userId, "weight", group);
        assertEquals(current.getId(), profileGoalDAO.getLatestGoals(userId).get(0).getId());
    }
}
