/*
 * Read-only view of a forum user: id, name, email and time-zone offsets.
 */
package com.ralberex.persistence.entities.forum;

import org.joda.time.DateTimeZone;

public interface IForumUser {
	
	public Long getUserId();
	public String getUserName();
	public String getEmail();
	public int getCalculatedTimeZoneOffsetMillis();
	public DateTimeZone getTimeZone();
}
