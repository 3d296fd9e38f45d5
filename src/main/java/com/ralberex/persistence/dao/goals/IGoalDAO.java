/*
 * Contract for goal storage: saving a goal group, listing a user's goal groups of one type, and
 * the deprecated save and id lookup of single goals.
 */
package com.ralberex.persistence.dao.goals;

import com.ralberex.api.entity.goals.GoalGroupType;
import com.ralberex.api.entity.goals.goalgroups.GoalGroup;
import com.ralberex.persistence.entities.goals.Goal;

import java.util.List;

public interface IGoalDAO {

    GoalGroup saveGoalGroup(GoalGroup goalGroup);

    List<GoalGroup> getGoalGroups(Long userId, GoalGroupType type);

    @Deprecated
    String save(Goal goal);

    @Deprecated
    Goal findById(String goalId);
}
