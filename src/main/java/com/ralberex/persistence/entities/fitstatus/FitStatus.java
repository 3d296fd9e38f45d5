/*
 * Maps tweets.FitStatus as a database-generated id plus the member id, a status code and a
 * timestamp. These are written through setters, and only the id and user id can be read back from
 * an instance.
 */
package com.ralberex.persistence.entities.fitstatus;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A member's fit status update, a row of tweets.FitStatus. timestamp is seconds since the epoch;
 * status 1 marks an active update.
 */
@Entity
@Table(name = "FitStatus", catalog = "tweets")
public class FitStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY leaves the id null until the insert runs, so getId returns null on a new, unflushed
	 * instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column
	private long userId;

	@Column
	private int status;

	/**
	 * Stored as a plain long; callers supply the seconds value.
	 */
	@Column
	private long timestamp;

	public Long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
