/*
 * JPA entity in the workout catalog that links a workout id and a supplement id, both plain ints,
 * to a SupplementType row.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Supplement", catalog = "workout")
public class Supplement implements Serializable, IMappedPersistenceEntity {

	/**
	 * An int key generated on insert, so an unsaved instance reads 0.
	 */
	@Id
	@GeneratedValue
	@Column
	private int id;
	
	/**
	 * Raw ids, not associations; the same holds for workout below.
	 */
	@Column
	private int supplement;
	
	/**
	 * No fetch type is given, and JPA loads a to-one association eagerly by default.
	 */
	@ManyToOne
	@JoinColumn(name = "type")
	private SupplementType type;
	
	@Column
	private int workout;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSupplement() {
		return supplement;
	}

	public void setSupplement(int supplement) {
		this.supplement = supplement;
	}

	public SupplementType getType() {
		return type;
	}

	public void setType(SupplementType type) {
		this.type = type;
	}

	public int getWorkout() {
		return workout;
	}

	public void setWorkout(int workout) {
		this.workout = workout;
	}

	
}
