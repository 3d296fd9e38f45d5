/*
 * Reads Equipment entities from the "workout" persistence unit through an injected EntityManager,
 * either all of them sorted by name or a single one by primary key.
 */
package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Equipment;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("equipmentDAO")
public class EquipmentDAO implements IEquipmentDAO {

	@PersistenceContext(unitName = "workout")
	EntityManager em;

	@Override
	public List<Equipment> getAll(){
		// Every Equipment row is returned, active or not, in ascending name order.
		Query q = em.createQuery("SELECT e FROM Equipment e ORDER BY name");
		return q.getResultList();
	}

	/**
	 * Returns the Equipment with the id, or null when there is none.
	 */
	@Override
	public Equipment get(long id){
		return em.find(Equipment.class, id);
	}
}
