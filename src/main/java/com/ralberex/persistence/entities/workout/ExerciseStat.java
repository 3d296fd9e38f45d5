/*
 * A Stat subclass in the workout catalog that records one statistic for a user. It stores nullable
 * ids for a catalog exercise and a custom exercise as plain numbers, plus a timestamp, a segment
 * exercise id string and a numeric type. Its id and value come from Stat and appear in toString.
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

@Entity
@Table(name = "ExerciseStat", catalog = "workout")
public class ExerciseStat extends Stat implements IMappedPersistenceEntity, Serializable {

	@Column 
	private Long customExercise;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Column 
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	@Column 
	private Long exercise;

	/**
	 * A string, unlike the numeric exercise ids beside it.
	 */
	@Column 
	private String segmentExerciseId;

	/**
	 * A plain numeric code; no mapping to a type is made here.
	 */
	@Column 
	private long type;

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

	public String getSegmentExerciseId() {
		return segmentExerciseId;
	}

	public void setSegmentExerciseId(String segmentExerciseId) {
		this.segmentExerciseId = segmentExerciseId;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public long getUser() {
		return user;
	}

	public void setUser(long user) {
		this.user = user;
	}

	/**
	 * Joins the fields with ":" in this fixed order: class name, id, date, segment id, exercise,
	 * custom exercise, type, user, value. A row with no custom exercise prints "null" in that
	 * slot, for example ExerciseStat:7:<date>:s1:12:null:3:42:<value>.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(this.getClass().getSimpleName()).append(":")
				.append(this.getId()).append(":")
				.append(this.getDate()).append(":")
				.append(this.getSegmentExerciseId()).append(":")
				.append(this.getExercise()).append(":")
				.append(this.getCustomExercise()).append(":")
				.append(this.getType()).append(":")
				.append(this.getUser()).append(":")
				.append(this.getValue());
		return result.toString();
	}
}
