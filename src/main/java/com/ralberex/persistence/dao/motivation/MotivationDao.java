package com.ralberex.persistence.dao.motivation;

import com.ralberex.persistence.entities.motivation.MotivationLevel;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Motivation data accessor.
 */
@Repository("MotivationLevel")
public class MotivationDao implements IMotivationDao {
    @PersistenceContext (unitName="tweets")
    EntityManager entityManager;

    @Override
    public MotivationLevel getMotivationLevel(Long userId) throws PersistenceException {
        // Newest first, and the max-results limit of 1 keeps only the latest status-1 entry.
        Query q = entityManager.createQuery("SELECT m FROM MotivationLevel m WHERE m.userId = :userId  and m.status = 1 ORDER BY m.timeStamp DESC");
        q.setMaxResults(1);
        q.setParameter("userId", userId);
        List result = q.getResultList();
        if(null != result && result.size() > 0) {
            return (MotivationLevel) result.get(0);
        }
        return null;
    }

    @Override
    public List<MotivationLevel> findById(List<Long> userIds) {
        // Ids in the list are compared with ml.userId. Only each user's latest status-1 rows are
        // kept, and grouping by ml.userId leaves one of them per user.
        Query q = entityManager.createQuery("select ml, max(ml.timeStamp) from MotivationLevel ml where ml.userId in (:userIds) and ml.status=1 " +
                "and ml.timeStamp = (select max(m.timeStamp) from MotivationLevel m where m.userId = ml.userId and m.status=1) group by ml.userId");
        q.setParameter("userIds", userIds);
        List<Object[]> rows = q.getResultList();
        // Callers always get a list, never null.
        if(rows == null)
            return Collections.<MotivationLevel>emptyList();
        // Each row holds the level and the max(ml.timeStamp); the level is kept.
        return CollectionUtils.firstColumn(rows);
    }
}
