/*
 * Declares create, update and delete operations for SchoolAttendee, plus finders that take the
 * value to match as an untyped Object and return lists. save takes a transient instance, while
 * update takes a detached one and returns an instance.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.SchoolAttendee;

import java.util.List;

public interface ISchoolAttendeeDAO{
	public void save(SchoolAttendee transientInstance);

	public void delete(SchoolAttendee persistentInstance);
	
	public SchoolAttendee update(SchoolAttendee detachedInstance);

	/**
	 * The id here is an Integer, unlike the long ids used by the school and gym DAOs.
	 */
	public SchoolAttendee findById(java.lang.Integer id);
	
	/**
	 * Generic finder in which the property is chosen by name at call time.
	 */
	public List<SchoolAttendee> findByProperty(String propertyName, Object value);

	public List<SchoolAttendee> findByUserId(Object userId);

	public List<SchoolAttendee> findBySchoolId(Object schoolId);

	public List<SchoolAttendee> findByStartYear(Object startYear);

	public List<SchoolAttendee> findByEndYear(Object endYear);

	public List<SchoolAttendee> findBySubscriber(Object subscriber);

	public List<SchoolAttendee> findByPrivateData(Object privateData);

	public List<SchoolAttendee> findByDeletedDate(Object deletedDate);

	public List<SchoolAttendee> findByComradeCount(Object comradeCount);

	public List<SchoolAttendee> findAll();
}
