/*
 * Extends Media with the owner's user id and a pose number. The full constructor passes the date
 * taken, file path and media type up to Media and sets the rest here.
 */
package com.ralberex.persistence.entities.media;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A progress photo: its row in progress_photos shares media_id with its row in media.
 */
@Entity
@Table(name = "progress_photos")
@PrimaryKeyJoinColumn(name = "media_id")
public class ProgressPhoto extends Media {

	private static final long serialVersionUID = 1L;

	@Column(name = "user_id")
	long userId;

	/**
	 * Unannotated, so it maps to a pose column by default.
	 */
	int pose;

	public ProgressPhoto() {
	}

	public ProgressPhoto(long userId, int pose, Date dateTaken, String fsPath, String mediaType) {
		super(dateTaken, fsPath, mediaType);
		this.userId = userId;
		this.pose = pose;
	}

	public long getUserId() {
		return userId;
	}

	public int getPose() {
		return pose;
	}
}
