/*
 * Maps notification_settings.NotificationType with an assigned id, a name and an enabled flag.
 * Only id and name are readable, and nothing but JPA or same-package code writes the fields.
 */
package com.ralberex.persistence.entities.notifications;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A notification type by name, with its global switch.
 */
@Entity
@Table(name = "NotificationType", catalog = "notification_settings")
public class NotificationType implements Serializable {

    @Id
    @Column(name = "idNotificationTypePK")
    private Long id;

    @Column(name = "name")
    String name;

    @Column(name = "enabled")
    boolean enabled;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
