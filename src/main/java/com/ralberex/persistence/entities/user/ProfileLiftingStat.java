/*
 * JPA entity for profileliftingstats: one measured lift per row, tied to a user, a measurement
 * date, a timeline number and a goal id column.
 */
package com.ralberex.persistence.entities.user;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One lift of a user: a lift name (bench, squat, ...) and its value on a date.
 */
@Entity
@Table(name = "profileliftingstats")
public class ProfileLiftingStat {

	@Id
	@GeneratedValue
	@Column(name = "profileliftingstatsid")
	private Long id;

	/**
	 * Has a setter but no getter, so it is written with the row but not read back through this
	 * class.
	 */
	@Column(name = "userid")
	private Long userId;

	@Column(name = "name")
	private String name;

	@Column(name = "value")
	private Float value;

	/**
	 * DATE drops the time of day, so two measurements on the same day store the same date.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "measurement_date")
	private Date measurementDate;

	@Column(name = "timeline")
	private Long timeline;

	/**
	 * Mapped but with no accessor, so this class never sets it.
	 */
	@Column(name = "profilegoalid")
	private Long profileGoalId;

	public Long getId() {
		return id;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public void setMeasurementDate(Date measurementDate) {
		this.measurementDate = measurementDate;
	}

	public void setTimeline(Long timeline) {
		this.timeline = timeline;
	}
}
