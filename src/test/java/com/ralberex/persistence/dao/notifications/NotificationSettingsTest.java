/*
 * Checks how the notification type DAO maps between names, ids and NotificationType values, and
 * how the user notification DAO decides whether a type is enabled for a user. Rows are written
 * through a separately created EntityManager with its own resource-local transaction. That
 * transaction is committed and the manager closed before the DAOs read anything.
 */
package com.ralberex.persistence.dao.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralberex.notifications.NotificationType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.notifications.UserNotification;

import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class NotificationSettingsTest extends ContextTest {

    @Autowired
    INotificationTypeDao types;

    @Autowired
    IUserNotificationDao userNotifications;

    @Autowired
    @Qualifier("notificationsPUEntityManagerFactory")
    EntityManagerFactory notifications;

    @Test
    public void typesResolveAndUserSettingsDecideWhetherEnabled() throws Exception {
        // The type id reuses the random base. user, optedOut and newcomer are consecutive ids
        // starting from it.
        long id = 1 + new Random().nextInt(1_000_000_000), user = id, optedOut = id + 1, newcomer = id + 2;
        String name = "type" + id;
        EntityManager em = notifications.createEntityManager();
        em.getTransaction().begin();
        // A native insert lets the type's primary key be the chosen id.
        em.createNativeQuery("INSERT INTO NotificationType (idNotificationTypePK, name, enabled) VALUES (?1, ?2, 1)")
                .setParameter(1, id).setParameter(2, name).executeUpdate();
        for (long userId : new long[] {user, optedOut}) {
            UserNotification setting = new UserNotification();
            setting.setUserId(userId);
            setting.setNotificationType(id);
            // Only user gets userEnabled true. optedOut gets false, and newcomer gets no row at
            // all.
            setting.setUserEnabled(userId == user);
            setting.setSystemEnabled(true);
            em.persist(setting);
        }
        em.getTransaction().commit();
        em.close();

        // NotificationType is supplied as a lambda returning the inserted name, so findIdByType
        // has only that name to resolve it by.
        NotificationType type = () -> name;
        assertEquals(id, (long) types.findIdByName(name));
        assertEquals(id, (long) types.findIdByType(type));
        assertEquals(name, types.findNameById(id));
        assertTrue(userNotifications.isEnabled(user, type));
        assertFalse(userNotifications.isEnabled(optedOut, type));
        // A user with no setting row counts as enabled, while an explicit userEnabled of false
        // turns the type off.
        assertTrue(userNotifications.isEnabled(newcomer, type));
    }
}
