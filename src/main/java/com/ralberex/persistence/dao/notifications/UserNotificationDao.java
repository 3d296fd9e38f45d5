/*
 * isEnabled returns true when a UserNotification row links the user to the named type and the user
 * flag, the system flag and the type's own flag are all true. Otherwise it returns true only if
 * the user has no UserNotification rows at all. A user with no stored settings therefore gets
 * every type, while a user who has rows for other types but none for this one gets false.
 */
package com.ralberex.persistence.dao.notifications;

import com.ralberex.notifications.NotificationType;
import com.ralberex.persistence.exceptions.PersistenceException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Checks whether notifications are enabled on a per-user basis.
 */
@Repository("userNotificationDao")
public class UserNotificationDao implements IUserNotificationDao {
	private static int MAX_MESSAGE_SIZE = 499;
	private static final Logger log = LoggerFactory.getLogger(UserNotificationDao.class);
	
	@PersistenceContext(unitName="notificationsPU")
    EntityManager em;
	
	@Override
	public boolean isEnabled(long userId, NotificationType type) throws PersistenceException {

		Query q = em.createQuery("SELECT un FROM UserNotification un, NotificationType nt WHERE un.notificationType = nt.id "
				+ "AND un.userId = :userId AND nt.name = :notificationType AND un.userEnabled = true AND un.systemEnabled = true "
				+ "AND nt.enabled = true");
		
		q.setParameter("userId", userId);
		q.setParameter("notificationType", type.getType());
		
		if(q.getResultList().size() > 0) {
			return true;
		}
		else { //maybe it's not in the db yet
			q = em.createQuery("SELECT un FROM UserNotification un WHERE un.userId = :userId");
			q.setParameter("userId", userId);
			
			// True only when the user has no rows at all, which is treated as having default
			// settings.
			return q.getResultList().size() == 0;
		}
	}
}
