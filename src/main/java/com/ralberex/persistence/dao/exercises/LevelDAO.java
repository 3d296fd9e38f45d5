/*
 * Reads Level entities from the "workout" unit, either all of them or one by id.
 */
package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Level;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("levelDAO")
public class LevelDAO implements ILevelDAO{

	@PersistenceContext(unitName = "workout")
	EntityManager em;

	@Override
	public List<Level> getAll(){
		// Levels are returned in id order, not by name.
		Query q = em.createQuery("SELECT l FROM Level l ORDER BY id");
		return q.getResultList();
	}

	@Override
	public Level get(Long id){
		// Returns null when no Level has the id.
		return em.find(Level.class, id);
	}

}
