/*
 * JPA lookup entity for the workout catalog's StatType table, pairing a fixed id with a name.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A kind of stat, such as body weight or total volume.
 */
@Entity
@Table(name = "StatType", catalog = "workout")
public class StatType implements Serializable, IMappedPersistenceEntity {

	/**
	 * Set by hand; CurrentStat, TemplateStat and WorkoutStat hold this value in their type field.
	 */
	@Id
	@Column
	private long id;

	@Column
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
