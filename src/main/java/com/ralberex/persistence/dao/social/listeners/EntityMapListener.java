package com.ralberex.persistence.dao.social.listeners;

import com.ralberex.persistence.dao.social.util.SocialMediaUtil;
import com.ralberex.persistence.entities.socialmedia.EntityMap;

import javax.persistence.PrePersist;
import javax.persistence.PreRemove;

/**
 * This class provides a way to set date attributes for {@link EntityMap} entities
 */
public class EntityMapListener {

	/**
	 * Sets the created date attribute for a given {@link EntityMap} entity
	 * @param entityMap {@link EntityMap}
	 */
	@PrePersist
	public void prePersist(final EntityMap entityMap) {
		// Only created is set on insert. This listener has no update callback, so there is no
		// modified date to maintain.
		entityMap.setCreated(SocialMediaUtil.getCurrentUTCTime());
	}

	/**
	 * Sets the deleted date attribute for a given {@link EntityMap} entity
	 * @param entityMap {@link EntityMap}
	 */
	@PreRemove
	public void preRemove(final EntityMap entityMap) {
		// Runs just before removal and stamps the instance being removed.
		entityMap.setDeleted(SocialMediaUtil.getCurrentUTCTime());
	}
}
