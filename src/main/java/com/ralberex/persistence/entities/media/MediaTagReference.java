/*
 * Declares the columns that every tag link table shares, a generated id, media_id and tag_id, as a
 * mapped superclass. Each concrete subclass gets its own table with these columns, and JPA does
 * not query through this type itself.
 */
package com.ralberex.persistence.entities.media;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * One link between a media item and a MediaTag. Each media type keeps its links in its own table,
 * through its own subclass.
 */
@MappedSuperclass
public abstract class MediaTagReference implements Serializable, IMappedPersistenceEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	Long id;

	@Column(name = "media_id")
	long mediaId;

	/**
	 * An int, matching MediaTag's Integer id.
	 */
	@Column(name = "tag_id")
	int tagId;

	public MediaTagReference() {
	}

	public MediaTagReference(long mediaId, int tagId) {
		this.mediaId = mediaId;
		this.tagId = tagId;
	}

	public long getMediaId() {
		return mediaId;
	}

	public int getTagId() {
		return tagId;
	}
}
