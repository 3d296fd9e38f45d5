/*
 * Tests IAlertDAO on the alert persistence unit, which has its own transaction manager,
 * alertTxManager. One recipient and one actor id are drawn at random for each test instance, and
 * alerts are added through the DAO and then counted, listed, marked, and removed. The removal
 * methods are run through one loop: soft removals must leave the alert with status DELETED, hard
 * removals must leave no row, and an alert for another user must come through all of them
 * untouched.
 */
package com.ralberex.persistence.dao.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralberex.alertpersistence.entities.AlertStatus;
import com.ralberex.alertpersistence.entities.AlertType;
import com.ralberex.api.entity.EntityType;
import com.ralberex.api.entity.alerts.AlertVia;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.alerts.Alert;
import com.ralberex.persistence.entities.alerts.AlertSetting;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class AlertDAOTest extends ContextTest {

    @Autowired
    IAlertDAO alerts;

    @Autowired
    @Qualifier("alertTxManager")
    PlatformTransactionManager txManager;

    @PersistenceContext(unitName = "alert")
    EntityManager em;

    /**
     * actor is always user + 1, and the bystander later uses user + 2, so the ids in one test
     * never overlap.
     */
    final long user = 1 + new Random().nextInt(1_000_000_000), actor = user + 1;

    /**
     * Every alert is given the shared actor and the USER entity type, so counts by actor include
     * all of them.
     */
    Alert add(long userId, AlertType type, String entityId) {
        Alert alert = new Alert();
        alert.setActorId(actor);
        alert.setAlertType(type);
        alert.setEntityType(EntityType.USER);
        alert.setEntityIdInternal(entityId);
        alerts.addAlertForUser(userId, alert);
        return alert;
    }

    void inTransaction(Runnable work) {
        new TransactionTemplate(txManager).executeWithoutResult(status -> work.run());
    }

    @Test
    public void alertsAreCountedListedUpdatedAndRemoved() {
        Alert following = add(user, AlertType.FOLLOWING, "e" + user);
        add(user, AlertType.GROUP_JOINED, "e" + user);
        // A null type filter counts both alerts; a FOLLOWING filter counts only one.
        assertEquals(2L, (long) alerts.getAlertsForUserCount(user, null));
        assertEquals(1L, (long) alerts.getAlertsForUserCount(user, EnumSet.of(AlertType.FOLLOWING)));
        assertEquals(following.getId(), alerts.findAlertsForUser(user, EnumSet.of(AlertType.FOLLOWING), 0, 9).get(0).getId());
        // Once FOLLOWING alerts are set to EMAIL, the WEB count drops to the group-joined alert
        // alone, while the EMAIL listing still returns two.
        inTransaction(() -> alerts.persistUserAlertSetting(user, AlertType.FOLLOWING, EntityType.USER, AlertVia.EMAIL));
        assertEquals(1L, (long) alerts.getAlertsForUserCount(user, null, EnumSet.of(AlertVia.WEB)));
        assertEquals(2, alerts.findAlertsForUser(user, null, EnumSet.of(AlertVia.EMAIL), 0, 9).size());
        alerts.updateAlertStatus(Collections.singletonList(following.getId()), AlertStatus.READ);
        assertEquals(1L, (long) alerts.getAlertsForUserCount(user, null, null, EnumSet.of(AlertStatus.READ)));
        // With 1 as the first paging argument only one of the two alerts is returned, while the
        // count by actor still reports both.
        assertEquals(1, alerts.findAlertsByActor(actor, null, 1, 9).size());
        assertEquals(2L, (long) alerts.getAlertsByActorCount(actor, null));
        inTransaction(() -> {
            // This adds ONLY_FULL_GROUP_BY to the session of the current connection, so the counts
            // that follow must also work under MySQL's strict grouping rule; they run in the same
            // transaction so they use that connection.
            em.createNativeQuery("SET SESSION sql_mode = CONCAT(@@sql_mode, ',ONLY_FULL_GROUP_BY')").executeUpdate();
            assertEquals(2L, (long) alerts.getAlertsByActorCount(actor, null));
            assertEquals(1L, (long) alerts.getAlertsByActorCount(actor, EnumSet.of(AlertType.FOLLOWING)));
        });
        assertEquals(1L, (long) alerts.getAlertCount(AlertType.FOLLOWING, EntityType.USER, "e" + user, actor));
        assertEquals(AlertStatus.READ, alerts.findAlertById(following.getId()).getStatus());

        // This alert goes to another user and is checked at the end to confirm that none of the
        // removals reach past the target user.
        Alert bystander = add(user + 2, AlertType.FOLLOWING, "b" + user);
        // Each removal takes one alert; these are expected to mark it DELETED and keep the row.
        List<Consumer<Alert>> softRemovals = Arrays.asList(
                a -> alerts.removeAlert(a),
                a -> alerts.removeSimilarAlerts(a),
                a -> alerts.removeAlert(a.getAlertType(), a.getEntityType(), a.getEntityIdInternal()),
                a -> alerts.removeAlerts(a.getAlertType(), a.getEntityType(), a.getEntityIdInternal()),
                a -> alerts.removeAlerts(a.getAlertType(), a.getEntityType(), a.getEntityIdInternal(), actor),
                a -> alerts.removeAlerts(Arrays.asList(a.getId()), user, true));
        // These are expected to delete the row, so a later lookup by id returns null.
        List<Consumer<Alert>> hardRemovals = Arrays.asList(
                a -> alerts.removeAlerts(Arrays.asList(a.getId())),
                a -> alerts.removeAlerts(Arrays.asList(a.getId()), user, false),
                a -> alerts.removeAlerts(Arrays.asList(a.getId()), user),
                a -> alerts.removeByType(user, AlertType.FOLLOWING),
                a -> {
                    // Marking the alert READ first and setting the cutoff a second ahead makes
                    // this fresh alert old enough for removeOldAlerts to take.
                    alerts.updateAlertStatus(Arrays.asList(a.getId()), AlertStatus.READ);
                    alerts.removeOldAlerts(user, new Date(System.currentTimeMillis() + 1000));
                });
        for (List<Consumer<Alert>> removals : Arrays.asList(softRemovals, hardRemovals)) {
            for (Consumer<Alert> removal : removals) {
                // Each alert gets an entity id built from the removal's hash code, so removals
                // that match on type and entity id aim at that alert alone.
                Alert alert = add(user, AlertType.FOLLOWING, "r" + user + "-" + removal.hashCode());
                inTransaction(() -> removal.accept(alert));
                Alert read = alerts.findAlertById(alert.getId());
                // The lists are compared by identity, which says which loop pass is running.
                if (removals == softRemovals) {
                    assertEquals(AlertStatus.DELETED, read.getStatus());
                } else {
                    assertNull(read);
                }
            }
        }
        assertEquals(AlertStatus.NEW, alerts.findAlertById(bystander.getId()).getStatus());
    }

    @Test
    public void alertSettingsArePersistedFoundAndDeleted() {
        inTransaction(() -> {
            // The first two calls store the same FOLLOWING by EMAIL setting in two forms, and only
            // two FOLLOWING settings are expected afterwards, so the repeat does not add a row.
            alerts.persistUserAlertSetting(user, AlertType.FOLLOWING, null, AlertVia.EMAIL);
            alerts.persistUserAlertSetting(new AlertSetting(AlertType.FOLLOWING, AlertVia.EMAIL, null, user));
            alerts.persistUserAlertSetting(user, AlertType.FOLLOWING, EntityType.USER, AlertVia.WEB);
            alerts.disableUserAlertSetting(user, AlertType.GROUP_JOINED, null);
        });
        assertEquals(2, alerts.findUserAlertSetting(user, AlertType.FOLLOWING).size());
        assertNull(alerts.findUserAlertSetting(user, AlertType.GROUP_JOINED).get(0).getAlertVia());
        inTransaction(() -> alerts.deleteSettingsForUser(user, AlertType.FOLLOWING));
        List<AlertSetting> left = alerts.findUserAlertSettings(user);
        // Two settings are expected to remain, one of them scoped to EntityType.USER.
        assertEquals(2, left.size());
        assertNotNull(left.stream().filter(s -> s.getEntityType() == EntityType.USER).findFirst().orElse(null));
    }
}
