package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Muscle;

import java.util.List;

/**
 * @category DAO bridge for Muscle entity
 */
public interface IMuscleDAO {
	/**
	 * Read-only Muscle lookups. MuscleDAO.getAll also returns inactive muscles.
	 */
	public List<Muscle> getAll();
	public Muscle get(long id);
}
