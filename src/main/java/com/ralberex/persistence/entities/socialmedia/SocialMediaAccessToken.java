/*
 * JPA entity linking a member's userId to that member's socialUserId on one network, stored in
 * SocialMediaAccessTokens.
 */
package com.ralberex.persistence.entities.socialmedia;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A member's token on one social network, kept in the secure database; socialNetwork is the
 * network's id. It is active while deleted is null.
 */
@Entity
@Table(name = "SocialMediaAccessTokens")
public class SocialMediaAccessToken {

	/**
	 * Assigned by the database's identity column on insert; null until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private Long userId;

	/**
	 * The member's id on the network, kept as text.
	 */
	private String socialUserId;

	/**
	 * Mapped to the socialmediatype column, the same column SocialPreference uses for its join to
	 * SocialNetwork, but held here as a bare id rather than an association.
	 */
	@Column(name = "socialmediatype")
	private Long socialNetwork;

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

	public Long getSocialNetwork() {
		return socialNetwork;
	}

	public void setSocialNetwork(Long socialNetwork) {
		this.socialNetwork = socialNetwork;
	}

	public Date getDeleted() {
		return deleted;
	}

	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}

}
