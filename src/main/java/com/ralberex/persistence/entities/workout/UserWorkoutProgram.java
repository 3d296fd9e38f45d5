/*
 * JPA entity for a user's run of a workout program: the user, the program id as text, and the
 * start and end dates.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A workout program a user applied, running from startDate to endDate.
 */
@Entity
@Table(name = "UserWorkoutProgram", catalog = "workout")
public class UserWorkoutProgram implements Serializable, IMappedPersistenceEntity {

	/**
	 * Generated key; 0 on a new instance until persist.
	 */
	@Id
	@GeneratedValue
	@Column
	private long id;

	/**
	 * Primitive long, so an unset user reads as 0.
	 */
	@Column
	private long user;

	/**
	 * The program's id.
	 */
	@Column
	private String program;

	/**
	 * DATE type: only the day is stored, so any time of day set here is dropped on save.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	private Date startDate;

	/**
	 * Also date only; it may be null, since Date is an object type.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	private Date endDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUser() {
		return user;
	}

	public void setUser(long user) {
		this.user = user;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
