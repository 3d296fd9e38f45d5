/*
 * Exercises the fit-status DAO on the "tweets" persistence unit. It saves three statuses for one
 * user with staggered timestamps. It then checks that the newest comes back as the very same
 * cached instance, and that counts, paging, lookup by id and the previous-status query see all
 * three newest first. Finally it checks that deleting changes the cached latest only when the
 * owner removes that latest row.
 */
package com.ralberex.persistence.dao.fitstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.fitstatus.FitStatus;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class FitStatusDaoTest extends ContextTest {

    @Autowired
    IFitStatusDao fitStatuses;

    @PersistenceContext(unitName = "tweets")
    EntityManager entityManager;

    @Autowired
    @Qualifier("tweets")
    PlatformTransactionManager tweets;

    /**
     * Saves a status, then moves its timestamp back by age with a bulk JPQL update in a separate
     * transaction. The update goes straight to the database, so the returned object keeps its
     * saved timestamp and only queries see the shift. With ages 20, 10 and 0, save times t1 ≤ t2 ≤
     * t3 become t1-20, t2-10 and t3, which keeps save order and leaves gaps of at least 10 even if
     * all three were saved in the same instant.
     */
    private FitStatus save(long userId, long age) {
        FitStatus fitStatus = new FitStatus();
        fitStatus.setUserId(userId);
        fitStatuses.save(fitStatus);
        new TransactionTemplate(tweets).executeWithoutResult(status -> entityManager
                .createQuery("UPDATE FitStatus f SET f.timestamp = f.timestamp - :age WHERE f.id = :id")
                .setParameter("age", age).setParameter("id", fitStatus.getId()).executeUpdate());
        return fitStatus;
    }

    @Test
    public void theLatestComesFromTheCacheUntilTheOwnerDeletesIt() {
        // nanoTime gives a user id that is very unlikely to have rows from earlier runs.
        long userId = System.nanoTime();
        FitStatus first = save(userId, 20);
        FitStatus second = save(userId, 10);
        FitStatus latest = save(userId, 0);
        // assertSame, not assertEquals: the latest status must be the object saved above, not a
        // reloaded copy.
        assertSame(latest, fitStatuses.findByUserId(userId));
        assertEquals(3, fitStatuses.findCountByUserId(userId));
        // Offset 1 skips the newest, so in newest-first order the page holds second and then
        // first.
        List<FitStatus> page = fitStatuses.findAllByUserId(userId, 1, 10);
        assertEquals(second.getId(), page.get(0).getId());
        assertEquals(first.getId(), page.get(1).getId());
        assertEquals(second.getId(), fitStatuses.findById(second.getId()).getId());
        // Starting from second, the test expects two entries, with the oldest, first, at index 1.
        List<FitStatus> previous = fitStatuses.findPreviousFitStatus(userId, second.getId(), 0, 10);
        assertEquals(2, previous.size());
        assertEquals(first.getId(), previous.get(1).getId());
        List<FitStatus> perList = fitStatuses.findByUserId(Collections.singletonList(userId));
        assertEquals(1, perList.size());
        assertEquals(userId, perList.get(0).getUserId());
        assertEquals(latest.getId(), perList.get(0).getId());

        // A mismatched owner deletes nothing, returns false and leaves the cached latest alone.
        // Removing an older row also keeps it.
        assertFalse(fitStatuses.deleteByUserAndId(userId + 1, latest.getId()));
        assertSame(latest, fitStatuses.findByUserId(userId));
        assertTrue(fitStatuses.deleteByUserAndId(userId, first.getId()));
        assertSame(latest, fitStatuses.findByUserId(userId));
        // Deleting the latest makes the lookup fall back to the next newest, second, and findById
        // on the removed id must throw.
        assertTrue(fitStatuses.deleteByUserAndId(userId, latest.getId()));
        assertEquals(second.getId(), fitStatuses.findByUserId(userId).getId());
        try {
            fitStatuses.findById(latest.getId());
            fail();
        } catch (PersistenceException expected) {
        }
    }
}
