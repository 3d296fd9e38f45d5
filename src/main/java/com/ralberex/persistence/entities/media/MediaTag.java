/*
 * Maps media_tags as a name with a generated Integer id; the constructor takes only the name, and
 * the id appears once the tag is persisted.
 */
package com.ralberex.persistence.entities.media;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A tag that media can be tagged with. The links live in the MediaTagReference tables, whose
 * tag_id is this id.
 */
@Entity
@Table(name = "media_tags")
public class MediaTag implements Serializable, IMappedPersistenceEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	Integer id;

	@Column(name = "name")
	String name;

	public MediaTag() {
	}

	public MediaTag(String name) {
		this.name = name;
	}

	/**
	 * Unboxes the Integer id, so a tag not yet given an id throws NullPointerException here.
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
