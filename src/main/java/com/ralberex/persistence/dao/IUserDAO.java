/*
 * Declares user persistence: finding users by id, username, slug or a batch of ids, creating,
 * saving and deleting them, and reading group memberships. It also covers native-table bookkeeping
 * for login strikes, legacy password hashes, activation codes and last-activity times. In UserDAO,
 * create(User) inserts a row, while the four-string create only builds a detached User that save
 * must merge.
 */
package com.ralberex.persistence.dao;

import com.ralberex.api.type.ActivationRecordType;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.membership.UserMembership;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IUserDAO
{
	/**
	 * Retrieves a user based on the given userId
	 * @param userId
	 * @return a User or null if user is not valid
	 */
	public User findById(Long userId);

	/**
	 * Runs a JPQL select instead of EntityManager.find and returns the first row, or null.
	 */
	public User findBasicById(Long userId);
	/**
	 * Retrieves a user based on the given username
	 * @param userName
	 * @return a User or null if user is not valid
	 */
	public User findByUsername(String userName);

	/**
	 * Retrieves a user based on the given slug
	 * @param slug
	 * @return a User or null if user is not valid
	 */
	public User findBySlug(String slug);

	/**
	 * A null or empty collection yields an empty list without querying, and UserDAO never returns
	 * null here.
	 */
	public List<User> getUsersByIds(Collection<Long> userIds);
	/**
	 * Removes a user from the system
	 * @param user User to potentially remove
	 */
	public void delete(User user);

	/**
	 * Deletes the user with the specified userId
	 * @param userId the user Id of the user to delete, will delete zero or one user
	 */
	public void deleteById(Long userId);

	/**
	 * Creates a user in the database
	 * @param user
	 * @return a created user
	 * @throws PersistenceException
	 */
	public User create(User user) throws PersistenceException;

	/**
	 * Create a detached user. This method is here to avoid client level dependency on the User class.
	 * The newly created user is not persisted. Use #save to persist the user.
	 * @param username
	 * @param password
	 * @param slug
	 * @param emailAddress
	 * @return a newly created user instance (non-managed, aka detached)
	 */
	public User create(String username, String password, String slug, String emailAddress) throws PersistenceException;

	/**
	 * Updates or Creates a user depending if the ID was set or not
	 * @param user User to save
	 * @return the saved, managed copy of the given user
	 */
	public User save(User user);

	public List<UserMembership> getGroupMemberships(Long userId) throws PersistenceException;

	/**
	 * Get the group memberships for each user in the list
	 * @param userIds 
	 * @return a map of user id to that user's UserMembership list
	 */
	public Map<Long, List<UserMembership>> getGroupMemberships(List<Long> userIds) throws PersistenceException;

	/**
	 * True when at least one user row has exactly this email; checkUserExistsByUsername does the
	 * same for the username.
	 */
	public boolean checkUserExistsByEmail(String emailAddress) throws PersistenceException;

	public boolean checkUserExistsByUsername(String username) throws PersistenceException;

	/**
	 * Counts failed-login strikes for the username and IP pair recorded in the last 300 seconds,
	 * capped at 5; addStrike records one and clearStrikes removes all for that pair.
	 */
	public Integer getStrikes(String username, String ipaddress);

	public void clearStrikes(String username, String ipaddress);

	public void setLoginDate(Long userid);

	public void addStrike(String username, String ipaddress);

	/**
	 * Inserts an enabled user_auth row with a salted SHA-1 hash; editLegacyLogin rehashes a new
	 * password with the salt already stored on that row.
	 */
	public void addLegacyLogin(Long userid, String password);

	public void editLegacyLogin(Long userid, String password);

	/**
	 * Stores the code with the current time in epoch seconds; the activation lookups below match
	 * it later, taking the newest row first.
	 */
	public void insertActivationCode(Long userid, int groupid, String code, int type);

	/**
	 * Sets lastactivity to the given time in epoch seconds for every listed id and returns the
	 * number of rows changed.
	 */
	public int updateLastActivity(List<Long> ids, Date date);

	/**
	 * @return total number of bodyspace users
	 */
	public Long getUserCount() throws PersistenceException;

	/**
	 * Returns the id of the newest matching activation record as a string, or throws
	 * PersistenceException when none matches.
	 */
	public String getUserActivationId(Long userId, int groupId, String activationCode, int type);

	public long getUserActivationTimeline(Long userId, Long activationCode) throws PersistenceException;

	/**
	 * This method deletes the activation records for the user by a specific activation type
	 * @param userId
	 * @param type c.b.a.t.ActivationRecordType
	 * @throws PersistenceException
	 */
	public void deleteUserActivationRecordsForUserByType(Long userId, ActivationRecordType type)throws PersistenceException;

	/**
	 * Sets the forum group of a user
	 * @param userId
	 * @param forumgroupId - the groupid the user will be set to
	 * @return number of rows updated
	 */
	public int setGroupId(Long userId, int forumgroupId);

}
