/*
 * Declares creation of a User from a username and password, either persisted or detached.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.User;

public interface IUserHelper {
	public User createUser(String username, String password) throws IllegalAccessException;
	public User makeDetachedUser(String username, String password) throws IllegalAccessException;
}
