/*
 * Abstract base entity for every kind of stored media. It holds the columns common to all of them
 * in the media table. JOINED inheritance gives each subclass its own table keyed by the same id,
 * so loading a subclass joins the two tables. Subclasses build their common state through one of
 * the two constructors here. IMAGE_TYPE is the media type that the full constructors of the
 * subclasses pass in.
 */
package com.ralberex.persistence.entities.media;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "media")
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class Media implements Serializable, IMappedPersistenceEntity {

	public final static String IMAGE_TYPE = "image/jpeg";

	/**
	 * The persistence provider assigns this id when the entity is first persisted. Until then it
	 * holds 0, and the subclass tables reuse it as their join key.
	 */
	@Id
	@GeneratedValue
	@Column(name = "media_id")
	long mediaId;

	@Column(name = "media_type")
	String mediaType;

	@Column(name = "date_taken")
	@Temporal(TemporalType.TIMESTAMP)
	Date dateTaken;

	@Column(name = "date_uploaded")
	@Temporal(TemporalType.TIMESTAMP)
	Date dateUploaded;

	@Column(name = "fs_path")
	String fileSystemPath;

	@Column(name = "orig_height")
	int originalHeight;

	@Column(name = "orig_width")
	int originalWidth;

	/**
	 * JPA needs a no-argument constructor to build instances when loading rows. Every field keeps
	 * its default here.
	 */
	public Media() {
	}

	/**
	 * Copies all six common values as given, without validating them.
	 */
	public Media(String mediaType, Date dateTaken, Date dateUploaded,
			String fileSystemPath, int originalHeight, int originalWidth) {
		setMediaType(mediaType);
		setDateTaken(dateTaken);
		setDateUploaded(dateUploaded);
		setFileSystemPath(fileSystemPath);
		setOriginalHeight(originalHeight);
		setOriginalWidth(originalWidth);
	}

	/**
	 * The upload date is always the current time. originalHeight and originalWidth are not set, so
	 * they stay 0.
	 */
	public Media(Date dateTaken, String fsPath, String mediaType) {
		setDateUploaded(new Date());
		setDateTaken(dateTaken);
		setFileSystemPath(fsPath);
		setMediaType(mediaType);
		setDateTaken(dateTaken);
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public long getMediaId() {
		return mediaId;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setDateTaken(Date dateTaken) {
		this.dateTaken = dateTaken;
	}

	public Date getDateTaken() {
		return dateTaken;
	}

	public void setDateUploaded(Date dateUploaded) {
		this.dateUploaded = dateUploaded;
	}

	public Date getDateUploaded() {
		return dateUploaded;
	}

	public void setFileSystemPath(String fileSystemPath) {
		this.fileSystemPath = fileSystemPath;
	}

	public String getFileSystemPath() {
		return fileSystemPath;
	}

	public int getOriginalHeight() {
		return originalHeight;
	}

	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}

	public int getOriginalWidth() {
		return originalWidth;
	}

	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}

	/**
	 * The prefix uses Media's own simple name, so a subclass such as ProfilePhoto also prints as
	 * "Media{...". The text lists the id, type, both dates and the path.
	 */
	@Override
	public String toString() {
		return Media.class.getSimpleName()
				+ "{id=" + getMediaId()
				+ ", media type=" + getMediaType()
				+ ", date taken=" + getDateTaken()
				+ ", date uploaded=" + getDateUploaded()
				+ ", file system path=" + getFileSystemPath();
	}
	
}
