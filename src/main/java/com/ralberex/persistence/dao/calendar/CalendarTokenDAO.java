/*
 * Stores and fetches CalendarToken entities through the mybb2 persistence unit. Lookups by user id
 * or by token string return the first matching row or null, creation persists the given instance
 * and returns it, and deletion removes the token whether or not the current context manages it.
 */
package com.ralberex.persistence.dao.calendar;

import com.ralberex.persistence.entities.calendar.CalendarToken;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("calendarTokenDAO")
public class CalendarTokenDAO implements ICalendarTokenDAO {

	@PersistenceContext (unitName = "mybb2")
	EntityManager entityManager;
	
	@Override
	@Transactional
	public CalendarToken getCalendarToken(Long userId)
	{
		Query q = entityManager.createQuery("SELECT c from CalendarToken c WHERE c.userId = :userId");
    	q.setParameter("userId", userId);
    	
    	// Each getResultList call runs the query again. An empty result gives null, and with
    	// several matches the first is taken, in no set order since the query has no ORDER BY.
    	if (q.getResultList() == null || q.getResultList().size() <= 0) {
            return null;
        }
    	return (CalendarToken)q.getResultList().get(0);
	}
	
	@Override
	@Transactional("mybb2")
	public CalendarToken createCalendarToken(CalendarToken calendarToken)
	{
		entityManager.persist(calendarToken);
		return calendarToken;
	}
	
	@Override
	@Transactional("mybb2")
	public void deleteCalendarToken(CalendarToken calendarToken) 
	{
		// remove accepts only managed instances, so a detached token is reloaded by id first; that
		// id must match an existing row, or remove is handed null.
		if(entityManager.contains(calendarToken))
        	entityManager.remove(calendarToken);
		else
		{
			CalendarToken deleteThis = entityManager.find(CalendarToken.class, calendarToken.getId());
			entityManager.remove(deleteThis);
				
		}
	}

	@Override
	@Transactional
	public CalendarToken getCalendarTokenByToken(String token) {
		Query q = entityManager.createQuery("SELECT c from CalendarToken c WHERE c.token = :token");
    	q.setParameter("token", token);
    	
    	if (q.getResultList() == null || q.getResultList().size() <= 0) {
            return null;
        }
    	return (CalendarToken)q.getResultList().get(0);
	}

}
