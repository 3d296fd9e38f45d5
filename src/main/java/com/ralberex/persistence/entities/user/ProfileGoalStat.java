/*
 * JPA entity for the profilegoalstats table, holding one user's achieved and total goal counts.
 */
package com.ralberex.persistence.entities.user;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user's goal counts: how many goals were achieved out of the total set.
 */
@Entity
@Table(name = "profilegoalstats")
public class ProfileGoalStat {

	/**
	 * Generated key with no accessor, so code outside never reads it through this class.
	 */
	@Id
	@GeneratedValue
	@Column(name = "profilegoalstatsid")
	private Long id;

	/**
	 * Write-only here: set before saving, never read back through this class.
	 */
	@Column(name = "userid")
	private Long userId;

	/**
	 * Boxed, so either count may be null when read back.
	 */
	@Column(name = "achieved")
	private Integer achieved;

	@Column(name = "total")
	private Integer total;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getAchieved() {
		return achieved;
	}

	public void setAchieved(Integer achieved) {
		this.achieved = achieved;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
