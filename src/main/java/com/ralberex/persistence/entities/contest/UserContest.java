/*
 * Maps one UserContest row: the user, the contest id and the day of the event, with a generated
 * key. The contest field is transient, so it is neither stored nor loaded with the row, and it
 * stays null until a caller sets it.
 */
package com.ralberex.persistence.entities.contest;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * A member's entry in a contest, a row of mybb2.UserContest. A contestId of 0 links no Contest; the
 * linked one is loaded by the DAO, not mapped.
 */
@Entity
@Table(name = "UserContest", catalog = "mybb2")
public class UserContest implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column
	private long userId;

	@Column
	private long contestId;

	/**
	 * Only the calendar day is kept, and the time of day is dropped on storage.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	private Date eventDate;

	@Transient
	private Contest contest;

	public Long getId() {
		return id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getContestId() {
		return contestId;
	}

	public void setContestId(long contestId) {
		this.contestId = contestId;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Contest getContest() {
		return contest;
	}

	/**
	 * Setting this does not update contestId; only callers keep the two consistent.
	 */
	public void setContest(Contest contest) {
		this.contest = contest;
	}
}
