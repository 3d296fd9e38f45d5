/*
 * Maps one alert row in the alert catalog: who receives it, who acted, what kind of alert it is
 * and which entity it concerns. The enums are stored by constant name. The entity id is kept as a
 * string, so ids of any entity type fit one column. Status and both timestamps start from field
 * initializers, so a freshly constructed alert can be persisted without setting them.
 */
package com.ralberex.persistence.entities.alerts;

import com.ralberex.alertpersistence.entities.AlertStatus;
import com.ralberex.alertpersistence.entities.AlertType;
import com.ralberex.api.entity.EntityType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An alert for a user about what an actor did to an entity. A new alert is NEW, created and
 * modified now; its entity id is held as text.
 */
@Entity
@Table(name = "Alert", catalog = "alert")
public class Alert implements Serializable {
	@Id
	@GeneratedValue
	Long id;

	Long userId;
	Long actorId;

	@Enumerated(EnumType.STRING)
	AlertType alertType;

	@Enumerated(EnumType.STRING)
	EntityType entityType;

	@Column(name = "entityId")
	String entityId;

	@Enumerated(EnumType.STRING)
	AlertStatus status = AlertStatus.NEW;

	@Temporal(TemporalType.TIMESTAMP)
	Date dateCreated = new Date();

	/**
	 * Initializers run in declaration order, so this field refers to the same Date object that was
	 * assigned to dateCreated, and changing that object in place changes both fields.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	Date dateModified = dateCreated;

	public Long getId() {
		return id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getActorId() {
		return actorId;
	}

	public void setActorId(Long actorId) {
		this.actorId = actorId;
	}

	public AlertType getAlertType() {
		return alertType;
	}

	public void setAlertType(AlertType alertType) {
		this.alertType = alertType;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	public String getEntityIdInternal() {
		return entityId;
	}

	public void setEntityIdInternal(String entityId) {
		this.entityId = entityId;
	}

	public AlertStatus getStatus() {
		return status;
	}
}
