/*
 * Saves a body goal group for a random user and checks it is returned for that user and type but
 * not for another type. It then saves a goal and reads it back by the string id that save returns.
 */
package com.ralberex.persistence.dao.goals;

import static org.junit.Assert.assertEquals;

import com.ralberex.api.entity.goals.GoalGroupType;
import com.ralberex.api.entity.goals.goalgroups.GoalGroup;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.goals.Goal;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class GoalDAOTest extends ContextTest {

    @Autowired
    IGoalDAO goalDAO;

    @Test
    public void goalGroupsComeBackByUserAndTypeAndGoalsById() {
        // A random id below 2^40 makes it unlikely that groups from other runs are counted for
        // this user.
        long userId = ThreadLocalRandom.current().nextLong(1L << 40);
        GoalGroup body = new GoalGroup();
        body.setUserId(userId);
        body.setType(GoalGroupType.BODY);
        goalDAO.saveGoalGroup(body);

        List<GoalGroup> groups = goalDAO.getGoalGroups(userId, GoalGroupType.BODY);
        assertEquals(1, groups.size());
        assertEquals(body.getId(), groups.get(0).getId());
        assertEquals(0, goalDAO.getGoalGroups(userId, GoalGroupType.LIFT).size());

        Goal goal = new Goal();
        goal.setType("body");
        goal.setWeightId("weight-" + userId);
        String id = goalDAO.save(goal);
        assertEquals(goal.getWeightId(), goalDAO.findById(id).getWeightId());
    }
}
