/*
 * Maps tweets.MotivationLevel with a generated id. The user id and status are write-only, while
 * the timestamp can be read back, and getId is null until the insert assigns the key.
 */
package com.ralberex.persistence.entities.motivation;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A member's motivation level entry, a row of tweets.MotivationLevel. timeStamp is seconds since the
 * epoch; status 1 marks an active entry and 2 one that is left out of the history.
 */
@Entity
@Table(name = "MotivationLevel", catalog = "tweets")
public class MotivationLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column
	private long userId;

	/**
	 * A primitive int, so an unset status is 0.
	 */
	@Column
	private int status;

	/**
	 * The field timeStamp maps to a column of the same name, unlike FitStatus's timestamp.
	 */
	@Column
	private long timeStamp;

	public Long getId() {
		return id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
