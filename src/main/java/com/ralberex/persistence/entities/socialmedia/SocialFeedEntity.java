/*
 * Lookup entity for SocialFeedEntities, the target of SocialPreference's entitytype join.
 */
package com.ralberex.persistence.entities.socialmedia;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A kind of feed entry; the id is the SocialMediaEntityType value and type is its name.
 */
@Entity
@Table(name = "SocialFeedEntities")
public class SocialFeedEntity {

	/**
	 * Not generated: the id must be set by hand before the row is persisted.
	 */
	@Id
	private Long id;

	private String type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
