/*
 * Maps a user's profile photo as a subclass of Media, stored in profile_photos and joined to media
 * through media_id. It adds a selected flag, a title, a description, an edit date, a user id and a
 * pose number. The object-typed constructor replaces a missing pose or selected value with a fixed
 * default.
 */
package com.ralberex.persistence.entities.media;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "profile_photos")
@PrimaryKeyJoinColumn(name = "media_id")
public class ProfilePhoto extends Media {

	private static final long serialVersionUID = 1L;

	private final static boolean DEFAULT_SELECTED = false;
	
	/**
	 * This is the pose assigned when the object-typed constructor receives a null pose.
	 */
	private final static int OTHER_POSE = 25;
	
	@Type(type = "boolean")
	Boolean selected;

	@Column(name = "title")
	String title;

	@Column(name = "description")
	String description;

	@Column(name = "edit_date")
	@Temporal(TemporalType.TIMESTAMP)
	Date editDate;

	@Column(name = "user_id")
	long userId;

	int pose;
	
	/**
	 * Used by JPA and by plain construction. The photo starts unselected and its pose is 0.
	 */
	public ProfilePhoto() {
		setSelected(DEFAULT_SELECTED);
	}

	/**
	 * The media type is always Media.IMAGE_TYPE, and the photo starts unselected whatever the
	 * caller wants.
	 */
	public ProfilePhoto(long userId, Date editDate, Date dateTaken,
			Date dateUploaded, String fileSystemPath, int originalHeight,
			int originalWidth, int pose) {
		super(Media.IMAGE_TYPE, dateTaken, dateUploaded, fileSystemPath,
				originalHeight, originalWidth);
		setUserId(userId);
		setPose(pose);
		setSelected(DEFAULT_SELECTED);
		setEditDate(editDate);
	}
	
	/**
	 * Both null cases fall back to a default. For example, a null pose with selected = true gives
	 * pose 25 and selected true, and pose 3 with a null selected gives pose 3 and selected false.
	 * Media's short constructor stamps the upload time with the current clock.
	 */
	public ProfilePhoto(long userId, Integer pose, Date dateTaken, String fsPath, String mediaType, String title, Boolean selected) {
		super(dateTaken, fsPath, mediaType);
		setTitle(title);
		setUserId(userId);
		if(pose == null) {
			setPose(OTHER_POSE);
		}
		else {
			setPose(pose);
		}
		if(selected == null) {
			setSelected(DEFAULT_SELECTED);
		}
		else {
			setSelected(selected);
		}	

	}

	public Boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	
	public int getPose() {
		return pose;
	}

	public void setPose(int pose) {
		this.pose = pose;
	}
	
	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	public Date getEditDate() {
		return editDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
