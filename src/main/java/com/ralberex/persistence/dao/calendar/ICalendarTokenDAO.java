/*
 * Declares lookup of a CalendarToken by user id or token string, and its creation and deletion.
 */
package com.ralberex.persistence.dao.calendar;

import com.ralberex.persistence.entities.calendar.CalendarToken;

public interface ICalendarTokenDAO {

	public CalendarToken getCalendarToken(Long userId);
	public CalendarToken createCalendarToken(CalendarToken calendarToken);
	public void deleteCalendarToken(CalendarToken calendarToken);
	public CalendarToken getCalendarTokenByToken(String token);
}
