/*
 * A Stat subclass in the workout catalog's Target table, holding a value for a user with nullable
 * ids of a catalog and a custom exercise, a creation date and a target date.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "Target", catalog = "workout")
public class Target extends Stat implements IMappedPersistenceEntity, Serializable {

	@Column 
	private Date createDate;

	@Column 
	private Long customExercise;

	@Column
	private Long exercise;

	@Column
	private Date targetDate;

	@Column 
	private long user;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getCustomExercise() {
		return customExercise;
	}

	public void setCustomExercise(Long customExercise) {
		this.customExercise = customExercise;
	}

	public Long getExercise() {
		return exercise;
	}

	public void setExercise(Long exercise) {
		this.exercise = exercise;
	}

	public Date getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(Date targetDate) {
		this.targetDate = targetDate;
	}

	public long getUser() {
		return user;
	}

	public void setUser(long user) {
		this.user = user;
	}

	/**
	 * Colon-separated in this order: class name, id, create date, exercise, custom exercise,
	 * target date, user, value.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(this.getClass().getSimpleName()).append(":")
				.append(this.getId()).append(":")
				.append(this.getCreateDate()).append(":")
				.append(this.getExercise()).append(":")
				.append(this.getCustomExercise()).append(":")
				.append(this.getTargetDate()).append(":")
				.append(this.getUser()).append(":")
				.append(this.getValue());
		return result.toString();
	}
}
