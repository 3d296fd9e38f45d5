/*
 * Maps media_properties as one row per key/value with a generated id. The row is tied to a media
 * id by number, not by a JPA relation, so nothing here checks that the media exists.
 */
package com.ralberex.persistence.entities.media;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A key/value pair attached to one media id.
 */
@Entity
@Table(name = "media_properties")
public class MediaProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	Long id;

	@Column(name = "media_id")
	long mediaId;

	/**
	 * Stored in prop_key; only value can change after construction.
	 */
	@Column(name = "prop_key")
	String key;

	@Column(name = "value")
	String value;

	public MediaProperty() {
	}

	public MediaProperty(long mediaId, String key, String value) {
		this.mediaId = mediaId;
		this.key = key;
		this.value = value;
	}

	public long getMediaId() {
		return mediaId;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
