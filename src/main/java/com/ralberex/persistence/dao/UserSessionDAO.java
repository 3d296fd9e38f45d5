/*
 * Handles login checks, sessions, login history, passwords and email addresses on mybb2, mostly
 * through native SQL. A caller checks a password with validateLogin, then records the login and
 * opens a session with addLogin and addSession. The returned guid is handed back later to
 * validateSession. Guid building and password hashing both use UserDAO.SESSION_SALT, so that value
 * must stay fixed or every stored hash and guid stops matching. Writes need a transaction opened
 * around the call, as JPA requires for merge and executeUpdate.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.UserSession;
import com.ralberex.persistence.entities.user.UserEmail;
import com.ralberex.utils.StringUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Logins and sessions over mybb2. Passwords are checked against user_auth's salted SHA-1 hash, as
 * UserDAO writes it; a session's guid is the SHA-1 hash of the client's session hash, its address
 * and UserDAO.SESSION_SALT.
 */
@Repository("userSessionDAO")
public class UserSessionDAO implements IUserSessionDAO
{
	@PersistenceContext(unitName="mybb2")
	EntityManager entityManager;

	@Override
	public UserSession findByGuid(String guid) {
		return entityManager.find(UserSession.class, guid);
	}

	@Override
	public void save(UserSession session) {
		// merge copies the state onto a managed instance and leaves the argument detached, so
		// later changes to the argument are not saved.
		entityManager.merge(session);
	}

	@Override
	public void delete(UserSession session) {
		// remove only accepts managed instances, so a detached session is merged first.
		entityManager.remove(entityManager.contains(session) ? session : entityManager.merge(session));
	}

	@Override
	public Long validateLogin(String username, String password) {
		// Joins to user so that the given name is matched there. Only enabled login records count,
		// and more than one may be tried.
		Query q = entityManager.createNativeQuery("select ua.userId, ua.hash, ua.salt from mybb2.user_auth ua join mybb2.user u on u.userid = ua.userId where u.username = :username and ua.enabled = 1");
		q.setParameter("username", username);
		for (Object row : q.getResultList()) {
			Object[] auth = (Object[]) row;
			// Each row is hashed with its own salt: password p and row salt s give the SHA-1 of p,
			// then the shared salt, then s. The first match returns its user id, and no match
			// gives null.
			if (StringUtils.getSHA1Hash(password + UserDAO.SESSION_SALT + auth[2]).equals(auth[1])) {
				// A native query may return the id as any Number type, so it is widened through
				// Number.
				return ((Number) auth[0]).longValue();
			}
		}
		return null;
	}

	@Override
	public List<UserEmail> getEmails(Long userId) {
		return entityManager.createQuery("SELECT e FROM UserEmail e WHERE e.userId = :userId", UserEmail.class)
				.setParameter("userId", userId).getResultList();
	}

	@Override
	public String addSession(Long userid, String ipaddress, String sessionHash, int timeToLive) {
		UserSession session = new UserSession();
		session.setGuid(makeGuid(ipaddress, sessionHash));
		session.setUid(userid);
		// timeToLive is in seconds, and 1000L makes the product a long, so 3600 gives an expiry
		// one hour ahead.
		session.setExpires_time(new Date(System.currentTimeMillis() + timeToLive * 1000L));
		save(session);
		// The guid is not random: the same hash from the same address always gives the same guid,
		// so a repeated call writes over the same row through merge.
		return session.getGuid();
	}

	/**
	 * @return the unexpired session of this hash and address, or null
	 */
	@Override
	public UserSession validateSession(String ipaddress, String useragent, String sessionHash) {
		UserSession session = findByGuid(makeGuid(ipaddress, sessionHash));
		// Only an expiry strictly after now passes, so a session expiring at this very moment
		// counts as expired.
		if (session == null || !session.getExpires_time().after(new Date())) {
			return null;
		}
		// The stored agent is replaced by the one given rather than compared with it.
		session.setAgent(useragent);
		return session;
	}

	@Override
	public void addLogin(Long userid, String ipaddress, String useragent) {
		// Both statements stamp the database's own clock in Unix seconds, so the login row and
		// lastLogin agree and do not depend on the JVM's time.
		Query q = entityManager.createNativeQuery("insert into mybb2.user_logins (userid, ipaddress, useragent, logintime) values (:userid, :ip, :agent, unix_timestamp(now()))");
		q.setParameter("userid", userid);
		q.setParameter("ip", ipaddress);
		q.setParameter("agent", useragent);
		q.executeUpdate();
		q = entityManager.createNativeQuery("update mybb2.user set lastLogin = unix_timestamp(now()) where userid = :userid");
		q.setParameter("userid", userid);
		q.executeUpdate();
	}

	/**
	 * Stores a new salt and the password's hash under it in user_auth.
	 */
	@Override
	public void setPassword(Long userid, String password) {
		// A fresh salt from makeSalt(3) on each call means the same password gives a new hash.
		// validateLogin rereads the salt and the hash together from the row.
		String salt = StringUtils.makeSalt(3);
		Query q = entityManager.createNativeQuery("update mybb2.user_auth set hash = :hash, salt = :salt where userId = :userid");
		// Hashed in the same order validateLogin checks: the password, then the shared salt, then
		// this row's salt.
		q.setParameter("hash", StringUtils.getSHA1Hash(password + UserDAO.SESSION_SALT + salt));
		q.setParameter("salt", salt);
		q.setParameter("userid", userid);
		// Updates only an existing user_auth row, so a user without one gets no password.
		q.executeUpdate();
	}

	/**
	 * Sets the user's address of this type, replacing the one stored before.
	 */
	@Override
	public void setEmail(Long userid, String email, String emailType) {
		// Which rows count as duplicates depends on the table's unique keys; when one matches,
		// only the email is overwritten.
		Query q = entityManager.createNativeQuery("insert into mybb2.user_emails (userid, email, type) values (:userid, :email, :type) on duplicate key update email = :email");
		q.setParameter("userid", userid);
		q.setParameter("email", email);
		q.setParameter("type", emailType);
		q.executeUpdate();
	}

	/**
	 * @return the id of the user with this address, or null
	 */
	@Override
	public Long getUidByEmail(String emailAddress) {
		// limit 1 has no ordering, so if several users share an address, which id comes back is up
		// to the database.
		List<?> ids = entityManager.createNativeQuery("select userid from mybb2.user_emails where email = :email limit 1")
				.setParameter("email", emailAddress).getResultList();
		// An empty result gives null. Otherwise the id is widened through Number.
		return ids.isEmpty() ? null : ((Number) ids.get(0)).longValue();
	}

	/**
	 * Removes the user's login record, so the account can no longer log in.
	 */
	@Override
	public void rollbackSecureAccountRecord(Long userid) {
		Query q = entityManager.createNativeQuery("delete from mybb2.user_auth where userId = :userid");
		q.setParameter("userid", userid);
		q.executeUpdate();
	}

	private static String makeGuid(String ipaddress, String sessionHash) {
		// Joined as session hash, then address, then salt. A different address gives a different
		// guid, so a session opened from one address is not found from another.
		return StringUtils.getSHA1Hash(sessionHash + ipaddress + UserDAO.SESSION_SALT);
	}
}
