/*
 * Maps the Contest table to its generated key alone. No other column is mapped, so nothing else
 * about a contest is visible through this class.
 */
package com.ralberex.persistence.entities.contest;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A contest that members enter, a row of mybb2.Contest.
 */
@Entity
@Table(name = "Contest", catalog = "mybb2")
public class Contest implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	public Long getId() {
		return id;
	}
}
