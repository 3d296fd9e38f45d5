/*
 * Gives the rest of the program access to announcement rows through a container-injected
 * EntityManager for the mybb2 unit. Status changes go through named update queries. Each is bound
 * to an id, to the value of an AnnouncementType, or to an announcement's id and date range. Reads
 * use em.find or named select queries. Bulk updates run via executeUpdate and skip the persistence
 * context, so Announcement instances already loaded in the same transaction keep their old state
 * until reloaded.
 */
package com.ralberex.persistence.dao.announcements;

import com.ralberex.api.type.AnnouncementType;
import com.ralberex.persistence.entities.announcements.Announcement;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("bodyspacePromotionDAO")
public class AnnouncementDAO implements IAnnouncementDAO {

    private static Logger logger = LoggerFactory
            .getLogger(AnnouncementDAO.class);

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    /**
     * A null id makes this a no-op rather than an error. Otherwise the named update runs in a new
     * transaction or joins the caller's.
     */
    @Override
    @Transactional
    public void disableAnnouncement(Long id) throws PersistenceException {
        if (id != null) {
            Query query = em.createNamedQuery("disableAnnouncementById");
            query.setParameter("id", id);
            query.executeUpdate();
        }
    }

    /**
     * Mirrors disableAnnouncement with the enableAnnouncementById query, including the silent skip
     * on a null id.
     */
    @Override
    @Transactional
    public void enableAnnouncement(Long id) throws PersistenceException {
        if (id != null) {
            Query query = em.createNamedQuery("enableAnnouncementById");
            query.setParameter("id", id);
            query.executeUpdate();
        }
    }

    /**
     * There is no null guard here, unlike the id-based methods, so a null type throws
     * NullPointerException at type.getType().
     */
    @Override
    @Transactional
    public void disableAllAnnouncements(AnnouncementType type) throws PersistenceException {
        Query query = em.createNamedQuery("disableAllAnnouncementsByType");
        query.setParameter("type", type.getType());
        query.executeUpdate();

    }

    @Override
    @Transactional
    public Announcement findById(Long id) throws PersistenceException {
        return em.find(Announcement.class, id);
    }

    /**
     * An empty result and more than one match both end as null, told apart only by the log level.
     */
    @Override
    @Transactional
    public Announcement findCurrentAnnouncementByType(AnnouncementType type)
            throws PersistenceException {
        Announcement result = null;
        TypedQuery<Announcement> query = em.createNamedQuery(
                "currentAnnouncement", Announcement.class);
        query.setParameter("type", type.getType());

        try {
            result = query.getSingleResult();
        } catch (NoResultException ex) {
            logger.info("No active announcement of type " + type);
        } catch (NonUniqueResultException ex) {
            logger.error("There are conflicting announcements of type " + type);
        }

        return result;
    }

    /**
     * merge copies the given state onto a managed instance, so later changes to the passed object
     * are not tracked; null is ignored.
     */
    @Override
    @Transactional
    public void update(Announcement announcement) throws PersistenceException {
        if (null != announcement) {
            em.merge(announcement);
        }
    }

    @Override
    @Transactional
    public void create(Announcement announcement) throws PersistenceException {
        if (null != announcement) {
            em.persist(announcement);
        }
    }

    @Override
    public List<Announcement> getAnnouncementsByType(AnnouncementType type)
            throws PersistenceException {
        TypedQuery<Announcement> query = em.createNamedQuery(
                "findAllByType", Announcement.class);
        query.setParameter("type", type.getType());
        return query.getResultList();
    }

    @Override
    public Long getAnnouncementsCountByType(AnnouncementType type)
            throws PersistenceException {
        TypedQuery<Long> query = em.createNamedQuery(
                "findCountByType", Long.class);
        query.setParameter("type", type.getType());
        return query.getSingleResult();
    }

    @Override
    public void disableAllConflictingAnnouncements(Announcement announcement, 
            AnnouncementType type) throws PersistenceException {
        Query query = em
                .createNamedQuery("disableAllConflictingAnnouncementsByType");

        query.setParameter("type", type.getType());
        query.setParameter("id", announcement.getId());
        query.setParameter("startDate", announcement.getStartDate());
        query.setParameter("endDate", announcement.getEndDate());

        query.executeUpdate();

    }

}
