/*
 * Holds one profile-video row for writing. Callers fill the user, the type, the time and the play
 * count through setters. After persist, the database identity column supplies the key that getId
 * returns.
 */
package com.ralberex.persistence.entities;

import com.ralberex.api.type.ProfileVideoType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A video on a member's profile, a row of mybb2.ProfileVideo. timeLine is seconds since the epoch;
 * played counts the plays.
 */
@Entity
@Table(name = "ProfileVideo", catalog = "mybb2")
public class ProfileVideo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	/**
	 * This is a primitive, so a user that is never set is stored as 0 rather than null.
	 */
	@Column
	private long userId;

	/**
	 * The enum is stored as the constant's name, so renaming a ProfileVideoType constant leaves
	 * existing rows unreadable.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	private ProfileVideoType VideoType;

	@Column
	private long timeLine;

	@Column
	private long played;

	public Long getId() {
		return id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setVideoType(ProfileVideoType videoType) {
		this.VideoType = videoType;
	}

	public void setTimeLine(long timeLine) {
		this.timeLine = timeLine;
	}

	public void setPlayed(long played) {
		this.played = played;
	}
}
