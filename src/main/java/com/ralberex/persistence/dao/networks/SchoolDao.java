/*
 * Reads and writes schools and their attendees through the "mybb2" entity manager, in the same way
 * GymDao handles gyms and members but with no deletedDate filter on attendee rows. update persists
 * new attendees and merges existing ones before merging the school, and sets the school's attendee
 * count from the list size. remove deletes each attendee, flushing after each, before it deletes
 * the school.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.School;
import com.ralberex.persistence.entities.networks.SchoolAttendee;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("schoolDao")
public class SchoolDao implements ISchoolDao {

	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Override
	public School getSchoolById(long id) {
		return entityManager.find(School.class, id);
	}

	/*
	 * get all schools for the given user
	 */
	@Override
	public List<School> getSchoolsForUser(long userid) 
	{

		// Every school where the user has any attendee row, deleted or not; distinct collapses
		// repeat rows.
		Query q = entityManager.createNativeQuery("select distinct g.* from School g join SchoolAttendee m on "+
		" (g.schoolid = m.schoolid) where m.userId = :userId", School.class);

		q.setParameter("userId", userid);

		return q.getResultList();
	}

	@Override
	public List<SchoolAttendee> getSchoolAttendeeInUsersSchools(long userId) {
		Query q = entityManager
				.createNativeQuery(
						"select distinct a1.* from SchoolAttendee a1 "
								+ "join School s on (s.schoolid = a1.schoolid) "
								+ "join SchoolAttendee a2 on (s.schoolid = a2.schoolid) "
								+ "where a2.userid = :userId",
						SchoolAttendee.class);
		q.setParameter("userId", userId);

		// Keeps the first attendee row for each user id, so a user sharing several schools with
		// this user appears once.
		List<SchoolAttendee> schoolAttendees = q.getResultList();
		ArrayList<SchoolAttendee> ret = new ArrayList<SchoolAttendee>();
		for (Iterator<SchoolAttendee> iterator = schoolAttendees.iterator(); iterator
				.hasNext();) {
			SchoolAttendee next = iterator.next();
			boolean found = false;
			for (Iterator<SchoolAttendee> itret = ret.iterator(); itret
					.hasNext();) {
				SchoolAttendee nextret = itret.next();
				if (nextret.getUserId() == next.getUserId())
					found = true;
			}
			if (!found)
				ret.add(next);
		}
		return ret;
	}
	
	@Override
	public void save(School school) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL SAVE START");

		entityManager.persist(school);
		// flush runs the insert immediately, so constraint failures show up within this call.
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL SAVE END");
	}

	@Override
	public School update(School entity) {
		try {
			List<SchoolAttendee> schoolAttendees = entity.getSchoolAttendees();
			save(schoolAttendees);
			// A null attendee list gives a count of 0.
			entity.setSchoolAttendeeCount(schoolAttendees==null ? 0 : schoolAttendees.size());
			School result = entityManager.merge(entity);
			// The message has no {} placeholders, so the Level and null arguments are not printed.
			LoggerFactory.getLogger(SchoolDao.class).debug("update successful",
					Level.INFO, null);
			return result;
		} catch (RuntimeException re) {
			LoggerFactory.getLogger(SchoolDao.class).debug("update failed",
					Level.SEVERE, re);
			throw re;
		}
	}
	/**
	 * An attendee with a null id is persisted as new, and any other attendee is merged.
	 */
	private void save(List<SchoolAttendee> schoolAttendees) {
		if (schoolAttendees!=null){
			for (SchoolAttendee sa:schoolAttendees){
				if(sa.getId()==null){
					save(sa);
				}
				else{
					update(sa);
				}
			}
		}
	}
	private void save(SchoolAttendee schoolAttendee) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE SAVE START");

		entityManager.persist(schoolAttendee);
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE SAVE END");
	}
	private void update(SchoolAttendee schoolAttendee) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE MERGE START");
		entityManager.merge(schoolAttendee);
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE MRGE END");
	}

	@Override
	public void remove(School school) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL REMOVE START");
		// Attendances are removed and flushed one at a time before the school row is removed.
		this.removeSchoolAttendances(school.getSchoolAttendees());
		entityManager.remove(school);
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL REMOVE END");
	}

	@Override
	public void removeSchoolAttendance(SchoolAttendee attendee) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE REMOVE START");
		entityManager.remove(attendee);
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("SCHOOL ATTENDEE REMOVE END");
	}
	private void removeSchoolAttendances(List<SchoolAttendee>attendees){
		if(attendees != null){
			for(SchoolAttendee a:attendees){
				this.removeSchoolAttendance(a);
			}
		}
	}
	@Override
	public boolean schoolExist(long schoolId) {
		// find returns null for an unknown id, which maps to false.
		School school = this.getSchoolById(schoolId);
		if (school!=null){
			return true;
		}
		return false;
	}

	@Override
	public SchoolAttendee getSchoolAttendeeForSchool(long schoolId, long userId) 
	{

		// Matches only when the school row exists and the user attends it; attendee rows are not
		// filtered by deletedDate here.
		Query q = entityManager.createNativeQuery("select sa.* from SchoolAttendee sa, School s \n" 
				+" where s.schoolid = sa.schoolid and sa.userid = :userId  and s.schoolid = :schoolId ",SchoolAttendee.class);
		q.setParameter("userId", userId);
		q.setParameter("schoolId", schoolId);

		// Null when the user has no attendance at this school.
		List<SchoolAttendee> schoolAttendees = q.getResultList();
		return schoolAttendees.isEmpty() ? null : schoolAttendees.get(0);
	}
}
