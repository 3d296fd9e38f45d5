/*
 * Tests IAnnouncementDAO rules for which announcement of a type is current. Two enabled
 * announcements of one type with overlapping dates are created, so there is no current one until
 * the conflict is cleared. Then disabling, enabling and moving the end date into the past each
 * switch the current announcement off or back on.
 */
package com.ralberex.persistence.dao.announcements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.type.AnnouncementType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.announcements.Announcement;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class AnnouncementDAOTest extends ContextTest {

    private static final AnnouncementType TYPE = AnnouncementType.BODYSPACE_PROMOTION;

    @Autowired
    IAnnouncementDAO announcements;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    /**
     * from and to are offsets in milliseconds from now; the announcement is enabled and stored
     * straight away.
     */
    private Announcement announcement(long from, long to) {
        long now = System.currentTimeMillis();
        Announcement announcement = new Announcement();
        announcement.setType(TYPE.getType());
        announcement.setStartDate(new Date(now + from));
        announcement.setEndDate(new Date(now + to));
        announcement.setEnabled(true);
        announcements.create(announcement);
        return announcement;
    }

    @Test
    public void onlyOneEnabledAnnouncementOfATypeIsCurrent() {
        long count = announcements.getAnnouncementsCountByType(TYPE);
        // current runs from a minute ago to an hour ahead, and conflicting from two minutes ago to
        // a minute ahead, so both are live at once.
        Announcement current = announcement(-60_000, 3_600_000);
        Announcement conflicting = announcement(-120_000, 60_000);
        assertEquals(count + 2, (long) announcements.getAnnouncementsCountByType(TYPE));
        // The newer current announcement is expected first in the list for the type.
        assertEquals(current.getId(), announcements.getAnnouncementsByType(TYPE).get(0).getId());
        // With two enabled announcements live at once, no announcement is returned as current.
        assertNull(announcements.findCurrentAnnouncementByType(TYPE));

        // Disabling conflicts runs in a transaction and must switch off conflicting but not
        // current.
        new TransactionTemplate(txManager).executeWithoutResult(
                status -> announcements.disableAllConflictingAnnouncements(current, TYPE));
        assertFalse(announcements.findById(conflicting.getId()).isEnabled());
        assertEquals(current.getId(), announcements.findCurrentAnnouncementByType(TYPE).getId());

        announcements.disableAnnouncement(current.getId());
        assertNull(announcements.findCurrentAnnouncementByType(TYPE));
        announcements.enableAnnouncement(current.getId());
        assertEquals(current.getId(), announcements.findCurrentAnnouncementByType(TYPE).getId());

        // An end date a second in the past takes the announcement out of current while it stays
        // enabled.
        current.setEndDate(new Date(System.currentTimeMillis() - 1_000));
        announcements.update(current);
        assertNull(announcements.findCurrentAnnouncementByType(TYPE));
        assertTrue(announcements.findById(current.getId()).isEnabled());
    }
}
