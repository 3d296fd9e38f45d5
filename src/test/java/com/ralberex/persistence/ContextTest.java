/*
 * Base class for JUnit 4 tests run by Spring on the persistence-context.xml context.
 */
package com.ralberex.persistence;

import com.ralberex.persistence.example.PersistenceExample;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Runs a test on the library's own context, with the MongoDB stand-in started once for the run.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:persistence-context.xml")
public abstract class ContextTest {

    private static boolean mongoStarted;

    /**
     * synchronized guards the flag when test classes run in parallel.
     */
    @BeforeClass
    public static synchronized void startMongo() throws Exception {
        if (!mongoStarted) {
            PersistenceExample.startMongoStandIn();
            mongoStarted = true;
        }
    }
}
