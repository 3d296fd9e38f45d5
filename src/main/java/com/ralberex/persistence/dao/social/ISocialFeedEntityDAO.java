/*
 * Contract for finding the one SocialFeedEntity row that matches a SocialMediaEntityType.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaEntityType;
import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;

public interface ISocialFeedEntityDAO
{
    public SocialFeedEntity getByType(SocialMediaEntityType socialMediaEntityType);
}
