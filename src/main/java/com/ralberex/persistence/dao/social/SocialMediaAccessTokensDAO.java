/*
 * Reads and saves SocialMediaAccessToken rows through the secure persistence unit, whose writes
 * use secureTxManager rather than the socialMedia unit that the other DAOs here use. Each read
 * returns null for a null argument before it touches the EntityManager.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.SocialMediaAccessToken;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("socialMediaAccessTokensDAO")
public class SocialMediaAccessTokensDAO implements ISocialMediaAccessTokensDAO
{

    @PersistenceContext(unitName = "secure")
    EntityManager entityManager;

    @Override
    @Transactional("secureTxManager")
    public void save(SocialMediaAccessToken socialMediaAccessToken) {
        entityManager.persist(socialMediaAccessToken);
        // Flushing inside the transaction makes the insert, and any constraint error it raises,
        // happen within save.
        entityManager.flush();
    }

    @Override
    public List<SocialMediaAccessToken> getByUserId(Long userId) {
        if (userId == null)
        {
            return null;
        }
        // Returns all of the user's tokens; unlike getBy, this query does not filter on deleted,
        // so soft-deleted rows are included.
        TypedQuery<SocialMediaAccessToken> q = entityManager.createQuery("SELECT smat FROM SocialMediaAccessToken smat WHERE smat.userId = :userId", SocialMediaAccessToken.class);
        q.setParameter("userId", userId);
        return q.getResultList();
    }

    @Override
    public SocialMediaAccessToken getById(Long id) {
        if (id == null)
        {
            return null;
        }
       return entityManager.find(SocialMediaAccessToken.class, id);
    }

    @Override
    public SocialMediaAccessToken getBy(String socialUserId, Long socialMediaType) {
        if(socialUserId == null || socialMediaType == null)
        {
            return null;
        }
        // Only rows with a null deleted field match, and the network is bound as the numeric value
        // passed in. The query has no ORDER BY, so with several matches the first row depends on
        // the database, and no match gives null.
        TypedQuery<SocialMediaAccessToken> q = entityManager.createQuery("SELECT smat FROM SocialMediaAccessToken smat WHERE smat.socialUserId = :socialUserId and smat.socialNetwork = :socialMediaType and smat.deleted is null ", SocialMediaAccessToken.class);
        q.setParameter("socialUserId", socialUserId);
        q.setParameter("socialMediaType", socialMediaType);
        List<SocialMediaAccessToken> socialMediaAccessTokenList = q.getResultList();
        SocialMediaAccessToken single = null;
        if(socialMediaAccessTokenList != null)
        {
            single = (socialMediaAccessTokenList.size() != 0) ? socialMediaAccessTokenList.get(0) : null;
        }
        return single;
    }
}
