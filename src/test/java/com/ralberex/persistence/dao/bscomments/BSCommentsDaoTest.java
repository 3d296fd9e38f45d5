/*
 * Seeds five profile comment rows with native inserts in one committed transaction, then checks
 * each count query of the comments DAO. Every count is checked in two forms: for one user, and as
 * a per-user map for a list of users.
 */
package com.ralberex.persistence.dao.bscomments;

import static org.junit.Assert.assertEquals;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class BSCommentsDaoTest extends ContextTest {

    @Autowired
    IBSCommentsDao comments;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    /**
     * a comments on b, c and its own profile; b comments on a, once still pending.
     */
    @Test
    public void commentCountsPerUserAndPerList() {
        // a, b and c are consecutive ids from one random base. Row ids run from firstId (a shifted
        // left by 3, that is 8a) to firstId + 4.
        long a = Rows.RANDOM.nextInt(Integer.MAX_VALUE), b = a + 1, c = a + 2, firstId = a << 3;
        new TransactionTemplate(txManager).executeWithoutResult(status -> {
            // Each pair is {profile owner, author}.
            long[][] profileAndAuthor = { { b, a }, { c, a }, { a, a }, { a, b }, { a, b } };
            for (int i = 0; i < profileAndAuthor.length; i++) {
                Rows.insert(em, "insert into profilecomments (profilecommentsid, userid, whoadded, status) values (?, ?, ?, ?)",
                        firstId + i, profileAndAuthor[i][0], profileAndAuthor[i][1], i < 4 ? "Visible" : "Pending");
            }
        });
        List<Long> ab = Arrays.asList(a, b);
        assertEquals(2, (int) comments.getProfileCommentsTotalCount(a));
        assertEquals(map(a, 2, b, 1), comments.getProfileCommentsTotalCount(ab));
        assertEquals(1, (int) comments.getProfileCommentsUnreadCount(a));
        // The map form leaves out users with no unread comments, so b is absent rather than mapped
        // to 0.
        assertEquals(Collections.singletonMap(a, 1), comments.getProfileCommentsUnreadCount(ab));
        // a wrote on b's and c's profiles besides its own, giving 2. b has two rows on a's
        // profile, but one is Pending, so b counts 1.
        assertEquals(2, (int) comments.getProfileCommentsToOthersCount(a));
        assertEquals(map(a, 2, b, 1), comments.getProfileCommentsToOthersCount(ab));
        // firstId + 3 is the fourth row, the visible comment b left on a's profile.
        assertEquals(b, (long) comments.findById(firstId + 3).getWhoAdded());
    }

    /**
     * Builds a two-entry map to compare with the DAO's per-user results; HashMap equality ignores
     * order.
     */
    private static Map<Long, Integer> map(long k1, int v1, long k2, int v2) {
        Map<Long, Integer> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
