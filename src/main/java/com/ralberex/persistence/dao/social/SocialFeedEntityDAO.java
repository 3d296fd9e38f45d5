/*
 * Finds a SocialFeedEntity by comparing its type column with the string form of a
 * SocialMediaEntityType.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaEntityType;
import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("socialFeedEntityDAO")
@SuppressWarnings("unused")
public class SocialFeedEntityDAO implements ISocialFeedEntityDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(SocialFeedEntityDAO.class);

    @PersistenceContext(unitName = "socialMedia")
    EntityManager entityManager;

    @Override
    public SocialFeedEntity getByType(SocialMediaEntityType socialMediaEntityType)
    {
        // getSingleResult throws NoResultException when no row has this type and
        // NonUniqueResultException when several do, so callers get an exception rather than null;
        // a null argument fails on toString.
        Query q = entityManager.createQuery("SELECT sfe FROM SocialFeedEntity sfe WHERE sfe.type = :type");
        q.setParameter("type", socialMediaEntityType.toString());
        return (SocialFeedEntity) q.getSingleResult();
    }
}
