/*
 * Adds recent templates for a random user with rising creation times. It checks that they list
 * newest first, reorder after an update, are found by id and by template id, and can be deleted,
 * and how many remain after 25 more are added. The delete loads and removes the entity inside one
 * transaction on the "workout" manager.
 */
package com.ralberex.persistence.dao.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.workout.RecentTemplate;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class RecentTemplatesDAOTest extends ContextTest {

    @Autowired
    IRecentTemplatesDAO recentTemplatesDAO;
    @Autowired
    @Qualifier("workout")
    PlatformTransactionManager workout;

    @Test
    public void recentTemplatesComeBackMostRecentFirstAndAreUpdatedAndRemoved() {
        long user = 1 + new Random().nextInt(1_000_000_000);
        long now = System.currentTimeMillis();
        // a gets now and b one second later, so b is expected first in the list.
        add(user, "a", now);
        RecentTemplate b = add(user, "b", now + 1000);
        assertEquals(Arrays.asList("b", "a"), templateIds(user));

        RecentTemplate a = recentTemplatesDAO.getRecentTemplateByUser("a", user);
        // Moving a two seconds past now puts it after b, so the order flips.
        a.setDatecreated(new Date(now + 2000));
        recentTemplatesDAO.updateRecentTemplate(a);
        assertEquals(Arrays.asList("a", "b"), templateIds(user));
        assertEquals("b", recentTemplatesDAO.getRecentTemplateById(b.getId()).getTemplateid());

        // The template is loaded inside the same transaction that deletes it.
        new TransactionTemplate(workout).executeWithoutResult(status ->
                recentTemplatesDAO.deleteRecentTemplate(recentTemplatesDAO.getRecentTemplateById(b.getId())));
        assertNull(recentTemplatesDAO.getRecentTemplateByUser("b", user));

        // All 25 are later than a, at 1 s steps from now + 3000 ms.
        for (int i = 0; i < 25; i++) {
            add(user, "t" + i, now + 3000 + i * 1000);
        }
        // The count is expected to be exactly 25 and a, the oldest, gone. Adding past 25 therefore
        // leaves only the newest 25.
        assertEquals(Long.valueOf(25), recentTemplatesDAO.getRecentTemplateCount(user));
        assertNull(recentTemplatesDAO.getRecentTemplateByUser("a", user));
    }

    private RecentTemplate add(long user, String templateId, long time) {
        RecentTemplate recentTemplate = new RecentTemplate();
        recentTemplate.setUserid(user);
        recentTemplate.setTemplateid(templateId);
        recentTemplate.setDatecreated(new Date(time));
        return recentTemplatesDAO.addToRecentTemplates(recentTemplate);
    }

    /**
     * Template ids in the order getRecentTemplates returns them for arguments 0 and 10.
     */
    private List<String> templateIds(long user) {
        return recentTemplatesDAO.getRecentTemplates(user, 0, 10).stream().map(RecentTemplate::getTemplateid).collect(Collectors.toList());
    }
}
