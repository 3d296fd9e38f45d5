/*
 * Contract for relationships between users, keyed by numeric user ids. It offers pairwise checks,
 * lists of relationship records or simple users, and counts. It also offers changes: adding,
 * accepting, ignoring, removing and saving relationships. Many listing methods come in pairs, one
 * returning everything and one taking startRow and limit for paging. Count methods come both for
 * one user and batched over a list of ids, returning a map keyed by user id. Several queries
 * return id sets, which hold no duplicates and promise no order.
 */
package com.ralberex.persistence.dao.friends;

import com.ralberex.api.entity.friend.UserRelationshipType;
import com.ralberex.api.entity.social.FriendReferenceType;
import com.ralberex.persistence.entities.SimpleUser;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.user.UserCount;
import com.ralberex.persistence.entities.user.UserRelationship;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IFriendsDao {

  /**
   * Each boolean check takes an ordered pair, the acting user first and the other user second.
   */
  public abstract boolean isFriend(long userId, long otherUserId)
      throws PersistenceException;

  public abstract boolean isFollower(long userId, long otherUserId)
      throws PersistenceException;

  public abstract boolean isFriendRequestPending(long userId, long otherUserId)
      throws PersistenceException;

  public abstract List<UserRelationship> getFriends(long userId)
      throws PersistenceException;

  public abstract List<UserRelationship> getFriends(long userId, int startRow,
      int limit) throws PersistenceException;

  public abstract Long getNumFriends(long userId) throws PersistenceException;

  /**
   * The batched counts declare no checked exception, unlike the single-user forms.
   */
  public abstract Map<Long, Long> getNumFriends(List<Long> userIds);

  public abstract List<SimpleUser> getSimpleFriends(long userId)
      throws PersistenceException;

  public abstract List<SimpleUser> getSimpleFriends(long userId, int startRow,
      int limit) throws PersistenceException;

  public abstract List<UserRelationship> getFollowers(long userId)
      throws PersistenceException;

  public abstract List<UserRelationship> getFollowers(long userId,
      int startRow, int limit) throws PersistenceException;

  public abstract Long getNumFollowers(long userId) throws PersistenceException;

  public abstract Map<Long, Long> getNumFollowers(List<Long> userIds);

  public abstract List<UserRelationship> getFollowing(long userId)
      throws PersistenceException;

  public abstract List<UserRelationship> getFollowing(long userId,
      int startRow, int limit) throws PersistenceException;

  public abstract Long getNumFollowing(long userId) throws PersistenceException;

  public abstract Map<Long, Long> getNumFollowing(List<Long> userIds);

  /**
   * Filters one user's relationships by a relationship type, optionally paged.
   */
  public abstract List<UserRelationship> get(long userId,
      UserRelationshipType type) throws PersistenceException;

  public abstract List<UserRelationship> get(long userId,
      UserRelationshipType type, int startRow, int limit)
      throws PersistenceException;

  /**
   * Returns the relationship records linking one ordered pair of users.
   */
  public abstract List<UserRelationship> get(long userId, long otherUserId)
      throws PersistenceException;

  public abstract List<UserRelationship> get(long userId, long otherUserId,
      int startRow, int limit) throws PersistenceException;

  /**
   * addFriend has three overloads, adding in turn an explicit type and a reference type. The
   * three-argument form leaves both to the implementation.
   */
  public abstract void addFriend(long userId, long otherUserId, String message)
      throws PersistenceException;

  public abstract void addFriend(long userId, long otherUserId, String message,
      UserRelationshipType type) throws PersistenceException;

  /**
   * Accepts one request by requester id, while the next method handles all of a user's pending
   * requests at once and returns a list.
   */
  public abstract void acceptFriendRequest(long userId, long requesterId)
      throws PersistenceException;
  
  public abstract List<Long> acceptAllFriendRequests(long userId)
      throws PersistenceException;

  public abstract void addFollower(long userId, long followerId, String message)
      throws PersistenceException;

  public abstract List<UserRelationship> getFriendRequests(long userId)
      throws PersistenceException;

  public abstract List<UserRelationship> getFriendRequests(long userId,
      int startRow, int limit) throws PersistenceException;

  public abstract UserRelationship getFriendRequest(long userId,
      long otherUserId);

  public abstract Long getNumFriendRequests(long userId)
      throws PersistenceException;

  public abstract 
      Map<Long, Long> getNumFriendRequests(List<Long> userIds);

  public abstract void removeFriend(long userId, long otherUserId)
      throws PersistenceException;

  public abstract void removeFollower(long userId, long otherUserId)
      throws PersistenceException;

  public abstract void remove(long userId, long otherUserId,
      UserRelationshipType type) throws PersistenceException;
  
  /**
   * The second argument here is named requestId rather than a user id, so check what
   * implementations expect before passing a user id.
   */
  public abstract void ignoreFriendRequest(long userId, long requestId) 
  throws PersistenceException;
  
  public abstract void ignoreAllFriendRequests(long userId) 
      throws PersistenceException;
  
  /**
   * This form builds a relationship from its parts, while the overload below stores a prepared
   * UserRelationship.
   */
  public void saveRelationship(long senderId, long requesterId, UserRelationshipType type,
      String message)	      throws PersistenceException;

  public abstract void saveRelationship(UserRelationship relationship)
      throws PersistenceException;

  /**
   * Takes no paging arguments and returns a concrete ArrayList, unlike the paged getMostFollowers.
   */
  public abstract ArrayList<UserCount> getMostFriends();

  public abstract List<User> getMostFollowers(final int startRow, final int limit);
  
  public abstract Set<Long> getFriendIds(final long userId);
  
  public abstract Set<Long> getFollowingIds(final long senderId);
  
  /**
   * The flag changes which requested ids come back, so callers must choose it on purpose.
   */
  public abstract Set<Long> getFriendsRequested(final long userId, final boolean returnLatestNotifications);
  
  public abstract Set<Long> getFriendsRequestsThatHaveBeenIgnored(final long userId);
  
  public abstract Set<Long> getFollowerIds(final long userId);

  public abstract boolean hasFriendRequestBeenIgnored(long userId, long friendId)
      throws PersistenceException;

  /**
   * These overloads carry a FriendReferenceType and declare no checked exception.
   */
  public abstract void addFriend(long userId, long otherUserId, String message,
      UserRelationshipType type, FriendReferenceType referenceType);

  public abstract void acceptFriendRequest(long userId, long requesterId,
      FriendReferenceType type);
}
