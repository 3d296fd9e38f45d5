/*
 * JPA lookup entity for the workout catalog's SupplementType table, pairing an int id with a name.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The kind of a supplement taken around a workout.
 */
@Entity
@Table(name = "SupplementType", catalog = "workout")
public class SupplementType implements Serializable, IMappedPersistenceEntity {

	/**
	 * An int and not generated, so the id must be assigned before the row is persisted.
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
