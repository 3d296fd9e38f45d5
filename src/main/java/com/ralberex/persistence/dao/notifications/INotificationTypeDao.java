/*
 * Lookups that translate a notification type, given as an enum value or a name, to its stored id,
 * and an id back to a name.
 */
package com.ralberex.persistence.dao.notifications;

import com.ralberex.notifications.NotificationType;
import com.ralberex.persistence.exceptions.PersistenceException;

public interface INotificationTypeDao {
	
	public Long findIdByType(NotificationType type) throws PersistenceException;
	public Long findIdByName(String name) throws PersistenceException;
	public String findNameById(Long id) throws PersistenceException;
}
