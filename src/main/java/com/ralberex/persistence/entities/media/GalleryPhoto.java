/*
 * The full constructor hands the date taken, file path and media type to the Media constructor and
 * keeps the user, pose and category here. The no-argument constructor is the one JPA uses to build
 * loaded rows.
 */
package com.ralberex.persistence.entities.media;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A gallery photo: its row in gallery_photos shares media_id with its row in media. The entity name
 * differs from the class name because the legacy entities.GalleryPhoto holds that name; queries
 * name this one by its class.
 */
@Entity(name = "MediaGalleryPhoto")
@Table(name = "gallery_photos")
@PrimaryKeyJoinColumn(name = "media_id")
public class GalleryPhoto extends Media {

	private static final long serialVersionUID = 1L;

	@Column(name = "user_id")
	long userId;

	int pose;

	/**
	 * An Integer, so a photo can carry no category.
	 */
	@Column(name = "category_id")
	Integer categoryId;

	public GalleryPhoto() {
	}

	public GalleryPhoto(long userId, int pose, Integer categoryId, Date dateTaken, String fsPath, String mediaType) {
		super(dateTaken, fsPath, mediaType);
		this.userId = userId;
		this.pose = pose;
		this.categoryId = categoryId;
	}

	public long getUserId() {
		return userId;
	}
}
