/*
 * Stores a contest and two user contests for one user, one linked to the contest and one not. It
 * checks that findByUserId returns them newest first with the contest loaded, and that findById
 * resolves single entries.
 */
package com.ralberex.persistence.dao.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.contest.Contest;
import com.ralberex.persistence.entities.contest.UserContest;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ContestDaoTest extends ContextTest {

    @Autowired
    IContestDao contests;

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void aUsersContestsComeBackNewestFirstByUserAndById() {
        // nanoTime is used as a user id that is unlikely to repeat between runs.
        long userId = System.nanoTime();
        Contest contest = new Contest();
        UserContest unlinked = new UserContest();
        UserContest linked = new UserContest();
        // The contest is persisted first in the same transaction, so its generated id exists
        // before linked.setContestId uses it.
        new TransactionTemplate(txManager).executeWithoutResult(status -> {
            entityManager.persist(contest);
            unlinked.setUserId(userId);
            // The epoch date makes the unlinked entry the older one, so it is expected second.
            unlinked.setEventDate(new Date(0));
            linked.setUserId(userId);
            linked.setContestId(contest.getId());
            linked.setEventDate(new Date());
            entityManager.persist(unlinked);
            entityManager.persist(linked);
        });
        List<UserContest> found = contests.findByUserId(userId);
        assertEquals(2, found.size());
        assertEquals(linked.getId(), found.get(0).getId());
        assertEquals(contest.getId(), found.get(0).getContest().getId());
        // An entry with no contest id loads with a null contest rather than failing.
        assertNull(found.get(1).getContest());
        assertEquals(contest.getId(), contests.findById(linked.getId()).getContest().getId());
        assertNull(contests.findById(unlinked.getId()).getContest());
        // An unknown id returns null.
        assertNull(contests.findById(-1));
    }
}
