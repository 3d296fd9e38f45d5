/*
 * Performs JPQL reads and writes of MotivationLevel entities on the tweets persistence unit.
 * Status 1 marks an active row: save sets it and most reads filter on it, while one paging query
 * instead excludes only status 2. Timestamps are stored as whole seconds since the epoch, so both
 * save and the date-range query divide milliseconds by 1000. Save and update flush at once, so
 * their SQL runs inside the call.
 */
package com.ralberex.persistence.dao.motivationlevel;

import com.ralberex.persistence.entities.motivation.MotivationLevel;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class performs CRUD operation in the motivation level table
 */
@Repository("motivationLevelDao")
public class MotivationLevelDao implements IMotivationLevelDao{
    @PersistenceContext(unitName = "tweets")
    EntityManager entityManager;

    @Override
    @Transactional(value = "tweets")
    public MotivationLevel findById(long id) {
        TypedQuery<MotivationLevel> q = entityManager.createQuery("select ml from MotivationLevel ml where ml.id = :id and ml.status=1", MotivationLevel.class);
        q.setParameter("id", id);
        // getSingleResult throws when no active row has this id, and also when more than one does.
        return q.getSingleResult();
    }

    @Override
    public List<MotivationLevel> findById(List<Long> userIds) {
        // Only each user's latest status-1 rows are kept, and grouping by ml.userId leaves one of
        // them per user.
        Query q = entityManager.createQuery("select ml, max(ml.timeStamp) from MotivationLevel ml where ml.userId in (:userIds) and ml.status=1 " +
                "and ml.timeStamp = (select max(m.timeStamp) from MotivationLevel m where m.userId = ml.userId and m.status=1) group by ml.userId");
        q.setParameter("userIds", userIds);
        List<Object[]> rows = q.getResultList();
        if(rows == null)
           return Collections.<MotivationLevel>emptyList();
        // Each row holds the level and the max(ml.timeStamp); the level is kept.
        return CollectionUtils.firstColumn(rows);
    }

    @Override
    @Transactional(value = "tweets")
    public MotivationLevel findByUserId(long userId) {
        Query q = entityManager.createQuery("SELECT m FROM MotivationLevel m WHERE m.userId = :userId  and m.status = 1 ORDER BY m.timeStamp DESC");
        // Only the newest active row is fetched, and the method returns null when the user has
        // none.
        q.setMaxResults(1);
        q.setParameter("userId", userId);
        List result = q.getResultList();
        if(null != result && result.size() > 0) {
            return (MotivationLevel) result.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    public long findCountByUserId(long userId) {
        Query q = entityManager.createQuery("SELECT COUNT(m) FROM MotivationLevel m WHERE m.userId = :userId  and m.status = 1");
        q.setParameter("userId", userId);
        // JPQL COUNT yields a Long, which the cast unboxes.
        return (long) q.getSingleResult();
    }

    @Override
    @Transactional (value="tweets")
    public MotivationLevel findPreviousMotivationLevel(long userId, boolean activeOnly) {
        String queryString = "SELECT m FROM MotivationLevel m WHERE m.userId = :userId";
        if(activeOnly)
            queryString += " and m.status = 1";

        queryString += " ORDER BY m.timeStamp DESC";
        Query q = entityManager.createQuery(queryString);
        // Two rows are fetched newest first and the second is returned, so levels at times 300,
        // 200 and 100 give the one at 200; with fewer than two rows the result is null.
        q.setMaxResults(2);
        q.setParameter("userId", userId);
        List result = q.getResultList();
        if(null != result && result.size() > 1) {
            return (MotivationLevel) result.get(1);
        }
        return null;
    }

    @Override
    @Transactional(value = "tweets")
    public List<MotivationLevel> findPreviousMotivationLevels(long userId, int startRow, int numRows) {
        // Unlike the other reads, this keeps every status except 2, so rows with neither status 1
        // nor 2 appear as well; startRow is zero-based.
        TypedQuery<MotivationLevel> q = entityManager.createQuery("select m from MotivationLevel m where userId = :userId  and m.status != 2 ORDER BY timeStamp DESC", MotivationLevel.class);
        q.setParameter("userId", userId);
        q.setFirstResult(startRow);
        q.setMaxResults(numRows);
        return q.getResultList();
    }

    @Override
    @Transactional(value = "tweets")
    public List<MotivationLevel> findPreviousMotivationLevels(long userId, long startingMotivationId, int offset, int limit) {
        // The subquery takes the starting record's timestamp, so the page holds that record and
        // older active ones. With a start at timestamp 500, for example, rows at 600 are skipped.
        TypedQuery<MotivationLevel> q = entityManager.createQuery("select ml from MotivationLevel ml where userId = :userId " +
                                                                        "and ml.timeStamp <= (select m.timeStamp from MotivationLevel m WHERE m.id= :startId) " +
                                                                        "and ml.status = 1 ORDER BY timeStamp DESC", MotivationLevel.class);

        q.setParameter("userId", userId);
        q.setParameter("startId", startingMotivationId);
        q.setFirstResult(offset);
        q.setMaxResults(limit);
        return q.getResultList();
    }

    @Override
    @Transactional(value = "tweets")
    public MotivationLevel save(MotivationLevel level) {
        // Milliseconds are cut to whole seconds, so 12345 ms becomes 12.
        level.setTimeStamp(new Date().getTime()/1000);
        // Every saved level starts active, overriding any status the caller set.
        level.setStatus(1);
        entityManager.persist(level);
        // Flushing runs the insert now, so constraint errors surface in this call rather than at
        // commit.
        entityManager.flush();
        return level;
    }

    @Override
    @Transactional(value = "tweets")
    public MotivationLevel update(MotivationLevel updatedMotivationLevel) {
        // merge copies the state onto a managed instance, but the argument itself is returned
        // rather than the instance merge gives back.
        entityManager.merge(updatedMotivationLevel);
        entityManager.flush();
        return updatedMotivationLevel;
    }

    @Override
    @Transactional(value = "tweets")
    public boolean delete(Long motivationLevelId) {
        Query q = entityManager.createQuery("DELETE FROM MotivationLevel m WHERE m.id = :id");
        q.setParameter("id", motivationLevelId);
        // The bulk delete removes the row whatever its status and bypasses the persistence
        // context; the method returns true when at least one row went.
        return q.executeUpdate() > 0;
    }

    @Override
    @Transactional(value = "tweets")
    public List<MotivationLevel> getHistoryByRange(Long userId, Date startDate, Date endDate) throws PersistenceException {
        Query q = entityManager.createQuery("SELECT m FROM MotivationLevel m" +
                " WHERE m.userId = :userId " +
                " and m.timeStamp >= :startDate " +
                " and m.timeStamp <= :endDate" +
                " and m.status = 1 ORDER BY m.timeStamp DESC");

        q.setParameter("userId", userId);
        // Both bounds are turned into seconds to match stored timestamps, and both are inclusive.
        q.setParameter("startDate", startDate.getTime()/1000);
        q.setParameter("endDate", endDate.getTime()/1000);

        return q.getResultList();
    }
}
