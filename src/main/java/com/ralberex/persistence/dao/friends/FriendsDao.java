/*
 * Manages directed UserRelationship rows, each linking a userId to a friendId with a relationship
 * type and an ignore flag. A follow is one row from follower to followed user. A friend request is
 * one pending row from sender to receiver. An accepted friendship is two friend rows, one in each
 * direction. Most reads return rows only when both ends are active and outside group 8, but a few
 * check only the friend side. Writes run in Spring transactions: addFriend creates a pending row,
 * the accept methods turn it into the two friend rows and delete the pending ones, the ignore
 * methods only flag it, and remove deletes a pair in both directions.
 */
package com.ralberex.persistence.dao.friends;

import com.ralberex.api.entity.friend.UserRelationshipType;
import com.ralberex.api.entity.social.FriendReferenceType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.SimpleUser;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.user.UserCount;
import com.ralberex.persistence.entities.user.UserRelationship;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name friendsDao; every query below goes through the single injected
 * entityManager.
 */
@Repository("friendsDao")
public class FriendsDao implements IFriendsDao {

    /**
     * Upper bound on stored message length; longer messages are cut to their first 499 characters
     * before persisting.
     */
    private static int MAX_MESSAGE_SIZE = 499;
    private static final Logger log = LoggerFactory.getLogger(FriendsDao.class);


    /**
     * Persistence context that every query and write in this class uses.
     */
    @SuppressWarnings("unused")
    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @SuppressWarnings("unused")
    @PersistenceContext(unitName = "mdbb")
    EntityManager emForum;

	/**
	 * Page size the no-paging overloads pass, so they return at most the first 25 rows.
	 */
	private static final int MAX_ROWS = 25;

    @SuppressWarnings("unchecked")
    @Override
	public List<UserRelationship> getFollowers(long userId, int startRow, int numRows) {
        // Followers of userId are rows pointing at them (friendId = userId) with the follower
        // type, so f.user is the follower and the sort is by the follower's username. startRow and
        // numRows page through that order.
        Query q = entityManager
                .createQuery("SELECT f FROM UserRelationship f WHERE f.friendId = :userId AND f.relationshipTypeId= :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active'  AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ORDER BY f.user.username");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        return q.getResultList();
    }

    @Override
    public Long getNumFollowers(long userId) {
        Query q = entityManager
                .createQuery("SELECT COUNT(f) FROM UserRelationship f WHERE f.friendId = :userId AND f.relationshipTypeId + 0 = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        // A COUNT query yields exactly one row, so element 0 is the total. JPQL COUNT is typed
        // Long, which makes the cast hold.
        long numFollowers = (Long) q.getResultList().get(0);
        return numFollowers;
    }

    @Override
    public Map<Long, Long> getNumFollowers(List<Long> userIds) {
        // Same filters as the single-user count, grouped by the followed user so one round trip
        // counts many ids.
        Query q = entityManager
                .createQuery("SELECT f.friendId, COUNT(f) FROM UserRelationship f WHERE f.friendId in (:userIds) AND f.relationshipTypeId + 0 = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 GROUP BY f.friendId");
        q.setParameter("userIds", userIds);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        List<Object[]> userIdCountResult = q.getResultList();
        // Ids that have no matching rows are absent from the map rather than mapped to zero, so
        // callers should read a missing key as zero.
        if(userIdCountResult == null)
            return Collections.emptyMap();

        Map<Long, Long> numFollowersMap = new HashMap<>();
        for(Object[] result : userIdCountResult) {
            // Each row is [friendId, count]. For ids 4 and 9 where only 4 has followers, the map
            // ends up holding just 4 and its count.
            numFollowersMap.put((Long)result[0], (Long)result[1]);
        }
        return numFollowersMap;
    }

    @SuppressWarnings("unchecked")
    @Override
	public List<UserRelationship> getFollowing(long userId, int startRow, int numRows) {
        // Mirror of getFollowers from the other end: rows where userId follows someone, sorted by
        // the followed user's username.
        Query q = entityManager
                .createQuery("SELECT f FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ORDER BY f.friend.username");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        return q.getResultList();
    }

    @Override
    public Long getNumFollowing(long userId) {
        Query q = entityManager
                .createQuery("SELECT COUNT(f) FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId + 0 = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        long numFollowing = (Long) q.getResultList().get(0);
        return numFollowing;
    }

    @Override
    public Map<Long, Long> getNumFollowing(List<Long> userIds) {
        // Counts are grouped by f.userId, the follower side, so each key is a requested id and its
        // value is how many users it follows.
        Query q = entityManager
                .createQuery("SELECT f.userId, COUNT(f) FROM UserRelationship f WHERE f.userId in (:userIds) AND f.relationshipTypeId + 0 = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 GROUP BY f.userId");
        q.setParameter("userIds", userIds);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        List<Object[]> userIdFollowingCountResult = q.getResultList();
        if(userIdFollowingCountResult == null)
            return Collections.emptyMap();

        Map<Long, Long> numFollowingMap = new HashMap<>();
        for(Object[] result : userIdFollowingCountResult) {
            numFollowingMap.put((Long)result[0], (Long)result[1]);
        }
        return numFollowingMap;
    }

    @Override
    public Long getNumFriendRequests(long userId) {
        // Counts incoming pending requests to userId. Requests flagged ignore = true are excluded,
        // so an ignored request stops counting but its row stays.
        Query q = entityManager
                .createQuery("SELECT COUNT(f) FROM UserRelationship f WHERE f.friendId = :userId AND f.relationshipTypeId + 0 = :relationshipId AND f.ignore = false  AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        long numFriendRequests = (Long) q.getResultList().get(0);
        return numFriendRequests;
    }

    @Override
    public Map<Long, Long> getNumFriendRequests(List<Long> userIds) {
        Query q = entityManager
                .createQuery("SELECT f.friendId, COUNT(f) FROM UserRelationship f WHERE f.friendId in (:userIds) AND f.relationshipTypeId + 0 = :relationshipId AND f.ignore = false  AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 GROUP BY f.friendId");
        q.setParameter("userIds", userIds);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        List<Object[]> userIdNumRequestsResult = q.getResultList();
        if(userIdNumRequestsResult == null)
            return Collections.emptyMap();

        Map<Long, Long> numFriendRequestsMap = new HashMap<>();
        for(Object[] result : userIdNumRequestsResult) {
            numFriendRequestsMap.put((Long)result[0], (Long)result[1]);
        }
        return numFriendRequestsMap;
    }

    /**
     * Returns the full friend rows, sorted by the friend's username. Only the friend side is
     * checked for active status and group 8; the owner's own status is not filtered.
     */
    @SuppressWarnings("unchecked")
    @Override
	public List<UserRelationship> getFriends(long userId, int startRow, int numRows) {
        Query q = entityManager.createQuery("Select f from UserRelationship f where f.userId = :userId and f.relationshipTypeId= :relationshipId AND f.friend.status = 'active' AND f.friend.groupid <> 8  ORDER BY f.friend.username");
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        return q.getResultList();
    }

    @Override
    public Set<Long> getFriendIds(long userId) {
        // Returns the ids of users whom userId has friend rows pointing to. A set drops duplicates
        // if the same pair has more than one friend row.
        TypedQuery<Long> q = entityManager.createQuery("SELECT f.friendId FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8", Long.class);
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        return new HashSet<>(q.getResultList());
    }

    @Override
    public Long getNumFriends(long userId) {
        // Native count of friend rows owned by userId. The join on fuser_id keeps only friends who
        // are active and not in group 8; the owner's status is not checked.
        Query q = entityManager
                .createNativeQuery("  select count(*) as count \n" +
                        "    from user_relationships\n" +
                        "    join user u on (u.userid = fuser_id)\n" +
                        "   where (user_id=:userId)\n" +
                        "     and relationship_type = :relationshipId \n" +
                        "     and u.status = 'active' and u.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        // The native COUNT comes back as BigInteger here, so it is narrowed to long. The list
        // variant goes through Number instead.
        return ((BigInteger)q.getResultList().get(0)).longValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, Long> getNumFriends(List<Long> userIds) {
        // Grouped version of the native friend count. Ids with no friends are absent from the
        // resulting map.
        Query q = entityManager
                .createNativeQuery("  select user_id, count(*) as count \n"
                		+ "    from user_relationships\n"
                		+ "    join user u on (u.userid = fuser_id)\n"
                		+ "   where (user_id in (:userIds))\n"
                		+ "     and relationship_type = :relationshipId \n"
                		+ "     and u.status = 'active' and u.groupid <> 8\n"
                		+ "   group by user_id");
        q.setParameter("userIds", userIds);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        List<Object[]> userIdFriendCountResults = q.getResultList();
        if(userIdFriendCountResults == null)
            return Collections.emptyMap();

        Map<Long, Long> numFriendsMap = new HashMap<>();
        for(Object[] result : userIdFriendCountResults) {
            // Both columns are read through Number, so the conversion works whichever integer type
            // the driver returns for the id and the count.
            numFriendsMap.put(((Number)result[0]).longValue(), ((Number)result[1]).longValue());
        }
        return numFriendsMap;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<UserRelationship> get(long userId, UserRelationshipType relationshipType, int startRow, int numRows) {
		// JOIN FETCH loads the owning user in the same query, so reading f.user afterwards needs
		// no further select. The sort is by the friend's username.
		Query q = entityManager
                .createQuery("SELECT f FROM UserRelationship f JOIN FETCH f.user WHERE f.userId = :userId AND f.relationshipTypeId= :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ORDER BY f.friend.username");
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", relationshipType.getValue());
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        return q.getResultList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<UserRelationship> get(long userId, long friendId, int startRow, int numRows) {
		// Returns every relationship type stored from userId to friendId, in one direction only
		// and with no ORDER BY, so paging relies on the database's natural order.
		Query q = entityManager
                .createQuery("SELECT f FROM UserRelationship f JOIN FETCH f.user WHERE f.userId = :userId AND f.friendId = :friendId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        return q.getResultList();
    }

    @SuppressWarnings("unchecked")
    @Override
	public List<UserRelationship> getFriendRequests(long userId, int startRow, int numRows) {

        log.debug("Getting all friend requests for userId: " + userId);

        // Incoming requests (friendId = userId) that are not ignored, newest first. The fetch join
        // loads each sender with its row.
        Query q = entityManager
                .createQuery(
                        "SELECT f FROM UserRelationship f JOIN FETCH f.user WHERE f.friendId = :userId AND f.relationshipTypeId= :relationshipId AND f.ignore = false AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ORDER BY f.requestDate DESC", UserRelationship.class);
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());


        return q.getResultList();

    }

    @Override
    public Set<Long> getFriendsRequested(long userId, boolean includeUsersThatHaveIgnoredMe) {
        log.debug("Getting all pending friend requests for userId: " + userId );
        log.debug("includeUsersThatHaveIgnoredMe: " + includeUsersThatHaveIgnoredMe);
        // The base string ends with a space so the optional ignore clause can be appended and
        // still form valid JPQL.
        String query = "SELECT f.friendId FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId= :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ";
        // With the flag false, targets who ignored the request are left out. With true, every
        // pending target of userId is returned.
        if(!includeUsersThatHaveIgnoredMe) {
            query += "AND f.ignore = false ";
        }
        Query q = entityManager.createQuery(query, Long.class);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        return new HashSet<Long>(q.getResultList());
    }

    @Override
    public Set<Long> getFriendsRequestsThatHaveBeenIgnored(long userId) {
        log.debug("Getting all friend requests initiated by " + userId + " that have been ignored.");
        // Only outgoing requests that the receiver flagged as ignored; together with the method
        // above these split the requests into pending and ignored.
        Query q = entityManager.createQuery("SELECT f.friendId FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId= :relationshipId AND f.ignore = true AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8", Long.class);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        return new HashSet<Long>(q.getResultList());
    }
    
    @Override
    public Set<Long> getFollowingIds(long userId) {
        // Targets of userId's follows; the follower-side counterpart is getFollowerIds.
        Query q = entityManager.createQuery("SELECT f.friendId FROM UserRelationship f WHERE f.userId = :userId AND f.relationshipTypeId = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ", Long.class);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        return new HashSet<Long>(q.getResultList());
    }

    @Override
    public Set<Long> getFollowerIds(long userId) {
        // Selects f.userId, the follower, from rows that point at userId.
        Query q = entityManager.createQuery("SELECT f.userId FROM UserRelationship f WHERE f.friendId = :userId AND f.relationshipTypeId = :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ", Long.class);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        return new HashSet<Long>(q.getResultList());
    }

    @Override
    public UserRelationship getFriendRequest(long userId, long friendId) {
    	// Matches by relationship_type literal rather than through the enum, and reads every
    	// column into UserRelationship. Ordering by id after request_date breaks ties between rows
    	// with the same date.
    	Query query = entityManager.createNativeQuery("select * from user_relationships where user_id = :userId and fuser_id = :friendId and relationship_type = 3 order by request_date desc, id desc", UserRelationship.class);
    	query.setParameter("userId", userId);
    	query.setParameter("friendId", friendId);
    	
    	// Null when no row matches. A request re-sent after an ignored one leaves two rows, and
    	// the newest is returned.
    	List<?> results = query.getResultList();
    	
    	return results.isEmpty() ? null : (UserRelationship) results.get(0);
    }

    @SuppressWarnings("unchecked")
	protected List<Object[]> getInternalFriendRequests(long userId, int startRow, int numRows) {

        log.debug("Getting all friend requests for userId: " + userId );

        // The comma joins bind u to the receiver on fuser_id, which must equal userId, and u2 to
        // the sender on user_id. Both must be active and outside group 8, and ignore_request = 0
        // drops ignored requests. Rows come back as raw columns in the order fuser_id, user_id,
        // request_date, ref.
        Query q = entityManager.createNativeQuery("select ur.fuser_id, ur.user_id, ur.request_date, ur.ref \n" +
                "from user_relationships ur, user u , user u2 \n" +
                "where relationship_type=:relationshipId and u.userid=ur.fuser_id and u.userid = :userId \n" +
                "and u.groupid <> 8 and u.status = 'active' and u2.userid=ur.user_id \n" +
                "and u2.groupid <> 8 and u2.status = 'active' and ur.ignore_request = 0");

        // The query has no ORDER BY, so a page is whatever rows the database returns first.
        // acceptAllFriendRequests copes with this by deleting each handled row and reading from
        // row 0 again.
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());


        return q.getResultList();
    }

    @SuppressWarnings("unchecked")
    @Override
	public List<UserRelationship> getFriendRequests(long userId) {
        // Returns the newest 25 incoming requests at most.
        return getFriendRequests(userId, 0, MAX_ROWS);

    }


    @SuppressWarnings("unchecked")
	@Override
    public boolean isFriend(long userId, long friendId) {
        // Looks only at the userId to friendId row. The accept methods write both directions, so
        // friendships they create are found in either order.
        Query q = entityManager.createQuery("SELECT f FROM UserRelationship f LEFT JOIN f.user WHERE f.userId = :userId AND f.friendId =  :friendId AND f.relationshipTypeId= :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        List<UserRelationship> friends = q.getResultList();
        return friends.size() > 0;
    }


    @SuppressWarnings("unchecked")
	@Override
    public boolean isFollower(long userId, long friendId) {
        // True when userId follows friendId and both are active and outside group 8; the reverse
        // direction is not checked.
        Query q = entityManager.createQuery("SELECT f FROM UserRelationship f LEFT JOIN f.user WHERE f.userId = :userId AND f.friendId = :friendId AND f.relationshipTypeId= :relationshipId AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setParameter("relationshipId", UserRelationshipType.FOLLOWER.getValue());
        List<UserRelationship> followers = q.getResultList();
        return followers.size() > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean hasFriendRequestBeenIgnored(long sendersUserId, long receiversUserId) {
        log.info("Looking to see if user " + receiversUserId + " ignored the friend request from user " + sendersUserId);
        // Looks at the sender-to-receiver pending row and requires ignore = true, so this is the
        // complement of isFriendRequestPending for the same pair.
        Query q = entityManager.createQuery("SELECT f FROM UserRelationship f JOIN f.user WHERE f.userId = :sendersUserId AND f.friendId = :receiversUserId AND f.relationshipTypeId = :relationshipId AND f.ignore = true AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("sendersUserId", sendersUserId);
        q.setParameter("receiversUserId", receiversUserId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        List<UserRelationship> requests = q.getResultList();
        return requests.size() > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isFriendRequestPending(long userId, long friendId) {
        log.debug("Getting friend requests for userId: " + userId + " and friendId: " + friendId);

        // Ignored requests are excluded, so after a receiver ignores a request this returns false,
        // and addFriend will then write a new pending row next to the ignored one.
        Query q = entityManager.createQuery("SELECT f FROM UserRelationship f JOIN f.user WHERE f.userId = :userId AND f.friendId = :friendId AND f.relationshipTypeId = :relationshipId AND f.ignore = false AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8");
        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        List<UserRelationship> requests = q.getResultList();
        return requests.size() > 0;
    }



    @Override
    @Transactional
    public void saveRelationship(long userId, long friendId, UserRelationshipType relationshipType, String message) {
        // Persists a row of any type directly. Unlike addFriend and addFollower, it does not check
        // for an existing relationship and does not translate persistence errors.
        UserRelationship ur = new UserRelationship();
        ur.setFriendId(friendId);
        ur.setUserId(userId);
        ur.setRelationshipType(relationshipType);
        ur.setRequestDate(new Date());
        if (null != message) {
            // A 600-character message is cut to its first 499 characters; a 499-character message
            // is stored whole.
            if ( message.length() > MAX_MESSAGE_SIZE) {
                message = message.substring(0, MAX_MESSAGE_SIZE);
            }

            ur.setMessage(message);
        }

        ur.setIgnore(false);
        entityManager.persist(ur);
    }

    @Override
    @Transactional
    public void saveRelationship(UserRelationship ur) {
        // Persists the caller's entity exactly as built, with no defaults filled in.
        entityManager.persist(ur);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<UserCount> getMostFriends() {
        // First count: how many type-1 rows each id has on the user_id side.
        Query q = entityManager.createNativeQuery("select user_id as userId, count(user_id) as count from user_relationships ur where ur.relationship_type = 1 group by ur.user_id order by count desc", UserCount.class);
        List<UserCount> userResultList = q.getResultList();

        // Second count: the same for the fuser_id side, so each id is counted from both ends of
        // its rows.
        q = entityManager.createNativeQuery("select fuser_id as userId, count(fuser_id) as count from user_relationships ur where ur.relationship_type = 1 group by ur.fuser_id order by count desc", UserCount.class);
        List<UserCount> userFriendList = q.getResultList();

        Map<Long, Long> userMap = new HashMap<Long, Long>();
        for(UserCount uc : userResultList) {
        	userMap.put(uc.getUserId(), uc.getCount());
        }

        for(UserCount uc : userFriendList) {
        	// Sums the two sides per id. An id with 3 rows as user_id and 2 as fuser_id ends at 5;
        	// an id found only on one side keeps that side's count.
        	if(userMap.containsKey(uc.getUserId())) {
        		long currentCount = uc.getCount();
        		userMap.put(uc.getUserId(), (userMap.get(uc.getUserId()) + currentCount));
        	} else {
        		userMap.put(uc.getUserId(), uc.getCount());
        	}
        }

        List<UserCount> sortedUserList = new ArrayList<UserCount>();

        for(Map.Entry<Long, Long> entry : userMap.entrySet()) {
        	UserCount uc = new UserCount();
        	uc.setUserId(entry.getKey());
        	uc.setCount(entry.getValue());
        	sortedUserList.add(uc);
        }

        // Sorts ascending by count, and the reverse that follows turns the order into highest
        // count first.
        Collections.sort(sortedUserList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                UserCount uc1 = (UserCount) o1;
                UserCount uc2 = (UserCount) o2;
                return uc1.getCount().compareTo(uc2.getCount());
            }
        });

        Collections.reverse(sortedUserList);
        // The list was built as an ArrayList, so this cast to the declared return type succeeds.
        return (ArrayList) sortedUserList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<User> getMostFollowers(int startRow, int numRows) {
    	// Groups type-2 rows by the target user and selects that user, ordered by how many rows
    	// point at them, so the first rows are the users with the highest count. No status or
    	// group filter applies here.
    	Query q = entityManager.createQuery("select friend from UserRelationship ur where ur.relationshipTypeId=2 group by ur.friendId order by count(ur.friendId) desc");
		q.setFirstResult(startRow);
		q.setMaxResults(numRows);
		return q.getResultList();
    }

	@Override
	public List<UserRelationship> getFriends(long userId) {
		return getFriends(userId, 0, MAX_ROWS);
	}

	@Override
	public List<UserRelationship> getFollowers(long userId) {
		return getFollowers(userId, 0, MAX_ROWS);
	}

	@Override
	public List<UserRelationship> getFollowing(long userId) {
		return getFollowing(userId, 0, MAX_ROWS);
	}

	@Override
	public List<UserRelationship> get(long userId,
			UserRelationshipType relationshipType) {

		// Integer.MAX_VALUE as the row limit means every matching row is returned.
		return get(userId, relationshipType, 0, Integer.MAX_VALUE);
	}

	@Override
	public List<UserRelationship> get(long userId, long friendId) {
		return get(userId, friendId, 0, Integer.MAX_VALUE);
	}

    @Override
    @Transactional
    public void addFriend(long userId, long friendId, String message) {
        // Delegates down the addFriend chain with the friend type and the default reference type,
        // which ends in a pending request row.
        addFriend(userId, friendId, message, UserRelationshipType.FRIEND);
    }

    @Override
    @Transactional
    public void acceptFriendRequest(long userId, long friendId) throws PersistenceException {
        // Uses the default reference type for the friendship rows.
        acceptFriendRequest(userId, friendId, FriendReferenceType.BODYSPACE);
    }


    @Override
    @Transactional
    public void acceptFriendRequest(long userId, long friendId, FriendReferenceType friendReferenceType)
            throws PersistenceException {
        // An existing friend row from userId to friendId makes this a no-op, so calling it twice
        // does not add duplicate friend rows.
        if (isFriend(userId, friendId) ) {
            log.info("Trying to make a friend a friend. UserId: " + userId + " and friendId: " + friendId);
            return;
        }

        // The parameters are swapped on purpose: the request being accepted was sent by friendId
        // to userId, so it is stored with friendId as its owner.
        TypedQuery<UserRelationship> q = entityManager
                .createQuery(
                        "SELECT f FROM UserRelationship f JOIN FETCH f.user WHERE f.userId = :friendId AND f.friendId = :userId AND f.relationshipTypeId= :relationshipId AND f.ignore = false AND f.user.status = 'active' AND f.friend.status = 'active' AND f.friend.groupid <> 8 AND f.user.groupid <> 8 ORDER BY f.requestDate DESC", UserRelationship.class);
        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        List<UserRelationship> requests = q.getResultList();

        if (requests.size() > 0) {
            // Requests are ordered newest first, so this is the latest one
            UserRelationship request = requests.get(0);
            request.getId();
            UserRelationshipType urt = UserRelationshipType.FRIEND;

            // A friendship is stored as two records, one for each direction
            UserRelationship ur = new UserRelationship();
            ur.setUserId(userId);
            ur.setFriendId(friendId);
            ur.setRequestDate(request.getRequestDate());
            ur.setAcceptDate(new Date());
            ur.setIgnore(false);
            ur.setRelationshipType(urt);
            Integer ref = request.getReferenceType();
            // If the stored request carries a reference value that differs from the passed type's
            // value, the fixed alternate type replaces the passed one. A null or equal value keeps
            // the passed type. Both friendship rows then store the same value.
            if (ref !=null && !friendReferenceType.getValue().equals(ref)) {
                friendReferenceType = !friendReferenceType.getValue().equals(ref)?FriendReferenceType.FACEBOOK:friendReferenceType;
            }
            ur.setReferenceType(friendReferenceType.getValue());

            UserRelationship ur2 = new UserRelationship();
            ur2.setUserId(friendId);
            ur2.setFriendId(userId);
            ur2.setRequestDate(request.getRequestDate());
            ur2.setAcceptDate(new Date());
            ur2.setIgnore(false);
            ur2.setRelationshipType(urt);
            ur2.setReferenceType(friendReferenceType.getValue());

            // Both friend rows and the deletion of the pending rows sit in one transaction. Any
            // exception becomes a PersistenceException with USER_NOT_FOUND, and the cause is not
            // attached.
            try {
                entityManager.persist(ur);
                entityManager.persist(ur2);
                // remove matches both directions, so a crossing request from userId to friendId is
                // deleted too.
                remove(userId, friendId, UserRelationshipType.PENDING_FRIEND_REQUEST);
            } catch (Exception re) {
                // assume data integrity exception, in other words, user does not exist

                throw new PersistenceException("User id: " + userId + " or friendId: " + friendId
                        + " does not exist", ReturnCode.USER_NOT_FOUND);
            }

            log.info("Confirmed friend request. UserId: " + userId + " and friendId: " + friendId);

        }
        else {
            // With no request from friendId, nothing is written and nothing is thrown.
            log.info("Trying to confirm a friend request that doesn't exits. UserId: " + userId + " and friendId: " + friendId);
        }
    }

    @Override
    @Transactional
    public void addFriend(long userId, long friendId, String message,
            UserRelationshipType relationshipType) throws PersistenceException {
        addFriend(userId, friendId, message, relationshipType, FriendReferenceType.BODYSPACE);
    }


    @Override
    @Transactional
    public void addFriend(long userId, long friendId, String message,
            UserRelationshipType relationshipType, FriendReferenceType friendReferenceType) throws PersistenceException {

        // The stored row is a pending request whatever type the caller passes; it becomes a
        // friendship only through an accept method.
        UserRelationshipType urt = UserRelationshipType.PENDING_FRIEND_REQUEST;

        // An existing friendship makes this return quietly instead of adding a request.
        if(isFriend(userId, friendId)) {
            log.info("Trying to make a friend a friend. UserId: " + userId + " and friendId: " + friendId);
            return;
        }


        // A second, non-ignored request to the same user is skipped. An ignored one does not block
        // a new row.
        if(isFriendRequestPending(userId, friendId)) {
            log.debug("User " + userId + " already has a pending friend request against " + friendId );
            return;
        }

        UserRelationship ur1 = new UserRelationship();
        ur1.setFriendId(friendId);
        ur1.setUserId(userId);
        ur1.setRelationshipType(urt);
        ur1.setRequestDate(new Date());

        // A null reference type falls back to the default type's value, so the column is set on
        // every pending row this method writes.
        ur1.setReferenceType(friendReferenceType != null ? friendReferenceType.getValue()
                : FriendReferenceType.BODYSPACE.getValue());

        if (null != message) {
            if ( message.length() > MAX_MESSAGE_SIZE) {
                message = message.substring(0, MAX_MESSAGE_SIZE);
            }

            ur1.setMessage(message);
        }

        ur1.setIgnore(false);

        // A failed persist is read as a missing user and reported as USER_NOT_FOUND.
        try {
            entityManager.persist(ur1);
        } catch (RuntimeException re) {
            // assume data integrity exception, in other words, user does not exist
            throw new PersistenceException("User id: " + userId + " or friendId: " + friendId
                    + " does not exist", ReturnCode.USER_NOT_FOUND);
        }
    }

    @Override
    @Transactional
    public void addFollower(long userId, long friendId, String message)
            throws PersistenceException {

        // Following is one-way and has no pending step, so an existing follow is the only case
        // that skips the insert.
        if(isFollower(userId, friendId)) {
            log.debug("Trying to make a follower a follower. UserId: " + userId + " and friendId: " + friendId);
            return;
        }

        UserRelationship ur = new UserRelationship();
        ur.setFriendId(friendId);
        ur.setUserId(userId);
        ur.setRelationshipType(UserRelationshipType.FOLLOWER);
        ur.setRequestDate(new Date());
        ur.setIgnore(false);
        if (null != message) {
            if ( message.length() > MAX_MESSAGE_SIZE) {
                message = message.substring(0, MAX_MESSAGE_SIZE);
            }

            ur.setMessage(message);
        }

        try {
            entityManager.persist(ur);
        } catch (RuntimeException cve) {
            // assume data integrity exception, in other words, user does not exist
            throw new PersistenceException("User id: " + userId + " or friendId: " + friendId
                    + " does not exist", ReturnCode.USER_NOT_FOUND);
        }

    }

    @Override
    @Transactional
    public void removeFriend(long userId, long friendId) {
        log.info("Removing friend relationship for userId: " + userId + " and friendId: " + friendId);
        // remove matches both directions, so both friend rows of the pair are deleted.
        remove(userId, friendId, UserRelationshipType.FRIEND);
    }

    @Override
    @Transactional
    public void removeFollower(long userId, long friendId) {
        log.info("Removing follower relationship for userId: " + userId + " and friendId: " + friendId);
        // Because remove matches both directions, this also deletes a follow from friendId to
        // userId if one exists.
        remove(userId, friendId, UserRelationshipType.FOLLOWER);
    }

    @Override
    @Transactional
    public void remove(long userId, long friendId,
            UserRelationshipType relationshipType) {
        log.info("Removing relationships for userId: " + userId + ", friendId: " + friendId + " and relationship"
                + " type " + relationshipType.name());
        // Matches every row of the given type whose two ends both lie in {userId, friendId}. For
        // example, remove(5, 9, FRIEND) deletes the rows 5 to 9 and 9 to 5.
        Query q = entityManager.createQuery("DELETE FROM UserRelationship f WHERE f.userId IN (:userId, :friendId) AND f.friendId IN (:userId, :friendId) AND f.relationshipTypeId= :relationshipId");

        q.setParameter("userId", userId);
        q.setParameter("friendId", friendId);
        q.setParameter("relationshipId", relationshipType.getValue());

        q.executeUpdate();
    }

    @Override
    @Transactional
    public void ignoreFriendRequest(long sendersUserId, long receiversUserId) {
        log.error("User " + receiversUserId + " is ignoring the friend-request sent by user " + sendersUserId);
        // The row is kept and flagged, so hasFriendRequestBeenIgnored and
        // getFriendsRequestsThatHaveBeenIgnored can still find it. acceptDate is stamped with the
        // time of ignoring.
        Query q = entityManager.createQuery("UPDATE UserRelationship f SET f.ignore = true, f.acceptDate = :acceptDate WHERE f.userId = :sendersUserId AND f.friendId = :receiversUserId AND f.relationshipTypeId = :relationshipId");
        q.setParameter("sendersUserId", sendersUserId);
        q.setParameter("receiversUserId", receiversUserId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        q.setParameter("acceptDate", new Date());
        q.executeUpdate();
    }

    @Override
    @Transactional
    public void ignoreAllFriendRequests(long userId) {
        log.info("Ignoring friend requests for userId: " + userId);
        // Flags every incoming pending request to userId in one bulk update. Unlike the reads, it
        // has no active-status or group filter.
        Query q = entityManager.createQuery("UPDATE UserRelationship f SET f.ignore = true, f.acceptDate = :acceptDate WHERE f.friendId = :userId AND f.relationshipTypeId = :relationshipId");

        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.PENDING_FRIEND_REQUEST.getValue());
        q.setParameter("acceptDate", new Date());

        q.executeUpdate();
    }

    @Override
    @Transactional
    public List<Long> acceptAllFriendRequests(long userId) throws PersistenceException {
        ArrayList<Long> friends = new ArrayList<Long>();

        // Read once, before any row is added, so senders accepted during this call are not added
        // to this set.
        Set<Long> existingFriends = getFriendIds(userId);
        List<Object[]> requests ;

        // The loop bound: one pass per started block of 1000 incoming requests.
        long requestCount = getNumFriendRequests(userId);

        // Handled requests are removed, so each pass reads again from the first row
        do {
            // The lookup always starts at row 0 because handled rows are deleted by the time the
            // next pass runs.
            requests = getInternalFriendRequests(userId, 0, 1000);

            for (Iterator iter = requests.iterator(); iter.hasNext();) {
                Object[] row = (Object[]) iter.next();

                // The row layout is fuser_id, user_id, request_date, ref. So friendId here is the
                // receiver, equal to the userId argument, and senderId is the sender. Going through
                // toString accepts whatever numeric type the driver returns for the id columns.
                Long friendId = Long.valueOf(row[0].toString());
                Long senderId = Long.valueOf(row[1].toString());
                Date requestDate = (Date) row[2];
                // A null ref is replaced by the default type's string form, which then goes
                // through the same digits-only test.
                String refAsString = row[3]!=null?row[3].toString():FriendReferenceType.BODYSPACE.toString();
                Integer ref = null;
                // Only an all-digit string is parsed; anything else falls back to the default
                // type's numeric value.
                if(StringUtils.isNumeric(refAsString)) {
                    ref = Integer.valueOf(refAsString);
                } else {
                    ref = FriendReferenceType.BODYSPACE.getValue();
                }

                // A sender who is already a friend gets no new rows; the leftover pending rows are
                // deleted and the sender is not added to the returned list.
                if (existingFriends.contains(senderId) ) {
                    log.info("Trying to make a friend a friend. UserId: " + senderId + " and friendId: " + friendId);
                    remove(senderId, friendId, UserRelationshipType.PENDING_FRIEND_REQUEST);
                    continue;
                }
                UserRelationshipType urt = UserRelationshipType.FRIEND;

                // A friendship is stored as two records, one for each direction
                UserRelationship ur = new UserRelationship();
                ur.setUserId(senderId);
                ur.setFriendId(friendId);
                ur.setRequestDate(requestDate);
                ur.setAcceptDate(new Date());
                ur.setIgnore(false);
                ur.setRelationshipType(urt);
                ur.setReferenceType(ref);

                UserRelationship ur2 = new UserRelationship();
                ur2.setUserId(friendId);
                ur2.setFriendId(senderId);
                ur2.setRequestDate(requestDate);
                ur2.setAcceptDate(new Date());
                ur2.setIgnore(false);
                ur2.setRelationshipType(urt);
                ur2.setReferenceType(ref);

                // The pending rows are deleted only after both friend rows persist. A failure has
                // marked the transaction rollback-only, so it is thrown and nothing is accepted.
                try {
                    entityManager.persist(ur);
                    entityManager.persist(ur2);
                    friends.add(senderId);
                    remove(senderId, friendId, UserRelationshipType.PENDING_FRIEND_REQUEST);
                }catch(Exception re) {
                    throw new PersistenceException(re, "could not make friends " + senderId + " & " + friendId, ReturnCode.USER_NOT_FOUND);
                }

                log.debug("Confirmed friend request. UserId: " + senderId + " and friendId: " + friendId);

            }
            // For example, 2500 requests give passes at 2500, 1500 and 500, and the loop stops at
            // -500. With zero requests the do-while still makes one pass, which finds nothing.
            requestCount -= 1000;
        }
        while(requestCount > 0);
        return friends;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SimpleUser> getSimpleFriends(long userId) throws PersistenceException {
        return getSimpleFriends(userId, 0, MAX_ROWS);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SimpleUser> getSimpleFriends(long userId, int startRow, int numRows) throws PersistenceException {
        // The constructor expression builds each SimpleUser from the friend's id and slug without
        // loading full entities. As in getFriends, only the friend side is checked for status and
        // group.
        Query q = entityManager.createQuery("Select new com.ralberex.persistence.entities.SimpleUser(f.friendId, f.friend.slug) from UserRelationship f where f.userId = :userId and f.relationshipTypeId= :relationshipId AND f.friend.status = 'active' AND f.friend.groupid <> 8  ORDER BY f.friend.username");
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        q.setParameter("userId", userId);
        q.setParameter("relationshipId", UserRelationshipType.FRIEND.getValue());
        return q.getResultList();
    }


}
