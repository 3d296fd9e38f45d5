/*
 * JPA lookup entity for the workout catalog's Force table, pairing a fixed id with a name.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The force an exercise applies: push, pull or static.
 */
@Entity
@Table(name = "`Force`", catalog = "workout")
public class Force implements Serializable, IMappedPersistenceEntity {

	/**
	 * Not generated: the id is set by hand, and a new instance holds 0 until then.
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
