/*
 * Translates notification types between names and ids using NotificationType entities in
 * "notificationsPU". findIdByType turns the API enum into its name through getType() and reuses
 * findIdByName.
 */
package com.ralberex.persistence.dao.notifications;

import com.ralberex.persistence.entities.notifications.NotificationType;
import com.ralberex.persistence.exceptions.PersistenceException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository("notificationTypeDao")
public class NotificationTypeDao implements INotificationTypeDao {
	
	@PersistenceContext(unitName="notificationsPU")
    EntityManager em;
	
	@Override
	public Long findIdByName(String name) throws PersistenceException {
		TypedQuery<NotificationType> q = em.createQuery("SELECT nt FROM NotificationType nt WHERE nt.name = :name", NotificationType.class);
		q.setParameter("name", name);
		
		// If several rows share the name, the first one is used. No match throws
		// IndexOutOfBoundsException.
		return q.getResultList().get(0).getId();
	}
	
	@Override
	public String findNameById(Long id) throws PersistenceException {
		// em.find returns null for an unknown id, so getName then throws NullPointerException.
		return em.find(NotificationType.class, id).getName();
	}
	
	@Override
	public Long findIdByType(com.ralberex.notifications.NotificationType type) throws PersistenceException {
		return findIdByName(type.getType());
	}

}
