/*
 * A Stat subclass in the workout catalog's OneRepMax table, holding one value for a user with
 * nullable ids of a catalog and a custom exercise and a date; id and value come from Stat.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "OneRepMax", catalog = "workout")
public class OneRepMax extends Stat implements IMappedPersistenceEntity, Serializable {

	@Column 
	private Long customExercise;

	@Column 
	private Date date;

	@Column
	private Long exercise;

	@Column
	private long user;

	public Long getCustomExercise() {
		return customExercise;
	}

	public void setCustomExercise(Long customExercise) {
		this.customExercise = customExercise;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Long getExercise() {
		return exercise;
	}

	public void setExercise(Long exercise) {
		this.exercise = exercise;
	}

	public long getUser() {
		return user;
	}

	public void setUser(long user) {
		this.user = user;
	}

	/**
	 * Uses the same colon format as ExerciseStat, without segment and type: class name, id, date,
	 * exercise, custom exercise, user, value.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(this.getClass().getSimpleName()).append(":")
				.append(this.getId()).append(":")
				.append(this.getDate()).append(":")
				.append(this.getExercise()).append(":")
				.append(this.getCustomExercise()).append(":")
				.append(this.getUser()).append(":")
				.append(this.getValue());
		return result.toString();
	}

}
