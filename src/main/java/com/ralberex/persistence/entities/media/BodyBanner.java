/*
 * Maps a body banner image as a subclass of Media. Under the joined inheritance that Media
 * declares, the shared columns live in the media table, and this row in body_banners is joined to
 * it through media_id. The class adds a selected flag, a title, a description, an edit date and an
 * owning user id.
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
@Table(name = "body_banners")
@PrimaryKeyJoinColumn(name = "media_id")
public class BodyBanner extends Media {

	private final static boolean	DEFAULT_SELECTED = false;
	
	/**
	 * The Hibernate "boolean" type stores this wrapper Boolean in a boolean column.
	 */
	@Type(type = "boolean")
	Boolean selected;

	@Column(name = "title")
	String title;

	@Column(name = "description")
	String description;

	@Column(name = "edit_date")
	@Temporal(TemporalType.TIMESTAMP)
	Date editDate;
	
	/**
	 * This is a primitive, so it stays 0 until a constructor or setUserId assigns it.
	 */
	@Column(name = "user_id")
	long userId;

	/**
	 * Setting the flag here means a banner built by JPA or by plain code starts as false rather
	 * than null.
	 */
	public BodyBanner() {
		setSelected(DEFAULT_SELECTED);
	}

	/**
	 * The media type is always fixed to Media.IMAGE_TYPE. The upload date, height and width come
	 * from the caller, and title and description stay null.
	 */
	public BodyBanner(long userId, Date editDate, Date dateTaken, Date dateUploaded,
			String fileSystemPath, int originalHeight, int originalWidth) {
		super(Media.IMAGE_TYPE, dateTaken, dateUploaded, fileSystemPath, originalHeight, originalWidth);
		setUserId(userId);
		setSelected(DEFAULT_SELECTED);
		setEditDate(editDate);
	}
	
	/**
	 * Media's short constructor stamps the upload time with the current clock. Here selected comes
	 * from the argument, while the edit date, the description and both size fields keep their
	 * defaults.
	 */
	public BodyBanner(long userId, Date dateTaken, String fsPath, String mediaType, String title, boolean selected) {
		super(dateTaken, fsPath, mediaType);
		setSelected(selected);
		setUserId(userId);
		setTitle(title);
	}
	
	public Boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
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
