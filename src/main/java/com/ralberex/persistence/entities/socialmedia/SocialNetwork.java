/*
 * Maps a row of SocialNetworks holding an id and a network name. The id is not generated: it is
 * assigned by the caller or copied from a SocialMediaType value.
 */
package com.ralberex.persistence.entities.socialmedia;

import com.ralberex.api.entity.social.SocialMediaType;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SocialNetworks")
public class SocialNetwork {

	@Id
	private Long id;

	private String socialNetwork;

	public void setId(Long id) {
		this.id = id;
	}

	public SocialNetwork() {
	}

	/**
	 * Only the id is filled here; the network name stays null until setSocialNetwork is called.
	 */
	public SocialNetwork(SocialMediaType type) {
		this.id = type.getValue();
	}

	public Long getId() {
		return id;
	}

	public String getSocialNetwork() {
		return socialNetwork;
	}

	public void setSocialNetwork(String socialNetwork) {
		this.socialNetwork = socialNetwork;
	}

}
