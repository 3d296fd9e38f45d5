/*
 * The two channels, web and email, that can carry an alert.
 */
package com.ralberex.api.entity.alerts;

/**
 * The ways an alert reaches its user.
 */
public enum AlertVia {
	WEB,
	EMAIL
}
