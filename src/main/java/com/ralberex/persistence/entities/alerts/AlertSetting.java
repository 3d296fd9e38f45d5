/*
 * Maps one per-user alert preference row in the alert catalog, keyed by a generated id. Each row
 * pairs an alert type and an optional entity type with a delivery channel. The enums are stored by
 * constant name, so renaming a constant leaves existing rows unmatched.
 */
package com.ralberex.persistence.entities.alerts;

import com.ralberex.alertpersistence.entities.AlertType;
import com.ralberex.api.entity.EntityType;
import com.ralberex.api.entity.alerts.AlertVia;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * How a user receives alerts of one type, for one entity type or, with none, for all. A null
 * alertVia turns the alerts off.
 */
@Entity
@Table(name = "AlertSetting", catalog = "alert")
public class AlertSetting implements Serializable {
	@Id
	@GeneratedValue
	Long id;

	Long userId;

	@Enumerated(EnumType.STRING)
	AlertType alertType;

	@Enumerated(EnumType.STRING)
	AlertVia alertVia;

	@Enumerated(EnumType.STRING)
	EntityType entityType;

	/**
	 * The persistence provider needs this no-argument constructor, because it instantiates the
	 * entity before filling its fields.
	 */
	public AlertSetting() {
	}

	/**
	 * userId is a primitive parameter, so a setting built here always has a non-null user. The id
	 * stays null until the setting is persisted.
	 */
	public AlertSetting(AlertType alertType, AlertVia alertVia, EntityType entityType, long userId) {
		this.alertType = alertType;
		this.alertVia = alertVia;
		this.entityType = entityType;
		this.userId = userId;
	}

	public Long getId() {
		return id;
	}

	public Long getUserId() {
		return userId;
	}

	public AlertType getAlertType() {
		return alertType;
	}

	public void setAlertType(AlertType alertType) {
		this.alertType = alertType;
	}

	public AlertVia getAlertVia() {
		return alertVia;
	}

	public void setAlertVia(AlertVia alertVia) {
		this.alertVia = alertVia;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}
}
