/*
 * Implements user persistence for the mybb2 persistence unit, mixing JPQL on User and
 * UserMembership with native SQL on the user, strikes, user_auth and useractivation tables. Times
 * written by the native queries are epoch seconds, computed as milliseconds divided by 1000. The
 * strike methods work as a set: addStrike inserts a row, getStrikes counts recent rows for a
 * username and IP, and clearStrikes deletes them. addLegacyLogin and editLegacyLogin must build
 * hashes the same way from the password, SESSION_SALT and the row's salt.
 */
package com.ralberex.persistence.dao;

import com.ralberex.api.type.ActivationRecordType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.membership.UserMembership;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.StringUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("userDAO")
public class UserDAO implements IUserDAO
{
	/**
	 * Concatenated between the password and the per-row salt in addLegacyLogin and
	 * editLegacyLogin; changing it stops every hash already stored in user_auth from matching.
	 */
	public static final String SESSION_SALT = "SESSION_SALT_PLACEHOLDER";

	private static Logger log = LoggerFactory.getLogger(UserDAO.class);

	@PersistenceContext(unitName="mybb2")
	EntityManager entityManager;


	@Override
	public User findById(Long userId)
	{

		// Loads the full entity by primary key; EntityManager.find returns null when no user has
		// this id.
		return this.entityManager.find(User.class, userId);
	}

	@Override
	public User findBasicById(Long userId) {
		// A JPQL select lets a missing id return null through the empty-list check below rather
		// than raising an exception.
		TypedQuery<User> q = this.entityManager.createQuery("select u from User u WHERE u.id = :id", User.class);
		q.setParameter("id", userId);
		List<User> resultList = q.getResultList();
		if(resultList != null && resultList.size() > 0){
			return resultList.get(0);
		}
		return null;
	}

	@Override
	@Transactional
	public int updateLastActivity(List<Long> ids, Date date) {
		// Updates lastactivity for every listed id in one statement and returns the affected row
		// count.
		Query q = this.entityManager.createNativeQuery("UPDATE user SET lastactivity= :date WHERE userid in (:ids)");
		q.setParameter("ids", ids);
		// lastactivity holds epoch seconds and integer division drops the remainder, so 5,999 ms
		// becomes 5. A null date throws NullPointerException here.
		Long epochSec = date.getTime()/1000;
		q.setParameter("date", epochSec);
		return q.executeUpdate();
	}

	@Override
	@Transactional
	public User findByUsername(String userName)
	{
		StringBuffer query = new StringBuffer("SELECT u FROM User u WHERE u.username = :username");

		Query q = this.entityManager.createQuery(query.toString(), User.class);

		q.setParameter("username", userName);


		// Returns the first match if the username appears on more than one row, or null when none
		// does.
		if(q.getResultList() != null && q.getResultList().size() > 0)
		{
			return (User) q.getResultList().get(0);
		}

		return null;
	}

	/**
	 * Retrieves a user based on the given slug
	 * @param slug
	 * @return a User or null if user is not valid
	 */
	@Override
	@Transactional
	public User findBySlug(String slug)
	{
		Query q = this.entityManager.createQuery("SELECT u FROM User u WHERE u.slug = :slug", User.class);

		q.setParameter("slug", slug);

		// Guarded so that the result list is only read for the log message when debug logging is
		// on.
		if(log.isDebugEnabled()){
			log.debug("UserDAO.findBySlug()" + q.getResultList());
		}

		if(q.getResultList() != null && q.getResultList().size() > 0)
		{
			return (User) q.getResultList().get(0);
		}

		return null;
	}


	@Override
	public List<User> getUsersByIds(Collection<Long> userIds) {
		// Skips the query for a null or empty collection and returns a new empty list.
		if(userIds == null || userIds.size() < 1){
			return new ArrayList<User>();
		}
		Query q = this.entityManager.createQuery("select u from User u where u.id in(:userIds)");
		q.setParameter("userIds", userIds);
		List<User> userList = q.getResultList();
		if(userList != null){
			return userList;
		}
		return new ArrayList<User>();
	}

	@Override
	public User save(User user)
	{
		if(log.isDebugEnabled()){
			log.debug("Saving user " + user.toString());
		}

		// merge returns the managed copy, so callers must use the returned User; the argument
		// itself is not made managed.
		return this.entityManager.merge(user);
	}

	@Override
	public void delete(User user)
	{
		if (this.entityManager == null)
		{
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		// A detached user with an id goes through the bulk deleteById, and a managed user is
		// removed through the persistence context. A detached user without an id is rejected with
		// IllegalArgumentException.
		if ( !entityManager.contains( user ) && user.getId()!=null ) {
			deleteById(user.getId());
		} else if ( entityManager.contains( user ) ) {
			entityManager.remove( user );
		} else {
			throw new IllegalArgumentException( "User is detached and has no ID, cannot safely delete!" );
		}

	}

	@Override
	public void deleteById(Long id)
	{
		if (this.entityManager == null)
		{
			throw new RuntimeException("Spring did not inject an Entity Manager");

		}

		// Bulk JPQL delete bypasses the persistence context, so an already loaded User with this
		// id is not marked removed; an unknown id deletes nothing and does not throw.
		Query q = this.entityManager.createQuery("DELETE FROM User u WHERE u.id = :id");

		q.setParameter("id", id);
		q.executeUpdate();
	}

	@Override
	public User create(User user) throws PersistenceException {
		try{
			// Password and salt are overwritten with empty strings and the hit count set to 0
			// before the insert, whatever the caller set.
			user.setPassword("");
			user.setBodyspaceHits(0L);
			user.setSalt("");
			entityManager.persist(user);
			// Flushing forces the insert now, so unique-key or missing-field errors surface inside
			// this try and are mapped below rather than at commit.
			this.entityManager.flush();

			return user;
		} catch(ConstraintViolationException cve) {

			throw new PersistenceException("Constraint Violation Exception. Some required fields are missing", ReturnCode.USER_EXISTS_ALREADY);

		} catch(EntityExistsException eee) {

			throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);

		} catch (javax.persistence.PersistenceException pe) {

			// A constraint violation wrapped by the JPA provider is also reported as
			// USER_EXISTS_ALREADY; any other persistence failure becomes GENERAL_ERROR with the
			// original cause kept.
			if (pe.getCause() instanceof ConstraintViolationException) {
				throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);
			}
			throw new PersistenceException(pe, pe.getMessage(), ReturnCode.GENERAL_ERROR);
		}
	}

	@Override
	public User create(String username, String password, String slug, String emailAddress){
		User user = new User();
		user.setUsername(username);
		user.setPassword(password);
		user.setSlug(slug);
		user.setEmail(emailAddress);
		return user;
	} 

	@Override
	public List<UserMembership> getGroupMemberships(Long userId) throws PersistenceException {
		Query q = entityManager.createQuery("SELECT u FROM UserMembership u WHERE u.userId = :userId", UserMembership.class);
		q.setParameter("userId", userId);

		return q.getResultList();
	}

	@Override
	public Map<Long, List<UserMembership>> getGroupMemberships(List<Long> userIds) throws PersistenceException {

		// One query for all ids, then grouped in memory by userId, so users with no memberships
		// get no key. Rows for users 1, 2, 1 give {1: [first, third], 2: [second]}.
		Query q = entityManager.createQuery("SELECT u FROM UserMembership u WHERE u.userId in (:userIds)");
		q.setParameter("userIds", userIds);

		List<UserMembership> userMembershipsList = q.getResultList();
		if (userMembershipsList == null) {
			return Collections.emptyMap();
		}

		Map<Long, List<UserMembership>> groupMembershipsMap = new HashMap<Long, List<UserMembership>>();
		List<UserMembership> curUserMemberships = null;
		Long userId = null;
		for (UserMembership userMembership : userMembershipsList) {
			userId = userMembership.getUserId();
			curUserMemberships = groupMembershipsMap.get(userId);

			if (curUserMemberships == null) {
				curUserMemberships = new ArrayList<UserMembership>();
				groupMembershipsMap.put(userId, curUserMemberships);
			}

			curUserMemberships.add(userMembership);
		}

		return groupMembershipsMap;
	}

	@Override
	public boolean checkUserExistsByEmail(String emailAddress) throws PersistenceException {

		Query q = entityManager.createNativeQuery("select count(*) from user where email=:email");
		q.setParameter("email", emailAddress);

		// A native count(*) comes back as a driver-specific number type, so it is read through
		// toString and parsed.
		Integer numAccounts = Integer.parseInt(q.getSingleResult().toString());
		return null != numAccounts && numAccounts != 0;
	}

	@Override
	public boolean checkUserExistsByUsername(String username) throws PersistenceException {
		Query q = entityManager.createNativeQuery("select count(*) from user where username=:username");
		q.setParameter("username", username);

		Integer numAccounts = Integer.parseInt(q.getSingleResult().toString());
		return null != numAccounts && numAccounts != 0;
	}

	@Override
	public void addStrike(String username, String ipaddress) {
		// 1. need a striketime, strike username, strikeip
		Long ttl = (new Date()).getTime();
		// striketime is stored in epoch seconds, matching the window check in getStrikes.
		ttl = ttl / 1000;

		// 2. construct the query and execute it
		Query q = this.entityManager.createNativeQuery("insert into mybb2.strikes (striketime, strikeip, username) values (:ttl, :strikeip, :username)");
		q.setParameter("ttl", ttl);
		q.setParameter("strikeip", ipaddress);
		q.setParameter("username", username);
		q.executeUpdate();
	}

	/**
	 * Inserts the same strikes row as addStrike, so each call counts toward getStrikes for that
	 * username and IP.
	 */
	public void createLogin(String username, String ipaddress) {
		// 1. need a striketime, strike username, strikeip
		Long ttl = (new Date()).getTime();
		ttl = ttl / 1000;

		// 2. construct the query and execute it
		Query q = this.entityManager.createNativeQuery("insert into mybb2.strikes (striketime, strikeip, username) values (:ttl, :strikeip, :username)");
		q.setParameter("ttl", ttl);
		q.setParameter("strikeip", ipaddress);
		q.setParameter("username", username);

		q.executeUpdate();

	}

	@Override
	public Integer getStrikes(String username, String ipaddress) {

		// 1. need a striketime, strike username, strikeip
		Long ttl = (new Date()).getTime();
		ttl = ttl / 1000;
		// Start of the window: only strikes newer than 300 seconds ago count, so at 10,000 s a
		// strike at 9,700 s or earlier is ignored.
		ttl -= 300L;

		Query q = this.entityManager.createNativeQuery("select count(*) from mybb2.strikes where username = :username and strikeip = :strikeip and striketime > :ttl limit 1");
		q.setParameter("ttl", ttl);
		q.setParameter("strikeip", ipaddress);
		q.setParameter("username", username);

		Integer strikes = 0;
		if (q.getMaxResults() > 0) {
			// The native count is read as BigInteger and narrowed to int.
			strikes = ((BigInteger) q.getSingleResult()).intValue();

			if (strikes != null) {
				// strikes are capped at 5
				if (strikes > 5) {
					strikes = 5;
				}

				return strikes;
			}
		}
		return 0;

	}

	@Override
	public void clearStrikes(String username, String ipaddress) {
		Query q = this.entityManager.createNativeQuery("delete from mybb2.strikes where username = :username and strikeip = :strikeip");
		q.setParameter("strikeip", ipaddress);
		q.setParameter("username", username);
		q.executeUpdate();
	}

	@Override
	public void setLoginDate(Long userid) {
		// lastLogin comes from the database clock via unix_timestamp(now()), not from the
		// application clock that the strike methods use.
		Query q = this.entityManager.createNativeQuery("update mybb2.user set lastLogin = unix_timestamp(now()) where userid = :userid");
		q.setParameter("userid", userid);
		q.executeUpdate();
	}

	@Override
	public void addLegacyLogin(Long userid, String password) {

		// 1. hash the password with a fresh salt
		String salt = StringUtils.makeSalt(3); // used for password generation;
		// The hash input is the password, then SESSION_SALT, then the per-row salt, in that order;
		// editLegacyLogin keeps the same order so the hashes match.
		String hashedPassword = StringUtils.getSHA1Hash(password + SESSION_SALT + salt);

		// 2. insert the login record
		Query q = this.entityManager.createNativeQuery("insert into mybb2.user_auth (userId, enabled, hash, salt) values (:userid, 1, :hash, :salt)");
		q.setParameter("userid", userid);
		q.setParameter("hash", hashedPassword);
		q.setParameter("salt", salt);
		q.executeUpdate();

	}

	@Override
	public void editLegacyLogin(Long userid, String password) {

		// 1. we need to grab the salt from the database when the user tries to
		// login legacy.

		Query q = this.entityManager.createNativeQuery("select CONCAT(salt, ' ') from mybb2.user_auth where userid = :userid limit 1");
		q.setParameter("userid", userid);
		List<String> salts = q.getResultList();
		// With no user_auth row, or a null salt (CONCAT with null yields null), salt stays null
		// and the method returns without updating anything.
		String salt = salts.isEmpty() ? null : salts.get(0);

		if (salt == null) {
			return;
		}
		// Removes the space that CONCAT appended in the query, so the hash uses the stored salt
		// exactly.
		salt = salt.trim();


		// 2. update the password hash
		String hashedPassword = StringUtils.getSHA1Hash(password + SESSION_SALT + salt);

		// Only the hash changes; the stored salt is reused, so the new hash is built exactly as
		// addLegacyLogin builds it.
		q = this.entityManager.createNativeQuery("update mybb2.user_auth set hash = :hash where userid = :userid");
		q.setParameter("userid", userid);
		q.setParameter("hash", hashedPassword);
		q.executeUpdate();

	}

	@Override
	@Transactional(value = "mybb2")
	public void insertActivationCode(Long userid, int groupid, String code, int type) {
		Query q = this.entityManager
				.createNativeQuery("insert into mybb2.useractivation (userid, timeline, activationcode, groupid, type) values (:userid, :timeline, :code, :groupid, :type)");

		q.setParameter("userid", userid);
		// timeline is the insert time in epoch seconds; getUserActivationTimeline returns it, and
		// both lookups take the newest row by it.
		q.setParameter("timeline", (new Date()).getTime() / 1000);
		q.setParameter("code", code);
		q.setParameter("groupid", groupid);
		q.setParameter("type", type);

		q.executeUpdate();

	}

	@Override
	public Long getUserCount() throws PersistenceException {

		Query q = entityManager.createNativeQuery("select count(userid) from user");
		// Parsed from the string form because the Java type of a native count depends on the
		// driver.
		return Long.parseLong(q.getSingleResult().toString());
	}
	
	@Override
	@Transactional(value = "mybb2")
	public String getUserActivationId(Long userId, int groupId, String activationCode, int type) {
		
		
			// Picks the newest record matching user, code, group and type; if none matches,
			// PersistenceException with ACTIVATION_RECORD_DOES_NOT_EXIST is thrown below.
			Query query = this.entityManager.createNativeQuery("select useractivationid from mybb2.useractivation where userid = :userId and activationcode = :activationCode and groupid = :groupId and type = :type order by timeline desc limit 1");
			query.setParameter("userId", userId);
			query.setParameter("activationCode", activationCode);
			query.setParameter("groupId", groupId);
			query.setParameter("type", type);
			List<Object> resultList = query.getResultList();
			if(resultList.size()==0){
				throw new PersistenceException("Activation Record Does Not Exist", ReturnCode.ACTIVATION_RECORD_DOES_NOT_EXIST);
			}
			// The id column is read as Integer and returned as its decimal string, so 42 becomes
			// "42".
			Integer result = (Integer)resultList.get(0);
			return Integer.toString(result);
		
		
	}
	
	@Override
	@Transactional(value = "mybb2")
	public long getUserActivationTimeline(Long userId, Long activationCode) throws PersistenceException {
		
			// Unlike getUserActivationId, this matches only user and code, so the newest record of
			// any type or group wins.
			Query query = this.entityManager.createNativeQuery("select timeline from mybb2.useractivation where userid = :userId and activationcode = :activationCode order by timeline desc limit 1");
			query.setParameter("userId", userId);
			query.setParameter("activationCode", activationCode);
			
			List<Object> resultList = query.getResultList();
			
			if(resultList.size()==0){
				throw new PersistenceException("Activation Record Does Not Exist", ReturnCode.ACTIVATION_RECORD_DOES_NOT_EXIST);
			}
			
			// Converted through toString, so any numeric column type parses to a long.
			return Long.parseLong (resultList.get(0).toString());
		
		
	}
	
	@Override
	@Transactional(value = "mybb2")
	public void deleteUserActivationRecordsForUserByType(Long userId, ActivationRecordType type) throws PersistenceException {

			// Construct the native query
			Query query = this.entityManager.createNativeQuery("delete from mybb2.useractivation where userid = :userId and type = :type");
			query.setParameter("userId", userId);
			// The type column stores the ActivationRecordType code, so a null type throws
			// NullPointerException here before the query runs.
			query.setParameter("type", type.getCode());
			
			// Wrap Hibernate failures in a PersistenceException
			try{
				query.executeUpdate();
			} catch (HibernateException e) {
				log.info("Error: "+e.getMessage());
				log.info("Unable to delete the user activation records.");
				throw new PersistenceException(e.getMessage(), ReturnCode.GENERAL_ERROR);
			}
		
	}

	@Override
	@Transactional(value = "mybb2")
	public int setGroupId(Long userId, int forumgroupId) {
		// Returns the number of updated rows, which is 0 when no user has this id.
		Query q = entityManager.createNativeQuery("update mybb2.user set groupid = :groupid where userid = :userid");
		q.setParameter("groupid", forumgroupId);
		q.setParameter("userid", userId);

		return q.executeUpdate();
	}
}
