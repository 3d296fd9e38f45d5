/*
 * JPA entity for SocialPreferences: one row per member, network and feed entity type, holding the
 * member's enabled choice and its created and lastModified times. Both associations load eagerly,
 * so every read of a preference also fetches its SocialNetwork and SocialFeedEntity rows.
 * SocialPreferenceListener is registered for its lifecycle callbacks.
 */
package com.ralberex.persistence.entities.socialmedia;

import com.ralberex.persistence.dao.social.listeners.SocialPreferenceListener;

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
 * A member's own enabled flag for one social network and one feed entity type, over the
 * SocialPreferenceDefaults.
 */
@Entity
@Table(name="SocialPreferences")
@EntityListeners(SocialPreferenceListener.class)
public class SocialPreference
{
	/**
	 * Identity column value, null until insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private Long userId;

	/**
	 * nullable=false: a preference cannot be stored without a network, whose id goes in
	 * socialmediatype.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="socialmediatype", referencedColumnName="id", nullable=false)
	private SocialNetwork socialNetwork;

	/**
	 * The entitytype column holds the SocialFeedEntity id and must not be null.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="entitytype", referencedColumnName="id", nullable=false)
	private SocialFeedEntity socialFeedEntity;

	/**
	 * Boxed Boolean, so it can be null; unboxing a null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean enabled;

	@Temporal(TemporalType.TIMESTAMP)
	private Date created;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastModified;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public SocialNetwork getSocialNetwork()
	{
		return socialNetwork;
	}

	public void setSocialNetwork(SocialNetwork socialNetwork)
	{
		this.socialNetwork = socialNetwork;
	}

	public SocialFeedEntity getSocialFeedEntity()
	{
		return socialFeedEntity;
	}

	public void setSocialFeedEntity(SocialFeedEntity socialFeedEntity)
	{
		this.socialFeedEntity = socialFeedEntity;
	}

	public Boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(Boolean enabled)
	{
		this.enabled = enabled;
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public Date getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(Date lastModified)
	{
		this.lastModified = lastModified;
	}

}
