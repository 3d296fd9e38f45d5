/*
 * Lets the different kinds of notification share one way to report the name they are stored under.
 */
package com.ralberex.notifications;

/**
 * A kind of notification; getType() is the name it is stored under.
 */
public interface NotificationType {
	public String getType();
}
