/*
 * Builds user entities through IUserDAO. makeDetachedUser only shapes a user, while createUser
 * also stores it and its login record.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Makes users from a username and password: the slug is the lowercased username, and the password
 * is kept as the user's login record in user_auth.
 */
@Repository("userHelper")
public class UserHelper implements IUserHelper {

	@Autowired
	IUserDAO userDAO;

	@Override
	public User createUser(String username, String password) throws IllegalAccessException {
		// addLegacyLogin needs the id, which is read from the user that create returns, so these
		// two steps cannot be swapped.
		User user = userDAO.create(makeDetachedUser(username, password));
		userDAO.addLegacyLogin(user.getId(), password);
		return user;
	}

	@Override
	public User makeDetachedUser(String username, String password) throws IllegalAccessException {
		// A null username throws before the DAO is called. The fourth argument is always passed as
		// null.
		return userDAO.create(username, password, username.toLowerCase(), null);
	}
}
