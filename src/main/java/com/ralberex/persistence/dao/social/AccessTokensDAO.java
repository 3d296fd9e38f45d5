/*
 * Reads and writes AccessToken rows in the socialMedia persistence unit. A row whose deleted field
 * is null counts as active, and any other row as soft-deleted. Writes run in socialMediaTxManager
 * transactions and flush at once, so database errors surface inside the call. Reads carry no
 * transaction annotation and run in whatever transaction the caller has. Lookups by social user id
 * filter on the network with a SocialNetwork built from the SocialMediaType, and
 * cleanupAccessTokens permanently removes the soft-deleted rows that the active lookups skip.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaType;
import com.ralberex.persistence.entities.socialmedia.AccessToken;
import com.ralberex.persistence.entities.socialmedia.SocialNetwork;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unused")
@Repository("accessTokensDAO")
public class AccessTokensDAO implements IAccessTokensDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(AccessTokensDAO.class);

    /**
     * Injected by the container and used by every method here, so a find or query inside a write
     * method sees what that method has already persisted, merged or removed.
     */
    @PersistenceContext(unitName = "socialMedia")
    EntityManager entityManager;

    @Override
    @Transactional(value = "socialMediaTxManager")
    public AccessToken save(AccessToken accessToken)
    {
        entityManager.persist(accessToken);
        // Flushing makes the INSERT run now, so constraint failures throw from save itself, and
        // any id the database generates is set on the returned instance, which is the same object
        // that was passed in.
        entityManager.flush();
        return accessToken;
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public AccessToken update(AccessToken accessToken)
    {
        // merge copies state onto a managed instance, but the method returns the argument and not
        // that managed copy, so edits made to the returned object after this call are not tracked
        // by the EntityManager.
        entityManager.merge(accessToken);
        entityManager.flush();
        return accessToken;
    }

    @Override
    public List<AccessToken> getActiveAccessTokensForUser(Long userId)
    {
        // Only rows for this internal user whose deleted field is null match; when there are none
        // the result is an empty list, not null.
        TypedQuery<AccessToken> query = entityManager.createQuery(
                "SELECT a FROM AccessToken a WHERE a.userId = :userid AND a.deleted IS NULL",
                AccessToken.class);
        query.setParameter("userid", userId);
        return query.getResultList();
    }

    @Override
    public AccessToken getAccessToken(String socialUserId, SocialMediaType socialMediaType)
    {
        // Matches on the social network's user id and network without looking at deleted, so it
        // can return a soft-deleted token; getActiveAccessToken is the filtered variant.
        TypedQuery<AccessToken> query = entityManager.createQuery("SELECT a FROM AccessToken a WHERE a.socialUserId = :userid AND a.socialNetwork = :type",
                 AccessToken.class);
        query.setParameter("userid", socialUserId);
        query.setParameter("type", new SocialNetwork(socialMediaType));
        List<AccessToken> accessTokens = query.getResultList();

        // The query has no ORDER BY, so when several rows match, which one comes first depends on
        // the database; no match gives null.
        if (accessTokens == null || accessTokens.size() == 0)
        {
            return null;
        }

        return accessTokens.get(0);
    }

    @Override
    public AccessToken getActiveAccessToken(String socialUserId, SocialMediaType socialMediaType)
    {
        // Same lookup as getAccessToken(String, SocialMediaType) with deleted IS NULL added, so
        // soft-deleted tokens are never returned.
        TypedQuery<AccessToken> query = entityManager.createQuery(
                "SELECT a FROM AccessToken a WHERE a.socialUserId = :userid AND a.socialNetwork = :type AND a.deleted IS NULL",
                AccessToken.class);
        query.setParameter("userid", socialUserId);
        query.setParameter("type", new SocialNetwork(socialMediaType));
        List<AccessToken> accessTokens = query.getResultList();

        if (accessTokens == null || accessTokens.size() == 0)
        {
            return null;
        }

        return accessTokens.get(0);
    }

    @Override
    public List<AccessToken> getAccessTokensForUsers(List<String> socialUserIds, SocialMediaType type)
    {
        // Returns the tokens for all of the given social user ids on one network, soft-deleted
        // ones included; the list is bound to the IN clause as a collection parameter.
        TypedQuery<AccessToken> query = entityManager.createQuery("SELECT a FROM AccessToken a WHERE a.socialUserId IN (:userids) AND a.socialNetwork = :type",
                AccessToken.class);
        query.setParameter("userids", socialUserIds);
        query.setParameter("type", new SocialNetwork(type));
        return query.getResultList();
    }

    @Override
    public AccessToken getAccessToken(Long id)
    {
        // find returns null for an unknown id, and the entity it returns is managed only while a
        // persistence context is open, which hardDelete relies on.
        return entityManager.find(AccessToken.class, id);
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void hardDelete(Long id)
    {
        // The lookup runs inside this method's transaction, so the token it finds is managed and
        // remove accepts it; a missing id is logged and ignored rather than thrown.
        AccessToken accessToken = getAccessToken(id);
        if (accessToken == null)
        {
            LOG.error("No access token found for id " + id);
            return;
        }

        entityManager.remove(accessToken);
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void cleanupAccessTokens(Long userId, SocialMediaType socialMediaType)
    {
        //This code works on the assumption that we may have more than 1 access token row which are
        //deleted for the combination of userId and social network type
        if (socialMediaType == null)
        {
            return;
        }
        TypedQuery<AccessToken> query = entityManager.createQuery(
                "SELECT a FROM AccessToken a WHERE a.userId = :userId AND a.socialNetwork = :type AND a.deleted IS NOT NULL",
                AccessToken.class);
        query.setParameter("userId", userId);
        query.setParameter("type", new SocialNetwork(socialMediaType));

        List<AccessToken> accessTokenList = query.getResultList();

        if(accessTokenList == null || accessTokenList.size() < 1)
        {
            return;
        }

        for(AccessToken token : accessTokenList)
        {
            // The removals are written when the transaction commits, since there is no explicit
            // flush here, unlike save and update.
            entityManager.remove(token);
        }
    }

}
