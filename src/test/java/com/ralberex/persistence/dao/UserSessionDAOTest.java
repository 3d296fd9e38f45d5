/*
 * Tests IUserHelper and IUserSessionDAO together. A user is made through the helper in a
 * transaction, and the session DAO then checks passwords, opens and validates sessions, and
 * changes password and email, with each write committed before it is read back.
 */
package com.ralberex.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;

import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class UserSessionDAOTest extends ContextTest {

    @Autowired
    IUserSessionDAO sessions;

    @Autowired
    IUserDAO users;

    @Autowired
    IUserHelper helper;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    void inTransaction(Runnable work) {
        // The Runnable's work is committed when the template returns, so the checks after it see
        // the change.
        new TransactionTemplate(txManager).executeWithoutResult(status -> work.run());
    }

    @Test
    public void userHelperStoresOnlyCreatedUsers() throws Exception {
        String name = "helper" + new Random().nextInt(Integer.MAX_VALUE);
        // The detached user has no id, and nothing is stored until createUser runs.
        assertNull(helper.makeDetachedUser(name, "pw").getId());
        assertNull(users.findByUsername(name));
        inTransaction(() -> {
            try {
                // createUser declares IllegalAccessException, which the lambda cannot throw, so it
                // is rethrown unchecked.
                helper.createUser(name, "pw");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // The helper is expected to set the slug to the lowercased name.
        assertEquals(name.toLowerCase(), users.findByUsername(name).getSlug());
    }

    @Test
    public void sessionsAndLogin() throws Exception {
        String name = "session" + new Random().nextInt(Integer.MAX_VALUE);
        Long id = new TransactionTemplate(txManager).execute(status -> {
            try {
                return helper.createUser(name, "secret").getId();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(id, sessions.validateLogin(name, "secret"));
        assertNull(sessions.validateLogin(name, "wrong"));

        // A one-element array lets the lambda hand out the new guid, since a captured local must
        // be effectively final.
        String[] guid = new String[1];
        inTransaction(() -> guid[0] = sessions.addSession(id, "10.0.0.1", "cookie" + name, 3600));
        assertEquals(id, sessions.findByGuid(guid[0]).getUid());
        assertTrue(sessions.findByGuid(guid[0]).getExpires() > System.currentTimeMillis() / 1000);
        assertEquals(id, sessions.validateSession("10.0.0.1", "agent", "cookie" + name).getUid());
        // The same cookie from another IP must not validate, so the session is bound to the
        // address it was opened from.
        assertNull(sessions.validateSession("10.0.0.2", "agent", "cookie" + name));
        // A lifetime of -1 makes a session that has already expired, and validation must reject
        // it.
        inTransaction(() -> sessions.addSession(id, "10.0.0.1", "expired" + name, -1));
        assertNull(sessions.validateSession("10.0.0.1", "agent", "expired" + name));
        inTransaction(() -> sessions.delete(sessions.findByGuid(guid[0])));
        assertNull(sessions.findByGuid(guid[0]));

        inTransaction(() -> sessions.setPassword(id, "changed"));
        assertEquals(id, sessions.validateLogin(name, "changed"));
        assertNull(sessions.validateLogin(name, "secret"));

        // Two emails of the same kind leave a single row holding the newer address, and the old
        // one no longer maps to the user.
        inTransaction(() -> sessions.setEmail(id, name + "@old.test", "primary"));
        inTransaction(() -> sessions.setEmail(id, name + "@new.test", "primary"));
        assertEquals(name + "@new.test", sessions.getEmails(id).get(0).getEmail());
        assertEquals(1, sessions.getEmails(id).size());
        assertEquals(id, sessions.getUidByEmail(name + "@new.test"));
        assertNull(sessions.getUidByEmail(name + "@old.test"));

        inTransaction(() -> sessions.addLogin(id, "10.0.0.1", "agent"));
        assertNotNull(users.findById(id).getLastLogin());

        // After the rollback the changed password no longer validates, so the rollback undoes that
        // password change.
        inTransaction(() -> sessions.rollbackSecureAccountRecord(id));
        assertNull(sessions.validateLogin(name, "changed"));
    }
}
