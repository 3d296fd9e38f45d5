/*
 * Maps one row of the UserNotification table in the notification_settings catalog. Each row links
 * a user id to a notification type id and carries two independent on/off flags. Mapping
 * annotations sit on the fields, so Hibernate reads and writes the fields directly, and instances
 * are kept in a read-write second-level cache.
 */
package com.ralberex.persistence.entities.notifications;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "UserNotification", catalog = "notification_settings")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UserNotification implements Serializable, IMappedPersistenceEntity {

    /**
     * The key is assigned by the persistence provider on insert, so it stays null on a new
     * instance until it is persisted.
     */
    @Id
    @GeneratedValue
    @Column(name = "idUserNotificationPK")
    private Long id;

    /**
     * The user and the notification type are held as raw Long ids, not entity associations, so
     * loading a row never joins or loads either side.
     */
    @Column(name = "userIdFK")
    Long userId;

    /**
     * This is a primitive, so a new instance starts false, and a NULL in the column cannot be held
     * by this field.
     */
    @Column(name = "userEnabled")
    boolean userEnabled;

    @Column(name = "systemEnabled")
    boolean systemEnabled;

    @Column(name = "idNotificationTypeFK")
    Long notificationType;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public boolean isUserEnabled() {
        return userEnabled;
    }

    public void setUserEnabled(boolean userEnabled) {
        this.userEnabled = userEnabled;
    }

    /**
     * The getter name does not follow the is-prefix used for userEnabled, but persistence is
     * unaffected because the mapping reads the field.
     */
    public boolean getSystemEnabled() {
        return systemEnabled;
    }

    public void setSystemEnabled(boolean systemEnabled) {
        this.systemEnabled = systemEnabled;
    }

    public Long getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Long notificationType) {
        this.notificationType = notificationType;
    }

}
