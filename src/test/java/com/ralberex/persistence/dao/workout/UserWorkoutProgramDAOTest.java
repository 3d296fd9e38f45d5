/*
 * Exercises the workout-program DAO against the shared test context, using a random user id so
 * rows left by other runs are unlikely to match. The first test saves one program that is still
 * running and one that ended a month ago, then checks the listings, counts and lookups before
 * moving the running one into the past and deleting it. The second test does the same for saved
 * programs, including the completed flag. The helpers build entities for the test's user, and
 * `ids` and `names` turn result lists into plain values so whole lists can be compared at once.
 */
package com.ralberex.persistence.dao.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.workout.SavedWorkoutProgram;
import com.ralberex.persistence.entities.workout.UserWorkoutProgram;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserWorkoutProgramDAOTest extends ContextTest {

    /**
     * Milliseconds in one day, used to place start and end dates a whole number of days from now.
     */
    static final long DAY = 86_400_000L;

    @Autowired
    IUserWorkoutProgramDAO userWorkoutProgramDAO;

    /**
     * Drawn from 1 to 1,000,000,000, and drawn again for each test because JUnit 4 creates a new
     * instance per test method.
     */
    final long user = 1 + new Random().nextInt(1_000_000_000);

    @Test
    public void userProgramsAreCreatedListedUpdatedAndDeleted() {
        // The running program spans from two days ago to 30 days ahead, and the finished one from
        // 60 to 30 days ago. The assertions expect only the running one to be listed as current,
        // and only the finished one to count as applied.
        UserWorkoutProgram running = userWorkoutProgramDAO.save(program("p" + user, -2, 30));
        UserWorkoutProgram finished = userWorkoutProgramDAO.save(program("q" + user, -60, -30));
        assertEquals(Arrays.asList(running.getId()), ids(userWorkoutProgramDAO.getUserPrograms(user)));
        assertEquals(Long.valueOf(1), userWorkoutProgramDAO.getUserProgramCount(user));
        assertEquals(Arrays.asList(finished.getId()), ids(userWorkoutProgramDAO.getPreviouslyAppliedUserPrograms(user, null)));
        assertEquals(Long.valueOf(1), userWorkoutProgramDAO.getAppliedProgramCount("q" + user));
        assertEquals(Long.valueOf(0), userWorkoutProgramDAO.getAppliedProgramCount("p" + user));
        assertEquals("p" + user, userWorkoutProgramDAO.getUserWorkoutProgram(running.getId()).getProgram());
        assertEquals(running.getId(), userWorkoutProgramDAO.getUserWorkoutProgramByProgramId("p" + user).getId());

        // Moving the end date to yesterday turns the running program into a past one, so the
        // current list empties and the previously-applied count rises from 1 to 2.
        running.setEndDate(new Date(System.currentTimeMillis() - DAY));
        userWorkoutProgramDAO.update(running);
        assertTrue(userWorkoutProgramDAO.getUserPrograms(user).isEmpty());
        assertEquals(Long.valueOf(2), userWorkoutProgramDAO.getPreviouslyAppliedUserProgramCount(user, null));
        // The delete is checked by a lookup by id that must now return null.
        userWorkoutProgramDAO.delete(running);
        assertNull(userWorkoutProgramDAO.getUserWorkoutProgram(running.getId()));
    }

    @Test
    public void savedProgramsAreCreatedListedUpdatedAndDeleted() {
        // "p" is saved not completed and both "q" rows completed. The full listing is expected in
        // name order, and the listing with `false` is expected to hold only the two completed
        // rows.
        SavedWorkoutProgram bulk = userWorkoutProgramDAO.save(saved("p", "Bulk", false));
        userWorkoutProgramDAO.save(saved("q", "Alpha", true));
        userWorkoutProgramDAO.save(saved("q", "Alpha again", true));
        assertEquals(Arrays.asList("Alpha", "Alpha again", "Bulk"), names(userWorkoutProgramDAO.getSavedPrograms(user, 0, 10, null)));
        assertEquals(Arrays.asList("Alpha", "Alpha again"), names(userWorkoutProgramDAO.getSavedPrograms(user, 0, 10, null, false)));
        // The expected counts are 2 without the flag and 1 with `false`, though three rows were
        // saved and two of them are completed.
        assertEquals(Long.valueOf(2), userWorkoutProgramDAO.getSavedProgramCount(user));
        assertEquals(Long.valueOf(1), userWorkoutProgramDAO.getSavedProgramCount(user, false));
        assertEquals("Bulk", userWorkoutProgramDAO.getSavedWorkoutProgramByProgramId(user, "p").getName());

        // The flag is read back through a fresh lookup by id, not from the `bulk` object in
        // memory.
        bulk.setCompleted(true);
        userWorkoutProgramDAO.update(bulk);
        assertTrue(userWorkoutProgramDAO.getSavedWorkoutProgram(bulk.getId()).isCompleted());
        userWorkoutProgramDAO.delete(bulk);
        assertNull(userWorkoutProgramDAO.getSavedWorkoutProgram(bulk.getId()));
    }

    /**
     * The day offsets are relative to now, and negative values lie in the past. Because `DAY` is a
     * long the product is computed in long: -60 × 86,400,000 = -5,184,000,000 would overflow an
     * int.
     */
    private UserWorkoutProgram program(String programId, int startDay, int endDay) {
        UserWorkoutProgram program = new UserWorkoutProgram();
        program.setUser(user);
        program.setProgram(programId);
        program.setStartDate(new Date(System.currentTimeMillis() + startDay * DAY));
        program.setEndDate(new Date(System.currentTimeMillis() + endDay * DAY));
        return program;
    }

    private SavedWorkoutProgram saved(String programId, String name, boolean completed) {
        SavedWorkoutProgram program = new SavedWorkoutProgram();
        program.setUser(user);
        program.setProgram(programId);
        program.setName(name);
        program.setCompleted(completed);
        return program;
    }

    /**
     * Maps programs to their ids in list order, so the assertions also check ordering.
     */
    private static List<Long> ids(List<UserWorkoutProgram> programs) {
        return programs.stream().map(UserWorkoutProgram::getId).collect(Collectors.toList());
    }

    private static List<String> names(List<SavedWorkoutProgram> programs) {
        return programs.stream().map(SavedWorkoutProgram::getName).collect(Collectors.toList());
    }
}
