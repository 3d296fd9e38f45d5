/*
 * Maps AccessTokens as a generated id, the member id, the member's id on the social network as
 * text, an eagerly loaded SocialNetwork reference and three timestamps, each with a getter and
 * setter. The listener registered through @EntityListeners receives this entity's JPA lifecycle
 * callbacks.
 */
package com.ralberex.persistence.entities.socialmedia;

import com.ralberex.persistence.dao.social.listeners.AccessTokenListener;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A member's token on one social network; it is active while deleted is null.
 */
@Entity
@Table(name = "AccessTokens")
@EntityListeners(AccessTokenListener.class)
public class AccessToken {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private Long userId;

	private String socialUserId;

	/**
	 * EAGER loads the network with every token; nullable=false declares socialmediatype as
	 * required, so a token needs a network before it is saved.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="socialmediatype", referencedColumnName="id", nullable=false)
	private SocialNetwork socialNetwork;

	@Temporal(TemporalType.TIMESTAMP)
	private Date created;

	@Temporal(TemporalType.TIMESTAMP)
	private Date modified;

	/**
	 * Setting a date keeps the row but ends the token's active life.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date deleted;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSocialUserId() {
		return socialUserId;
	}

	public void setSocialUserId(String socialUserId) {
		this.socialUserId = socialUserId;
	}

	public SocialNetwork getSocialNetwork() {
		return socialNetwork;
	}

	public void setSocialNetwork(SocialNetwork socialNetwork) {
		this.socialNetwork = socialNetwork;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public Date getDeleted() {
		return deleted;
	}

	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}

}
