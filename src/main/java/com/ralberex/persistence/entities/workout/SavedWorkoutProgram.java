/*
 * JPA entity for a user's saved workout program: the user, the program id as text, the name it was
 * saved under, and a completion flag.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A workout program a user saved under a name, and whether the user completed it.
 */
@Entity
@Table(name = "SavedWorkoutProgram", catalog = "workout")
public class SavedWorkoutProgram implements Serializable, IMappedPersistenceEntity {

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
	 * The saved name is free text, separate from the program id.
	 */
	@Column
	private String name;

	/**
	 * Primitive boolean, so a new save starts as not completed.
	 */
	@Column
	private boolean completed;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
