/*
 * Stores and reads per-user SocialPreference rows in the socialMedia unit. Batch save and update
 * run in one socialMediaTxManager transaction and flush on every fifteenth item, leaving the rest
 * for commit, while single save flushes at once. The lookups by user id return either all of the
 * user's rows or the first match for a given network and feed entity.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;
import com.ralberex.persistence.entities.socialmedia.SocialNetwork;
import com.ralberex.persistence.entities.socialmedia.SocialPreference;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("socialPreferenceDAO")
@SuppressWarnings("unused")
public class SocialPreferencesDAO implements ISocialPreferencesDAO {

    private static final Logger LOG = LoggerFactory.getLogger(SocialPreferencesDAO.class);

    @PersistenceContext(unitName = "socialMedia")
    EntityManager entityManager;

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void save(SocialPreference socialPreference)
    {
        entityManager.persist(socialPreference);
        entityManager.flush();
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void save(List<SocialPreference> socialPreferenceList)
    {
        // i starts at 1 and is tested before it is incremented, so a 40-item list flushes after
        // items 15 and 30, and items 31 to 40 are written at commit.
        int i = 1;
        for(SocialPreference socialPreference : socialPreferenceList)
        {
            entityManager.persist(socialPreference);
            if( i%15 ==0 )
            {
                entityManager.flush();
            }
            i++;
        }

    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void update(List<SocialPreference> socialPreferenceList)
    {
        int i = 1;
        for(SocialPreference socialPreference : socialPreferenceList)
        {
            // merge copies each item's state onto a managed instance, so the list elements
            // themselves stay detached; the same every-fifteenth flush applies.
            entityManager.merge(socialPreference);
            if( i%15 ==0 )
            {
                entityManager.flush();
            }
            i++;
        }
    }

    @Override
    public SocialPreference getById(Long id)
    {
        // find returns null when no row has the id.
        return entityManager.find(SocialPreference.class, id);
    }

    @Override
    public List<SocialPreference> getByUserId(Long userId) {
        // A null user id returns null, not an empty list.
        if (userId == null)
        {
            return null;
        }
        TypedQuery<SocialPreference> socialPreferenceTypedQuery = entityManager.createQuery("SELECT sp FROM SocialPreference sp where sp.userId = :userId ", SocialPreference.class);
        socialPreferenceTypedQuery.setParameter("userId" ,userId);
        return  socialPreferenceTypedQuery.getResultList();
    }

    @Override
    public SocialPreference getSingleBy(Long userId, SocialNetwork socialNetwork, SocialFeedEntity socialFeedEntity)
    {
        if (userId == null)
        {
            return null;
        }
        // Only userId is null-checked; the network and feed entity are bound as entity parameters
        // and compared by identifier. The query has no ORDER BY, so if more than one row matches,
        // the first returned depends on the database, and no match gives null.
        TypedQuery<SocialPreference> socialPreferenceTypedQuery = entityManager.createQuery("SELECT sp FROM SocialPreference sp where sp.userId = :userId and sp.socialNetwork = :socialNetwork and sp.socialFeedEntity = :socialFeedEntity", SocialPreference.class);
        socialPreferenceTypedQuery.setParameter("userId" ,userId);
        socialPreferenceTypedQuery.setParameter("socialNetwork" ,socialNetwork);
        socialPreferenceTypedQuery.setParameter("socialFeedEntity" , socialFeedEntity);
        List<SocialPreference> socialPreferenceList = socialPreferenceTypedQuery.getResultList();
        SocialPreference single = null;
        if (socialPreferenceList != null )
        {
            single =  (socialPreferenceList.size() != 0 ) ? socialPreferenceList.get(0):null;
        }

        return single;
    }



}
