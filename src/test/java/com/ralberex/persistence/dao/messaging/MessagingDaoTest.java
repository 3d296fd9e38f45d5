/*
 * Checks the messaging DAO's invitation message statistics for one recipient and for a list of
 * recipients. Two MessagingStat rows for consecutive recipient ids are persisted through the
 * messaging persistence unit in one template transaction. The test then asserts a single lookup, a
 * miss, and list lookups that skip unknown ids.
 */
package com.ralberex.persistence.dao.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.messaging.MessagingStat;

import java.util.Arrays;
import java.util.HashSet;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class MessagingDaoTest extends ContextTest {

    @Autowired
    IMessagingDao messagingDao;

    @PersistenceContext(unitName = "messaging")
    EntityManager em;

    @Autowired
    @Qualifier("messagingTxManager")
    PlatformTransactionManager messagingTxManager;

    @Test
    public void invitationStatsComeBackPerUserAndPerList() {
        // The random base keeps rows from separate runs apart. b is a + 1, and a + 2 is left
        // without a row so it can serve as the missing recipient.
        long a = Rows.RANDOM.nextInt(Integer.MAX_VALUE), b = a + 1;
        new TransactionTemplate(messagingTxManager).executeWithoutResult(status -> {
            for (long user : new long[] { a, b }) {
                MessagingStat stat = new MessagingStat();
                stat.setRecipientId(user);
                // The unread count is 3 for a and 4 for b (user - a + 3), which is how the later
                // assertions tell the two rows apart.
                stat.setUnreadMessageCount(user - a + 3);
                stat.setReadMessagesCount(7L);
                em.persist(stat);
            }
        });
        assertEquals(3L, (long) messagingDao.getInvitationMessageStats(a).getUnreadMessageCount());
        assertNull(messagingDao.getInvitationMessageStats(a + 2));
        // The list lookup returns a map keyed by recipient id that leaves out a + 2 entirely
        // rather than mapping it to null.
        assertEquals(new HashSet<>(Arrays.asList(a, b)),
                messagingDao.getInvitationMessageStats(Arrays.asList(a, b, a + 2)).keySet());
        assertEquals(4L, (long) messagingDao.getInvitationMessageStats(Arrays.asList(a, b)).get(b).getUnreadMessageCount());
    }
}
