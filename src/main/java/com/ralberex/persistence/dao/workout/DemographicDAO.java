/*
 * Reads Demographic rows from the "workout" persistence unit: getAll returns them in ascending
 * sortOrder, and get looks one up by primary key.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.Demographic;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("demographicDAO")
public class DemographicDAO implements IDemographicDAO {

    @PersistenceContext(unitName = "workout")
    EntityManager em;

    @Override
    public List<Demographic> getAll() {
        Query q = em.createQuery("SELECT td FROM Demographic td ORDER BY sortOrder ASC");
        return q.getResultList();
    }

    @Override
    public Demographic get(long id) {
        // em.find returns null when no row has this id.
        return em.find(Demographic.class, id);
    }
}
