/*
 * Maps a SocialPreferenceDefaults row that ties one SocialNetwork to one SocialFeedEntity with an
 * enabled flag, under a generated id. Both links are required foreign keys joined on each target's
 * id column. They are fetched eagerly, so loading a default also loads its network and feed
 * entity.
 */
package com.ralberex.persistence.entities.socialmedia;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="SocialPreferenceDefaults")
public class SocialPreferenceDefaults
{
	@Id
	@GeneratedValue
	private Long id;

	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="socialmediatype", referencedColumnName="id", nullable=false)
	private SocialNetwork socialNetwork;
	
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="entitytype", referencedColumnName="id", nullable=false)
	private SocialFeedEntity socialFeedEntity;

	/**
	 * Boxed, so it is null until set, and callers must check it before unboxing.
	 */
	private Boolean enabled;

	
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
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
	
	
}
