/*
 * JPA entity for the workout catalog's WorkoutStat table: a Stat id and value tied to a workout id
 * and a stat type.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A stat of a workout, kept under the workout's id.
 */
@Entity
@Table(name = "WorkoutStat", catalog = "workout")
public class WorkoutStat extends Stat implements IMappedPersistenceEntity, Serializable {

	/**
	 * The workout's id, kept as text rather than as an association.
	 */
	@Column
	private String workout;

	/**
	 * The StatType id.
	 */
	@Column
	private long type;

	public String getWorkout() {
		return workout;
	}

	public void setWorkout(String workout) {
		this.workout = workout;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
}
