/*
 * JPA lookup entity for the workout catalog's Goal table: a fixed id, a name and a sort position.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A goal a workout serves, listed in sortOrder.
 */
@Entity
@Table(name = "Goal", catalog = "workout")
public class Goal implements Serializable, IMappedPersistenceEntity {

	/**
	 * Assigned by hand; nothing generates it, so a new instance holds 0.
	 */
	@Id
	@Column
	private long id;

	@Column
	private String name;

	/**
	 * Primitive int, so a new Goal starts at position 0 until set.
	 */
	@Column
	private int sortOrder;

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

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
