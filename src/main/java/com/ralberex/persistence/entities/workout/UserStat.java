/*
 * Maps a row of the workout catalog's UserStat table to a JPA entity that adds a user, a stat type
 * and a day to what Stat inherits.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A user's value of one stat type on one day.
 */
@Entity
@Table(name = "UserStat", catalog = "workout")
public class UserStat extends Stat implements IMappedPersistenceEntity, Serializable {

	/**
	 * Held as a bare long column rather than a relationship, so no user row is loaded or checked.
	 */
	@Column
	private long user;

	/**
	 * The StatType id.
	 */
	@Column
	private long type;

	/**
	 * TemporalType.DATE persists only the calendar day; any time of day is dropped on save.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	private Date date;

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

	public Date getDate() {
		return date;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes to it alter this entity.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
}
