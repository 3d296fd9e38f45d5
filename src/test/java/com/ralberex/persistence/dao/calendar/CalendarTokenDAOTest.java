/*
 * Creates a calendar token for a random user and finds it both by user id and by token string. It
 * then deletes the token and expects both lookups to return null.
 */
package com.ralberex.persistence.dao.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.calendar.CalendarToken;

import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CalendarTokenDAOTest extends ContextTest {

    @Autowired
    ICalendarTokenDAO tokens;

    @Test
    public void tokenIsCreatedFoundByUserAndByTokenAndDeleted() {
        long userId = 1 + new Random().nextInt(Integer.MAX_VALUE);
        CalendarToken token = new CalendarToken();
        token.setUserId(userId);
        token.setToken("token" + userId);
        tokens.createCalendarToken(token);
        assertEquals("token" + userId, tokens.getCalendarToken(userId).getToken());
        // Comparing ids requires createCalendarToken to set the generated id on the entity that
        // was passed in.
        assertEquals(token.getId(), tokens.getCalendarTokenByToken("token" + userId).getId());
        tokens.deleteCalendarToken(token);
        // After deletion, both lookups are expected to return null rather than throw.
        assertNull(tokens.getCalendarToken(userId));
        assertNull(tokens.getCalendarTokenByToken("token" + userId));
    }
}
