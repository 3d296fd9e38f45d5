/*
 * The four states an alert can be in for its recipient.
 */
package com.ralberex.alertpersistence.entities;

/**
 * Where an alert stands for its recipient; DELETED alerts are kept but no longer listed.
 */
public enum AlertStatus {
	NEW,
	UNREAD,
	READ,
	DELETED
}
