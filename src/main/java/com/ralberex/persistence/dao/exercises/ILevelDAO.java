package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Level;

import java.util.List;

/**
 * @category DAO bridge for Level entity
 */
public interface ILevelDAO {
	/**
	 * get takes a boxed Long, unlike the other DAOs' primitive ids.
	 */
	public List<Level> getAll();
	public Level get(Long id);
}
