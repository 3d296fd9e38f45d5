/*
 * Reads and saves SocialPreferenceDefaults rows in the socialMedia unit. The two filtered lookups
 * build a bare SocialFeedEntity or SocialNetwork that carries only an id taken from the enum's
 * getValue. They bind it as the query parameter, so rows are matched by that association's
 * identifier without loading the related entity.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaEntityType;
import com.ralberex.api.entity.social.SocialMediaType;
import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;
import com.ralberex.persistence.entities.socialmedia.SocialNetwork;
import com.ralberex.persistence.entities.socialmedia.SocialPreferenceDefaults;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("socialPreferenceDefaultsDAO")
@SuppressWarnings("unused")
public class SocialPreferenceDefaultsDAO implements ISocialPreferenceDefaultsDAO {

    private static final Logger LOG = LoggerFactory.getLogger(SocialPreferenceDefaultsDAO.class);

    @PersistenceContext(unitName = "socialMedia")
    EntityManager entityManager;

    @Override
    public void save(SocialPreferenceDefaults socialPreferenceDefaults) {
        // The method declares no transaction of its own, so persist and flush need one that the
        // caller has already started.
        entityManager.persist(socialPreferenceDefaults);
        entityManager.flush();
    }

    @Override
    public List<SocialPreferenceDefaults> getAll() {
        // Returns every defaults row unfiltered; the raw Query yields an unchecked list.
        Query query = entityManager.createQuery("SELECT spd FROM SocialPreferenceDefaults spd");
        return query.getResultList();
    }

    @Override
    public List<SocialPreferenceDefaults> getBySocialMediaEntityType(SocialMediaEntityType socialMediaEntityType) {
        // Returns null for a null type or a type with no value; otherwise getValue becomes the id
        // of the SocialFeedEntity, so that value must equal the feed entity's primary key.
        if( socialMediaEntityType == null || socialMediaEntityType.getValue() == null)
        {
            return null;
        }
        Long socialMediaEntityTypeId = socialMediaEntityType.getValue();
        SocialFeedEntity socialFeedEntity = new SocialFeedEntity();
        socialFeedEntity.setId(socialMediaEntityTypeId);
        Query query = entityManager.createQuery("SELECT spd FROM SocialPreferenceDefaults spd where spd.socialFeedEntity = :socialFeedEntity");
        query.setParameter("socialFeedEntity", socialFeedEntity);
        return query.getResultList();
    }


    @Override
    public List<SocialPreferenceDefaults> getBySocialMediaType(SocialMediaType socialMediaType) {
        // Only the enum itself is null-checked here; getValue is used as the network id, in the
        // same way as the feed entity id above.
        if(socialMediaType == null)
        {
            return null;
        }
        Long socialMediaTypeId = socialMediaType.getValue();
        SocialNetwork socialNetwork = new SocialNetwork();
        socialNetwork.setId(socialMediaTypeId);
        Query query = entityManager.createQuery("SELECT spd FROM SocialPreferenceDefaults spd where spd.socialNetwork = :socialNetwork");
        query.setParameter("socialNetwork", socialNetwork);
        return query.getResultList();
    }


}
