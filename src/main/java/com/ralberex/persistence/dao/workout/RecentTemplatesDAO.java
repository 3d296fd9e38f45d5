/*
 * Keeps each user's list of recently used templates in the "workout" persistence unit, capped at
 * MAX_RECENT_TEMPLATES entries. addToRecentTemplates persists the new entry and counts the user's
 * entries. If the count is over the cap, it reads them newest first and deletes from the end until
 * the cap holds. The lookups by id, or by template and user, return null when nothing matches.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.RecentTemplate;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("recentTemplatesDao")
public class RecentTemplatesDAO implements IRecentTemplatesDAO {

    @PersistenceContext(unitName = "workout")
    EntityManager em;

    /**
     * With 25 entries already stored, adding a 26th gives a count of 26, and the oldest entry is
     * deleted.
     */
    private final int MAX_RECENT_TEMPLATES = 25;

    /**
     * Add a new recent template record to the DB.
     *
     * @param recentTemplate the RecentTemplate to add to the DB
     */
    @Override
    @Transactional("workout")
    public RecentTemplate addToRecentTemplates(RecentTemplate recentTemplate) {
        // Under JPA's default AUTO flush mode the pending insert is flushed before the count query
        // runs, so the count includes the new entry.
        em.persist(recentTemplate);

        //  Check to see if this user has exceeded their limit.  If so, delete the oldest records to get them back down to the limit.
        if (getRecentTemplateCount(recentTemplate.getUserid()) > MAX_RECENT_TEMPLATES) {
            // The default order is datecreated DESC, so the newest entry comes first and removing
            // from the end drops the oldest. These entities are loaded in this transaction, so
            // they are managed and can be removed.
            List<RecentTemplate> recentTemplates = getRecentTemplates(recentTemplate.getUserid(), null, null);
            while (recentTemplates.size() > MAX_RECENT_TEMPLATES) {
                // Each pass shrinks both the in-memory list and the stored rows by one, so the
                // loop stops once exactly MAX_RECENT_TEMPLATES remain.
                RecentTemplate recentTemplateDeleted = recentTemplates.remove(recentTemplates.size() - 1);
                deleteRecentTemplate(recentTemplateDeleted);
            }
        }

        return recentTemplate;
    }

    /**
     * Get all of the recent template records for a user
     *
     * @param userId the userId to query on
     * @param startRow
     * @param numRows
     *
     * @return a List of recent template records.
     */
    @Override
    @Transactional("workout")
    public List<RecentTemplate> getRecentTemplates(Long userId, Integer startRow, Integer numRows) {
        return getRecentTemplates(userId, startRow, numRows, "datecreated DESC");
    }

    /**
     * Get all of the recent template records for a user
     *
     * @param userId the userId to query on
     * @param startRow
     * @param numRows
     *
     * @return a List of recent template records.
     */
    @Override
    @Transactional("workout")
    public List<RecentTemplate> getRecentTemplates(Long userId, Integer startRow, Integer numRows, String sortBy) {
        StringBuilder query = new StringBuilder();
        // sortBy goes into the query text as given, so it must be a valid JPQL ordering such as
        // "datecreated DESC".
        query.append("SELECT r FROM RecentTemplate r WHERE r.userid = :user ORDER BY ").append(sortBy);
        Query q = em.createQuery(query.toString());
        q.setParameter("user", userId);
		//  Paging JPQL clauses.
		if (startRow != null) {
			// A null startRow or numRows leaves that limit off; addToRecentTemplates passes both
			// as null to get every entry.
			q.setFirstResult(startRow);
		}
		if (numRows != null) {
			q.setMaxResults(numRows);
		}

        return q.getResultList();
    }

    /**
     * Get the number of recent template records for a user
     *
     * @param userId the ID of the user we want to make a query for.
     *
     * @return a Long for the number of recent templates the user has created.
     */
    @Override
    public Long getRecentTemplateCount(Long userId) {

        // COUNT of templateid counts only rows whose templateid is not null; the result is a Long,
        // and 0 when the user has none.
        Query q = em.createQuery("SELECT COUNT(r.templateid) FROM RecentTemplate r WHERE r.userid = :user");
        q.setParameter("user", userId);
        return (Long) q.getSingleResult();
    }

    /**
     * Get recent template record by recent template id
     *
     * @param recentTemplateId id of the recent template record to get
     *
     * @return recent template
     */
    @Override
    @Transactional("workout")
    public RecentTemplate getRecentTemplateById(Long recentTemplateId) {
        Query q = em.createQuery("SELECT r FROM RecentTemplate r WHERE r.id = :id");
        q.setParameter("id", recentTemplateId);
        // getResultList instead of getSingleResult makes an unknown id return null rather than
        // throw.
        if (q.getResultList() != null && q.getResultList().size() > 0) {
            return (RecentTemplate) q.getResultList().get(0);
        } else {
            return null;
        }
    }

    /**
     * Get recent template record by template id and user id
     *
     * @param templateId id of template to get
     * @param userId id of the user
     *
     * @return recent template
     */
    @Override
    @Transactional
    public RecentTemplate getRecentTemplateByUser(String templateId, Long userId) {
        Query q = em.createQuery("SELECT r FROM RecentTemplate r WHERE r.templateid = :templateid AND r.userid = :userid");
        q.setParameter("templateid", templateId);
        q.setParameter("userid", userId);
        // If the same template and user appear in more than one row, the first row returned is
        // used.
        if (q.getResultList() != null && q.getResultList().size() > 0) {
            return (RecentTemplate) q.getResultList().get(0);
        } else {
            return null;
        }
    }

    /**
     * Updates a recent template record.
     *
     * @param recentTemplate
     *
     * @return the managed copy of recentTemplate
     */
    @Override
    @Transactional("workout")
    public RecentTemplate updateRecentTemplate(RecentTemplate recentTemplate) {
        // This returns the managed instance that merge produces, so callers should go on with the
        // returned object rather than the argument.
        return em.merge(recentTemplate);
    }
	
    /**
     * Delete a recent template record.
     *
     * @param recentTemplate the RecentTemplate to delete from the DB
     */
    @Override
    public void deleteRecentTemplate(RecentTemplate recentTemplate) {
        // The argument must already be managed in the current persistence context, as the entries
        // loaded in addToRecentTemplates are.
        em.remove(recentTemplate);        
    }
}
