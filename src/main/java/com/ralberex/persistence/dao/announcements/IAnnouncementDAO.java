/*
 * Contract for announcement storage: changing status by id or in bulk by type, looking rows up by
 * id, by type or as the current one per type, counting by type, and saving new or changed
 * announcements. Every method declares the project's PersistenceException as its one checked
 * exception.
 */
package com.ralberex.persistence.dao.announcements;

import com.ralberex.api.type.AnnouncementType;
import com.ralberex.persistence.entities.announcements.Announcement;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IAnnouncementDAO {

    public void disableAnnouncement(Long id) throws PersistenceException;

    public void enableAnnouncement(Long id) throws PersistenceException;

    public void disableAllAnnouncements(AnnouncementType type)
            throws PersistenceException;

    public void disableAllConflictingAnnouncements(Announcement announcement, 
            AnnouncementType type) throws PersistenceException;

    public Announcement findById(Long id) throws PersistenceException;

    /**
     * The implementation returns null both when none matches and when several do.
     */
    public Announcement findCurrentAnnouncementByType(AnnouncementType type)
            throws PersistenceException;

    public void update(Announcement announcement) throws PersistenceException;

    public List<Announcement> getAnnouncementsByType(AnnouncementType type)
            throws PersistenceException;

    public Long getAnnouncementsCountByType(AnnouncementType type)
            throws PersistenceException;

    public void create(Announcement announcement) throws PersistenceException;
}
