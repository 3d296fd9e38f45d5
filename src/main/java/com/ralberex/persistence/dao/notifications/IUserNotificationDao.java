/*
 * Answers whether one user should receive one kind of notification.
 */
package com.ralberex.persistence.dao.notifications;

import com.ralberex.notifications.NotificationType;
import com.ralberex.persistence.exceptions.PersistenceException;

public interface IUserNotificationDao {
	public boolean isEnabled(long userId, NotificationType type) throws PersistenceException;
}
