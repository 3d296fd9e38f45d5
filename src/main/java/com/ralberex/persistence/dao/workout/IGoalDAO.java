/*
 * Contract for listing all Goal records and loading one by id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.Goal;

import java.util.List;

public interface IGoalDAO {

    public List<Goal> getAll();

    public Goal get(long id);
}
