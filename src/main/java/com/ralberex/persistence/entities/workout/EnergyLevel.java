/*
 * JPA lookup entity for the workout catalog's EnergyLevel table, pairing an int id with a name.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * How energetic a user felt during a workout.
 */
@Entity
@Table(name = "EnergyLevel", catalog = "workout")
public class EnergyLevel implements Serializable, IMappedPersistenceEntity {

	/**
	 * An int, unlike the long ids of the other lookups, and never generated, so it is set by hand.
	 */
	@Id
	@Column
	private int id;

	@Column
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
