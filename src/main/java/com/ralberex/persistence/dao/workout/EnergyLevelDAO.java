/*
 * Reads EnergyLevel rows from the "workout" persistence unit: either all of them, with no ORDER
 * BY, or a single level by its id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.EnergyLevel;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("energyLevelDAO")
public class EnergyLevelDAO implements IEnergyLevelDAO {

    @PersistenceContext(unitName = "workout")
    EntityManager em;

    @Override
    public List<EnergyLevel> getEnergyLevels() {
        Query q = em.createQuery("SELECT l FROM EnergyLevel l");
        return (q.getResultList());
    }

    @Override
    public EnergyLevel getEnergyLevel(int id) {
        Query q = em.createQuery("SELECT l FROM EnergyLevel l WHERE id = :id");
        q.setParameter("id", id);
        // getResultList rather than getSingleResult lets an unknown id return null instead of
        // throwing; if several rows matched, the first would be returned.
        List<EnergyLevel> energyLevels = q.getResultList();
        if (energyLevels.size() > 0) {
            return energyLevels.get(0);
        } else {
            return null;
        }
    }
}
