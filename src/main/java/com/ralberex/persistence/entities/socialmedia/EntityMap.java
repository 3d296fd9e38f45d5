/*
 * JPA entity for the EntityMaps table: one row per feed entity id, with created and deleted
 * timestamps. JPA calls EntityMapListener's callbacks on this entity's lifecycle events, so any
 * change to how rows are saved should be checked against that listener.
 */
package com.ralberex.persistence.entities.socialmedia;

import com.ralberex.persistence.dao.social.listeners.EntityMapListener;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Maps a feed entity id; delete only sets deleted.
 */
@Entity
@Table(name = "EntityMaps")
@EntityListeners(EntityMapListener.class)
public class EntityMap {

	/**
	 * Filled by the database's identity column on insert, so it is null on a new instance until
	 * the row is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String feedEntityId;

	@Temporal(TemporalType.TIMESTAMP)
	private Date created;

	@Temporal(TemporalType.TIMESTAMP)
	private Date deleted;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFeedEntityId() {
		return feedEntityId;
	}

	public void setFeedEntityId(String feedEntityId) {
		this.feedEntityId = feedEntityId;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getDeleted() {
		return deleted;
	}

	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}

}
