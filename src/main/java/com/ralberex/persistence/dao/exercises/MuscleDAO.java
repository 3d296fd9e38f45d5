/*
 * Reads Muscle entities from the "workout" unit, listing all of them by name or loading one by id.
 */
package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Muscle;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * 
 * @category DAO class for Muscle Entity
 */
@Repository("muscleDAO")
public class MuscleDAO implements IMuscleDAO {

	@PersistenceContext(unitName = "workout")
	EntityManager em;

	@Override
	public List<Muscle> getAll(){
		// All muscles are returned, active or not.
		Query q = em.createQuery("SELECT m FROM Muscle m ORDER BY name");
		return q.getResultList();
	}

	@Override
	public Muscle get(long id){
		//This should all be done with the em.find(...)
		Query q = em.createQuery("SELECT m FROM Muscle m WHERE id=:id ORDER BY name");
		q.setParameter("id", id);
		// When the query finds no row, em.find is tried for the same id. It yields null if the
		// Muscle does not exist.
		List<Muscle> muscleList = q.getResultList();
		if(muscleList!=null && muscleList.size()>0){
			return muscleList.get(0);
		}
		return em.find(Muscle.class, id);
	}

}
