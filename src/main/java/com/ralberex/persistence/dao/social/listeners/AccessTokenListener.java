package com.ralberex.persistence.dao.social.listeners;

import com.ralberex.persistence.dao.social.util.SocialMediaUtil;
import com.ralberex.persistence.entities.socialmedia.AccessToken;

import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides a way to set date attributes for {@link AccessToken} entities
 */
public class AccessTokenListener {
	/** {@link Logger} */
	private static final Logger LOG = LoggerFactory.getLogger(AccessTokenListener.class);

	/**
	 * Sets the created and modified date attributes for a given {@link AccessToken} entity
	 * @param accessToken {@link AccessToken}
	 */
	@PrePersist
	public void prePersist(final AccessToken accessToken) {
		// Created and modified come from two separate clock reads, so on insert they can differ
		// slightly and are not guaranteed to be equal.
		accessToken.setCreated(SocialMediaUtil.getCurrentUTCTime());
		accessToken.setModified(SocialMediaUtil.getCurrentUTCTime());
	}

	/**
	 * Sets the deleted date attribute for a given {@link AccessToken} entity
	 * @param accessToken {@link AccessToken}
	 */
	@PreRemove
	public void preRemove(final AccessToken accessToken) {
		// Runs just before the entity manager removes the entity, so the deleted date is set on
		// the instance being removed.
		accessToken.setDeleted(SocialMediaUtil.getCurrentUTCTime());
	}

	/**
	 * Sets the modified date attribute for a given {@link AccessToken} entity
	 * @param accessToken {@link AccessToken}
	 */
	@PreUpdate
	public void preUpdate(final AccessToken accessToken) {
		// Runs only when the provider detects changes to flush; created is left untouched.
		accessToken.setModified(SocialMediaUtil.getCurrentUTCTime());
	}
}
