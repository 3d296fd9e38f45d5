/*
 * Contract for listing all Equipment and fetching one by id.
 */
package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Equipment;

import java.util.List;

public interface IEquipmentDAO {
	public List<Equipment> getAll();
	public Equipment get(long id);
}
