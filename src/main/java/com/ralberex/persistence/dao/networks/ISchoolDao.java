/*
 * Declares school lookups by id and attending user, a check that a school exists, and writes for
 * schools and attendances.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.School;
import com.ralberex.persistence.entities.networks.SchoolAttendee;

import java.util.List;

public interface ISchoolDao {
	public School getSchoolById(long id);

	public List<School> getSchoolsForUser(long userId);

	public List<SchoolAttendee> getSchoolAttendeeInUsersSchools(long userId);

	public boolean schoolExist(long schoolId);

	public void save(School school);

	public void remove(School school);

	public School update(School school);

	public void removeSchoolAttendance(SchoolAttendee attendee);

	/**
	 * The argument order is school id then user id.
	 */
	public SchoolAttendee getSchoolAttendeeForSchool(long schoolId, long userId);
}
