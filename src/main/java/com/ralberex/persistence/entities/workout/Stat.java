/*
 * Mapped superclass whose id and value columns appear in the table of each subclass: CurrentStat,
 * TemplateStat and WorkoutStat.
 */
package com.ralberex.persistence.entities.workout;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The id and the value that every stat row carries; each kind of stat has its own table.
 */
@MappedSuperclass
public abstract class Stat implements Serializable {

	@Id
	@GeneratedValue
	@Column
	private long id;

	/**
	 * Primitive double, so a value cannot be null and starts at 0.0.
	 */
	@Column
	private double value;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
