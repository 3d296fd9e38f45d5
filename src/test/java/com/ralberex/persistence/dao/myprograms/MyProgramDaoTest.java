/*
 * Checks create, read, update and delete of a user's program through the program DAO, and which
 * ReturnCode each refused call carries in its PersistenceException.
 */
package com.ralberex.persistence.dao.myprograms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.myprograms.MyProgram;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MyProgramDaoTest extends ContextTest {

    @Autowired
    IMyProgramDao programs;

    /**
     * The id is random and at least 1. JUnit creates a new instance for each test method, so each
     * test gets its own user.
     */
    final long userId = 1 + new Random().nextInt(Integer.MAX_VALUE);

    @Test
    public void programIsCreatedReadUpdatedAndDeleted() {
        MyProgram program = new MyProgram();
        program.setUserId(userId);
        program.setWorkoutProgram("squat");
        programs.create(program);
        assertEquals("squat", programs.findByUserId(userId).getWorkoutProgram());
        program.setWorkoutProgram("deadlift");
        programs.update(program);
        assertEquals("deadlift", programs.findByUserId(userId).getWorkoutProgram());
        programs.delete(userId);
        assertNull(programs.findByUserId(userId));
    }

    @Test
    public void secondProgramAndMissingProgramsAreRefused() {
        MyProgram program = new MyProgram();
        program.setUserId(userId);
        programs.create(program);
        // A second create for the same user is refused with PARAMETER_TYPE_IS_INVALID. Deleting or
        // updating a program that no longer exists gives GENERAL_ERROR.
        assertRefused(() -> programs.create(program), ReturnCode.PARAMETER_TYPE_IS_INVALID);
        programs.delete(userId);
        assertRefused(() -> programs.delete(userId), ReturnCode.GENERAL_ERROR);
        assertRefused(() -> programs.update(program), ReturnCode.GENERAL_ERROR);
    }

    /**
     * Runs the call and fails if it returns normally. A PersistenceException must carry the
     * expected code; any other exception, including the AssertionError from fail, propagates and
     * fails the test.
     */
    private static void assertRefused(Runnable call, ReturnCode code) {
        try {
            call.run();
            fail();
        } catch (PersistenceException e) {
            assertEquals(code, e.getReturnCode());
        }
    }
}
