/*
 * Declares session and login operations. It covers finding, saving and deleting UserSession
 * records by guid, validating credentials and session hashes, recording new sessions and logins,
 * and changing a user's password or email.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.UserSession;
import com.ralberex.persistence.entities.user.UserEmail;

import java.util.List;

/**
 * Authentication methods
 */
public interface IUserSessionDAO
{

	public UserSession findByGuid(String guid);
	public void save(UserSession session);
	public void delete(UserSession session);

	/**
	 * @return userId if valid, null if invalid
	 */
	public Long validateLogin(String username, String password);

	public List<UserEmail> getEmails(Long userId);

	public String addSession(Long userid, String ipaddress, String sessionHash, int timeToLive);

	public UserSession validateSession(String ipaddress, String useragent, String sessionHash);

	public void addLogin(Long userid, String ipaddress, String useragent);

	public void setPassword(Long userid, String password);

	public void setEmail(Long userid, String email, String emailType);

	public Long getUidByEmail(String emailAddress);

	public void rollbackSecureAccountRecord(Long userid);

}
