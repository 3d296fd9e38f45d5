/*
 * The two kinds of entity, users and groups, that alerts and settings point at.
 */
package com.ralberex.api.entity;

/**
 * The kinds of entity an alert or setting refers to.
 */
public enum EntityType {
	USER,
	GROUP
}
