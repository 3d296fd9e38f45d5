package com.ralberex.persistence.dao.bscomments;

import com.ralberex.persistence.entities.bscomments.BSComments;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Implementation of IBSCommentsDao that runs native queries against
 * the profilecomments table
 */
@Repository("profilecomments")
public class BSCommentsDao implements IBSCommentsDao {

    /**
     * Bound to the mybb2 persistence unit. Every query below is native SQL against that unit's
     * profilecomments table.
     */
    @PersistenceContext (unitName = "mybb2")
    EntityManager entityManager;

    /**
     * Returns the total number of profile comments for the given user id.
     * @param userId The id of the user to load profile comment count for
     * @return An Integer of the total number of profile comments
     * @throws PersistenceException
     */
    public Integer getProfileCommentsTotalCount(Long userId) throws PersistenceException {
    	
    	Query q = entityManager.createNativeQuery("select count(*) from profilecomments where userid=:userId and status = 'Visible'");
        q.setParameter( "userId", userId );
      
        // The Java type of a native count(*) depends on the JDBC driver, so the value is read
        // through toString and parsed instead of cast. A count above Integer.MAX_VALUE makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(q.getSingleResult().toString());
    }

    /**
     * Batch form of the count above. Users with no visible comments have no row in the grouped
     * result, so they are missing from the map rather than mapped to 0.
     */
    public Map<Long, Integer> getProfileCommentsTotalCount(List<Long> userIds) throws PersistenceException {

        String sqlQuery = "select userid, count(*) from profilecomments where userid in (:userIds) and status = 'Visible' group by userid";
        Query q = entityManager.createNativeQuery(sqlQuery);
        q.setParameter("userIds", userIds);

        List<Object[]> userIdAndCountResult = q.getResultList();

        return getCountMap(userIdAndCountResult);
    }

    /**
     * Returns the number of unread profile comments for the given user id.
     * @param userId The id of the user to load unread profile comments count for
     * @return An Integer of the number of unread profile comments
     * @throws PersistenceException
     */
    public Integer getProfileCommentsUnreadCount(Long userId) throws PersistenceException {
        
        // Comments in Pending status are what this class counts as unread.
        Query q = entityManager.createNativeQuery("select count(*) from profilecomments where userid=:userId and status= 'Pending'"); 
        q.setParameter( "userId", userId );     
        return Integer.parseInt(q.getSingleResult().toString());
    }

    public Map<Long, Integer> getProfileCommentsUnreadCount(List<Long> userIds) throws PersistenceException {

        String sqlQuery = "select userid, count(*) from profilecomments where userid in (:userIds) and status= 'Pending' group by userid";
        Query q = entityManager.createNativeQuery(sqlQuery);
        q.setParameter("userIds", userIds);

        List<Object[]> userIdAndCountResult = q.getResultList();

        return getCountMap(userIdAndCountResult);
    }

    /**
     * Returns the number of profile comments the given user added to others.
     * @param author The id of the user to load profile comments count on others
     * @return An Integer of the number of profile comments this user added to others
     * @throws PersistenceException
     */
    public Integer getProfileCommentsToOthersCount(Long author) throws PersistenceException {
    	
    	// The whoadded != userid condition leaves out comments a user wrote on their own profile.
    	Query q = entityManager.createNativeQuery("select count(*) from profilecomments where profilecomments.whoadded =:userId and status = 'Visible' and profilecomments.whoadded != profilecomments.userid");
    	
        q.setParameter( "userId", author );

        return Integer.parseInt(q.getSingleResult().toString());
    }

    public Map<Long, Integer> getProfileCommentsToOthersCount(List<Long> userIds) throws PersistenceException {

        String sqlQuery = "select whoadded, count(*) from profilecomments where profilecomments.whoadded in (:userIds) and status = 'Visible' and profilecomments.whoadded != profilecomments.userid group by whoadded";
        Query q = entityManager.createNativeQuery(sqlQuery);
        q.setParameter("userIds", userIds);

        List<Object[]> userIdAndCountResult = q.getResultList();

        return getCountMap(userIdAndCountResult);
    }

    /**
     * Returns null when no comment has this id.
     */
    public BSComments findById(Long id) {
        return entityManager.find(BSComments.class, id);
    }

    /**
     * Each row must be [userid, count], both numbers of any type. Group by yields one row per id,
     * so no key is written twice.
     */
    private Map<Long, Integer> getCountMap(List<Object[]> userIdAndCountResult) {

        Map<Long, Integer> commentsTotalCountMap = new HashMap<>();

        for(Object[] result : userIdAndCountResult) {
            commentsTotalCountMap.put(((Number) result[0]).longValue(), ((Number) result[1]).intValue());
        }

        return commentsTotalCountMap;
    }

}
