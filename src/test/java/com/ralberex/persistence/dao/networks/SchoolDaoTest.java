/*
 * Checks the school DAO and the school attendee DAO. The first test builds a school with two
 * attendees in one transaction, checks counts, membership lookups and existence, then removes one
 * attendance. The second stores an attendee whose numeric fields all derive from one random number
 * n. Each single-field finder is then asked for that value and must return the same row, after
 * which the attendee is updated and deleted.
 */
package com.ralberex.persistence.dao.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.networks.School;
import com.ralberex.persistence.entities.networks.SchoolAttendee;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class SchoolDaoTest extends ContextTest {

    @Autowired
    ISchoolDao schools;

    @Autowired
    ISchoolAttendeeDAO attendees;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void schoolWithAttendeesIsFoundAndAttendanceRemoved() {
        TransactionTemplate tx = new TransactionTemplate(txManager);
        long user = 1 + new Random().nextInt(1_000_000_000), friend = user + 1;
        // Save, adding attendees and update happen in one transaction, and the id comes from the
        // entity that update returns.
        long id = tx.execute(status -> {
            School school = new School();
            school.setSchoolName("school" + user);
            schools.save(school);
            for (long member : new long[] {user, friend}) {
                SchoolAttendee attendee = new SchoolAttendee();
                attendee.setUserId(member);
                school.addSchoolAttendee(attendee);
            }
            return schools.update(school).getId();
        });

        // Two attendees were added, so the count is 2 and friend's school list starts with this
        // school.
        assertEquals(2, schools.getSchoolById(id).getSchoolAttendeeCount());
        assertEquals(id, (long) schools.getSchoolsForUser(friend).get(0).getId());
        assertTrue(schools.schoolExist(id));
        // -id serves as an id with no school.
        assertFalse(schools.schoolExist(-id));
        // Asked for user, the attendee list spans everyone in that user's schools, so it includes
        // friend too: 2 before the removal and 1 after.
        assertEquals(2, schools.getSchoolAttendeeInUsersSchools(user).size());
        // The lookup and the removal run in the same transaction.
        tx.executeWithoutResult(status ->
                schools.removeSchoolAttendance(schools.getSchoolAttendeeForSchool(id, friend)));
        assertEquals(1, schools.getSchoolAttendeeInUsersSchools(user).size());
        assertNull(schools.getSchoolAttendeeForSchool(id, friend));
        assertTrue(schools.getSchoolsForUser(friend).isEmpty());
    }

    @Test
    public void attendeesAreSavedFoundUpdatedAndDeleted() {
        TransactionTemplate tx = new TransactionTemplate(txManager);
        // n is at least 1 and at most 1,000,000,000, so n + 1 still fits in an int.
        int n = 1 + new Random().nextInt(1_000_000_000);
        SchoolAttendee attendee = new SchoolAttendee();
        attendee.setUserId(n);
        attendee.setSchoolId((long) n);
        attendee.setStartYear(n);
        attendee.setEndYear(n + 1);
        attendee.setSubscriber(n);
        attendee.setPrivateData(n);
        attendee.setDeletedDate((long) n);
        attendee.setComradeCount(n);
        tx.executeWithoutResult(status -> attendees.save(attendee));
        // The id is read after save has run, and every finder below is checked against it.
        Integer id = attendee.getId();

        // The values come from a random n, so other rows are unlikely to share them, and the first
        // result of each finder is expected to be this attendee.
        for (List<SchoolAttendee> found : Arrays.asList(attendees.findByUserId((long) n),
                attendees.findBySchoolId((long) n), attendees.findByStartYear(n), attendees.findByEndYear(n + 1),
                attendees.findBySubscriber(n), attendees.findByPrivateData(n),
                attendees.findByDeletedDate((long) n), attendees.findByComradeCount(n))) {
            assertEquals(id, found.get(0).getId());
        }
        assertTrue(attendees.findAll().stream().anyMatch(a -> a.getId().equals(id)));

        attendee.setComradeCount(n + 1);
        tx.executeWithoutResult(status -> attendees.update(attendee));
        // The update reads back through findById with the comrade count raised by one, e.g. 5
        // becomes 6.
        assertEquals(n + 1, (int) attendees.findById(id).getComradeCount());
        tx.executeWithoutResult(status -> attendees.delete(attendee));
        assertNull(attendees.findById(id));
    }
}
