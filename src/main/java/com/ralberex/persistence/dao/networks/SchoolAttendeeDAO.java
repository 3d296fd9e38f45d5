/*
 * Stores, updates, removes and finds SchoolAttendee entities of the mybb2 unit. All the findBy
 * methods go through findByProperty, which builds a JPQL query on the named field and binds the
 * value as a parameter. The field name becomes part of the query text, so it must be a field of
 * SchoolAttendee or the query fails to parse.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.SchoolAttendee;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * SchoolAttendee rows of the "mybb2" unit. Writes run in the caller's transaction.
 */
@Repository("schoolAttendeeDAO")
public class SchoolAttendeeDAO implements ISchoolAttendeeDAO {

	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Override
	public void save(SchoolAttendee transientInstance) {
		// persist makes the given object managed, and an entity that already exists raises an
		// error.
		entityManager.persist(transientInstance);
	}

	@Override
	public void delete(SchoolAttendee persistentInstance) {
		// getReference needs only the id, so a detached instance can be passed. A missing id fails
		// at the latest when the removal is flushed.
		entityManager.remove(entityManager.getReference(SchoolAttendee.class, persistentInstance.getId()));
	}

	@Override
	public SchoolAttendee update(SchoolAttendee detachedInstance) {
		// Returns the managed copy while the argument stays detached, so callers should carry on
		// with the return value.
		return entityManager.merge(detachedInstance);
	}

	@Override
	public SchoolAttendee findById(Integer id) {
		// Gives null when no row has the id.
		return entityManager.find(SchoolAttendee.class, id);
	}

	@Override
	public List<SchoolAttendee> findByProperty(String propertyName, Object value) {
		// With "userId" the text becomes "select model from SchoolAttendee model where
		// model.userId = :propertyValue".
		Query q = entityManager.createQuery("select model from SchoolAttendee model where model."
				+ propertyName + " = :propertyValue");
		// A null value gives "= null", which matches no rows under SQL rules; it does not select
		// rows whose field is null.
		q.setParameter("propertyValue", value);
		return q.getResultList();
	}

	@Override
	public List<SchoolAttendee> findByUserId(Object userId) {
		// These names must match SchoolAttendee's fields exactly, so renaming a field breaks its
		// finder at run time, not at compile time.
		return findByProperty("userId", userId);
	}

	@Override
	public List<SchoolAttendee> findBySchoolId(Object schoolId) {
		return findByProperty("schoolId", schoolId);
	}

	@Override
	public List<SchoolAttendee> findByStartYear(Object startYear) {
		return findByProperty("startYear", startYear);
	}

	@Override
	public List<SchoolAttendee> findByEndYear(Object endYear) {
		return findByProperty("endYear", endYear);
	}

	@Override
	public List<SchoolAttendee> findBySubscriber(Object subscriber) {
		return findByProperty("subscriber", subscriber);
	}

	@Override
	public List<SchoolAttendee> findByPrivateData(Object privateData) {
		return findByProperty("privateData", privateData);
	}

	@Override
	public List<SchoolAttendee> findByDeletedDate(Object deletedDate) {
		return findByProperty("deletedDate", deletedDate);
	}

	@Override
	public List<SchoolAttendee> findByComradeCount(Object comradeCount) {
		return findByProperty("comradeCount", comradeCount);
	}

	@Override
	public List<SchoolAttendee> findAll() {
		// Loads every row with no paging, so the list grows with the table.
		return entityManager.createQuery("select model from SchoolAttendee model", SchoolAttendee.class)
				.getResultList();
	}
}
