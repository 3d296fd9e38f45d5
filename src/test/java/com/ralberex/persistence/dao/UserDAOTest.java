/*
 * Tests IUserDAO with a user made fresh for each test, covering lookups, updates, group
 * memberships, duplicate names and deletion, then login strikes, login records and activation
 * codes. Writes go through inTransaction on the named txManager, while the lookups run without
 * one. The second test reads legacy logins back through IUserSessionDAO to confirm what the user
 * DAO stored.
 */
package com.ralberex.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralberex.api.type.ActivationRecordType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class UserDAOTest extends ContextTest {

    @Autowired
    IUserDAO users;

    @Autowired
    IUserSessionDAO sessions;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own random name.
     */
    private final String name = "user" + new Random().nextInt(Integer.MAX_VALUE);

    <T> T inTransaction(Supplier<T> work) {
        // The work runs in a committed transaction, so later reads outside it see the change.
        return new TransactionTemplate(txManager).execute(status -> work.get());
    }

    User createUser() {
        // The inner create builds a User from name, password, slug and email, and the outer create
        // stores it; a second call with the same name is expected to fail with
        // USER_EXISTS_ALREADY.
        return inTransaction(() -> users.create(users.create(name, "ignored", name + "-slug", name + "@example.test")));
    }

    @Test
    public void userRecords() {
        Long id = createUser().getId();
        assertEquals(name, users.findById(id).getUsername());
        assertEquals(id, users.findByUsername(name).getId());
        assertEquals(id, users.findBySlug(name + "-slug").getId());
        assertEquals(id, users.findBasicById(id).getId());
        // -1 matches no user, so only the one real user comes back.
        assertEquals(1, users.getUsersByIds(Arrays.asList(id, -1L)).size());
        assertTrue(users.checkUserExistsByEmail(name + "@example.test") && users.checkUserExistsByUsername(name));
        assertTrue(users.getUserCount() >= 1);

        User user = users.findById(id);
        user.setEmail(name + "@changed.test");
        inTransaction(() -> users.save(user));
        assertEquals(name + "@changed.test", users.findById(id).getEmail());

        // ?1 appears twice, so the same id is bound to both rows, giving memberships in groups 4
        // and 5.
        inTransaction(() -> entityManager.createNativeQuery("insert into mybb2.user_memberships (userid, groupid) values (?1, 4), (?1, 5)")
                .setParameter(1, id).executeUpdate());
        assertEquals(2, users.getGroupMemberships(id).size());
        assertEquals(2, users.getGroupMemberships(Arrays.asList(id)).get(id).size());

        // The date is 1500000000123 ms, and lastactivity is expected to read 1500000000, so the
        // value is stored in whole seconds with the milliseconds dropped.
        assertEquals(1, users.updateLastActivity(Arrays.asList(id), new Date(1_500_000_000_123L)));
        assertEquals(1, users.setGroupId(id, 7));
        assertEquals(Long.valueOf(1_500_000_000L), users.findById(id).getLastactivity());
        assertEquals(Integer.valueOf(7), users.findById(id).getGroupid());

        // Creating the same name again must throw PersistenceException carrying
        // USER_EXISTS_ALREADY; success fails the test.
        try {
            createUser();
            fail("a taken username was created again");
        } catch (PersistenceException e) {
            assertEquals(ReturnCode.USER_EXISTS_ALREADY, e.getReturnCode());
        }
        // The delete is given the loaded User and runs in a transaction, after which the id must
        // find nothing.
        inTransaction(() -> { users.delete(users.findById(id)); return null; });
        assertNull(users.findById(id));
    }

    @Test
    public void loginGuardAndActivation() {
        Long id = createUser().getId();
        String ip = "10.1.2.3";
        // Six strikes are added, yet the count is expected to read 5, so the strike count stops at
        // 5; the check at 2 shows each strike adds one up to that point.
        for (int strike = 1; strike <= 6; strike++) {
            inTransaction(() -> { users.addStrike(name, ip); return null; });
            if (strike == 2) {
                assertEquals(Integer.valueOf(2), users.getStrikes(name, ip));
            }
        }
        assertEquals(Integer.valueOf(5), users.getStrikes(name, ip));
        inTransaction(() -> { users.clearStrikes(name, ip); return null; });
        assertEquals(Integer.valueOf(0), users.getStrikes(name, ip));

        inTransaction(() -> { users.setLoginDate(id); return null; });
        // lastLogin is compared with the clock in seconds and must fall within a minute.
        assertTrue(Math.abs(users.findById(id).getLastLogin() - System.currentTimeMillis() / 1000) < 60);

        // After the edit only the second password validates; the first must give null.
        inTransaction(() -> { users.addLegacyLogin(id, "first"); users.editLegacyLogin(id, "second"); return null; });
        assertEquals(id, sessions.validateLogin(name, "second"));
        assertNull(sessions.validateLogin(name, "first"));

        int type = ActivationRecordType.PASSWORD_RESET.getCode();
        // The code is stored as the string "424242" with value 3 and the PASSWORD_RESET type code,
        // and lookups must give all three to match.
        users.insertActivationCode(id, 3, "424242", type);
        assertNotNull(users.getUserActivationId(id, 3, "424242", type));
        try {
            users.getUserActivationId(id, 3, "000000", type);
            fail("an unknown activation code was found");
        } catch (PersistenceException e) {
            assertEquals(ReturnCode.ACTIVATION_RECORD_DOES_NOT_EXIST, e.getReturnCode());
        }
        // The timeline lookup takes the code as the number 424242 rather than a string, and its
        // result is compared with the clock in seconds.
        assertTrue(Math.abs(users.getUserActivationTimeline(id, 424242L) - System.currentTimeMillis() / 1000) < 60);
        try {
            users.getUserActivationTimeline(id, 1L);
            fail("an unknown activation code was found");
        } catch (PersistenceException e) {
            assertEquals(ReturnCode.ACTIVATION_RECORD_DOES_NOT_EXIST, e.getReturnCode());
        }
        // Deleting ACCOUNT_ACTIVATION records leaves this PASSWORD_RESET record in place; only
        // deleting its own type removes it.
        users.deleteUserActivationRecordsForUserByType(id, ActivationRecordType.ACCOUNT_ACTIVATION);
        assertNotNull(users.getUserActivationId(id, 3, "424242", type));
        users.deleteUserActivationRecordsForUserByType(id, ActivationRecordType.PASSWORD_RESET);
        try {
            users.getUserActivationTimeline(id, 424242L);
            fail("a deleted activation record was found");
        } catch (PersistenceException e) {
            assertEquals(ReturnCode.ACTIVATION_RECORD_DOES_NOT_EXIST, e.getReturnCode());
        }
    }
}
