/*
 * JPA entity for the profilegoalgroup table that carries only its key.
 */
package com.ralberex.persistence.entities.user;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Groups profile goals; each ProfileGoal points to its group through group_id.
 */
@Entity
@Table(name = "profilegoalgroup")
public class ProfileGoalGroup {

	/**
	 * Generated by the provider's default strategy; read-only here, as there is no setter.
	 */
	@Id
	@GeneratedValue
	@Column(name = "profilegoalgroupid")
	private Long id;

	public Long getId() {
		return id;
	}
}
