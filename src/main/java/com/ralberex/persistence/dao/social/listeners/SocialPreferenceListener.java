package com.ralberex.persistence.dao.social.listeners;

import com.ralberex.persistence.dao.social.util.SocialMediaUtil;
import com.ralberex.persistence.entities.socialmedia.SocialPreference;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides a way to set date attributes for {@link SocialPreference} entities
 */
public class SocialPreferenceListener {
	/** {@link Logger} */
	private static final Logger LOG = LoggerFactory.getLogger(SocialPreferenceListener.class);
	
	/**
	 * Sets the created and lastModified date attributes for a given {@link SocialPreference} entity
	 * @param socialPreference {@link SocialPreference}
	 */
	@PrePersist
	public void prePersist(final SocialPreference socialPreference){
		// One clock read is shared by both fields, so on insert created and lastModified are
		// exactly equal.
		final Date currentUTC = SocialMediaUtil.getCurrentUTCTime();
		socialPreference.setCreated(currentUTC);
		socialPreference.setLastModified(currentUTC);
	}
	
	/**
	 * Sets the lastModified date attribute for a given {@link SocialPreference} entity
	 * @param socialPreference {@link SocialPreference}
	 */
	@PreUpdate
	public void preUpdate(final SocialPreference socialPreference){
		// Only lastModified moves on update; created keeps its insert value.
		socialPreference.setLastModified(SocialMediaUtil.getCurrentUTCTime());
	}
}
