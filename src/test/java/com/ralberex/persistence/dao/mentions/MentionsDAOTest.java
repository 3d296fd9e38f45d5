/*
 * Checks that the mentions DAO turns a set of user slugs into mentioned-user rows carrying each
 * user's real name. Two active users and their profiletextfield rows are written inside one
 * template transaction. The DAO is then queried with both slugs plus one slug that no user holds.
 * The result is folded into a slug-to-real-name map and compared with the expected map, so an
 * extra row for the unknown slug or a missing user fails the final check.
 */
package com.ralberex.persistence.dao.mentions;

import static org.junit.Assert.assertEquals;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.mentions.UserMentioned;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class MentionsDAOTest extends ContextTest {

    @Autowired
    IMentionsDAO mentions;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void slugsGiveTheUsersBehindThem() {
        // The inserts need an active transaction on txManager, which the template supplies around
        // the callback before the DAO reads the rows.
        User[] users = new TransactionTemplate(txManager).execute(status -> {
            User[] made = { Rows.user(em, "active"), Rows.user(em, "active") };
            for (User user : made) {
                Rows.insert(em, "insert into profiletextfield (userid, realname) values (?, ?)", user.getId(),
                        "Real " + user.getSlug());
            }
            return made;
        });
        Map<String, String> realNames = new HashMap<>();
        for (UserMentioned mentioned : mentions.getMentionedUsers(
                new HashSet<>(Arrays.asList(users[0].getSlug(), users[1].getSlug(), "nobody-" + users[0].getSlug())))) {
            // Every returned row must carry a username equal to its slug.
            assertEquals(mentioned.getSlug(), mentioned.getUsername());
            realNames.put(mentioned.getSlug(), mentioned.getRealName());
        }
        Map<String, String> expected = new HashMap<>();
        for (User user : users) {
            expected.put(user.getSlug(), "Real " + user.getSlug());
        }
        // Map equality checks two things at once: the unknown slug yields no row, and each real
        // name is "Real " plus the slug, e.g. slug u1 must map to "Real u1".
        assertEquals(expected, realNames);
    }
}
