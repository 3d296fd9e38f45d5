/*
 * JPA entity for the workout catalog's CurrentStat table; Stat supplies the id and value, and this
 * class adds the user and the stat type.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A user's latest value of one stat type.
 */
@Entity
@Table(name = "CurrentStat", catalog = "workout")
public class CurrentStat extends Stat implements IMappedPersistenceEntity, Serializable {

	/**
	 * Primitive long, so an unset user reads as 0, not null.
	 */
	@Column
	private long user;

	/**
	 * The StatType id.
	 */
	@Column
	private long type;

	public long getUser() {
		return user;
	}

	public void setUser(long user) {
		this.user = user;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
}
