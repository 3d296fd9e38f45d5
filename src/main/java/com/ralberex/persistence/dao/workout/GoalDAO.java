/*
 * Reads Goal rows: getAll lists them in ascending sortOrder, and get uses em.find, which returns
 * null for an unknown id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.Goal;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("goalDAO")
public class GoalDAO implements IGoalDAO {

    @PersistenceContext(unitName = "workout")
    EntityManager em;

    @Override
    public List<Goal> getAll() {
        Query q = em.createQuery("SELECT g FROM Goal g ORDER BY sortOrder ASC");
        return q.getResultList();
    }

    @Override
    public Goal get(long id) {
        return em.find(Goal.class, id);
    }
}
