/*
 * Stores and queries users' fit statuses in the "tweets" persistence unit; only rows whose status
 * is 1 count as active. The newest active status per user is served through a blocking cache keyed
 * by user id in the "fitstatus-" area. save writes the new status into that cache, and
 * deleteByUserAndId evicts the entry only when it holds the deleted row. The other reads go
 * straight to the database.
 */
package com.ralberex.persistence.dao.fitstatus;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.common.cache.IBlockingCache;
import com.ralberex.persistence.entities.fitstatus.FitStatus;
import com.ralberex.utils.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("fitStatusDao")
public class FitStatusDao implements IFitStatusDao {

	private static Logger logger = LoggerFactory.getLogger(FitStatusDao.class);
	/**
	 * Cache area shared by findByUserId, save and deleteByUserAndId; all three key entries by the
	 * user id as a string.
	 */
	private static final String CACHE_AREA = "fitstatus-";
	/**
	 * Lifetime used both when the populator fills an entry and when save puts one.
	 */
	private static final int CACHE_TTL = 300;
	
	@PersistenceContext(unitName = "tweets")
	EntityManager entityManager;

    @Autowired
    @Qualifier("fitStatusBlockingCache")
    IBlockingCache cache;

	@Override
	@Transactional(value="tweets")
	public FitStatus findByUserId(final long userId) {
		// On a miss, the populator below fetches the newest active status; a user with none yields
		// null.
		return cache.getBlocking(String.valueOf(userId), CACHE_AREA, CACHE_TTL, new IBlockingCache.CachePopulator<FitStatus>() {
            @SuppressWarnings("unchecked")
			@Override
			public FitStatus fetch() {
                final Query q = entityManager.createQuery("SELECT f FROM FitStatus f WHERE f.userId = :userId  and f.status = 1 ORDER BY f.timestamp DESC");
                q.setParameter("userId", userId);
                q.setMaxResults(1);
                List<FitStatus> fitStatusList = q.getResultList();
                if (fitStatusList != null && !fitStatusList.isEmpty()) {
                    return (FitStatus) q.getResultList().get(0);
                } else {
                    return null;
                }
            }
		});
	}

	@Override
	@Transactional(value="tweets")
	public List<FitStatus> findByUserId(List<Long> userIds) {
		// For each user, the subquery keeps only rows at that user's newest active timestamp, and
		// GROUP BY gives one row per user. Users without active statuses are absent from the
		// result.
		final Query q = entityManager.createQuery("SELECT f, MAX(f.timestamp) FROM FitStatus f WHERE f.userId in (:userIds) AND f.status = 1 AND f.timestamp = (SELECT MAX(m.timestamp) FROM FitStatus m WHERE m.userId = f.userId AND m.status = 1) GROUP BY f.userId");
		q.setParameter("userIds", userIds);
		@SuppressWarnings("unchecked")
		List<Object[]> rows = q.getResultList();
		
		if(rows == null)
			return Collections.<FitStatus>emptyList();
		// Each row holds the user's latest active status and its timestamp; the status is kept.
		return CollectionUtils.firstColumn(rows);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(value="tweets")
	public List<FitStatus> findAllByUserId(long userId, int startRow, int limit) {
		Query q = entityManager
				.createQuery("SELECT f FROM FitStatus f WHERE f.userId = :userId  and f.status = 1 ORDER BY f.timestamp DESC");
		// startRow and limit page through the newest-first list, so startRow 20 with limit 10
		// returns the 21st to 30th newest active statuses.
		q.setMaxResults(limit);
		q.setFirstResult(startRow);
		q.setParameter("userId", userId);
		
		return q.getResultList();
	}

	@Override
	@Transactional(value="tweets")
	public long findCountByUserId(long userId) {
		Query q = entityManager.createQuery("SELECT COUNT(f) FROM FitStatus f WHERE f.userId = :userId  and f.status = 1");
		q.setParameter("userId", userId);
		// COUNT yields a Long, so the cast holds even for a user with no rows, giving 0.
		return (Long) q.getSingleResult();
	}

	@Override
	@Transactional(value="tweets")
	public boolean deleteByUserAndId(long userId, long fitstatusId) {
		Query q = entityManager.createQuery("DELETE FROM FitStatus f WHERE f.userId = :userId  and f.id = :id");
		q.setParameter("userId", userId);
		q.setParameter("id", fitstatusId);
		
		// The bulk delete removes the row whatever its status and does not touch the cache, so the
		// cached entry is checked separately.
		boolean isRecordDeleted = q.executeUpdate() > 0;
		if (isRecordDeleted) {
			FitStatus fs = cache.get(String.valueOf(userId), CACHE_AREA);
			// Deleting an older status leaves the cached latest one in place. After eviction, the
			// next findByUserId reloads from the database.
			if ((fs != null && fs.getId() == fitstatusId)) {
				cache.remove(String.valueOf(userId), CACHE_AREA);
			}
		}
		
		return isRecordDeleted;
	}

	@Override
	@Transactional(value="tweets")
	public FitStatus save(FitStatus fitStatus) {
		// The timestamp is stored in whole seconds, overwriting any caller value; 5,999 ms would
		// become 5.
		fitStatus.setTimestamp(new Date().getTime() / 1000);
		fitStatus.setStatus(1);
		entityManager.persist(fitStatus);
		// flush sends the insert before caching, so a failing insert throws here and nothing is
		// cached.
		entityManager.flush();
		cache.put(String.valueOf(fitStatus.getUserId()), CACHE_AREA, fitStatus, CACHE_TTL);
		return fitStatus;
	}

    /**
     * Find the active fit status with the given id. This query is not cached.
     * 
     * @param eventId
     * @return FitStatus
     */
    @Override
	@Transactional(value="tweets")
	public FitStatus findById(long eventId) 
    		throws PersistenceException {
        FitStatus fitStatus = null;
        try {
            Query q = entityManager.createQuery("select f FROM FitStatus f where f.id = :id and f.status=1");
            q.setParameter("id", eventId);
            fitStatus = (FitStatus) q.getSingleResult();
        } catch (NoResultException nre) {
            // A missing or inactive id is logged and rethrown as the application's
            // PersistenceException with GENERAL_ERROR instead of returning null.
            logger.warn("No fit status found for Id = " + eventId);
            throw new com.ralberex.persistence.exceptions.PersistenceException(nre,
    				"No fit status found for Id = " + eventId, ReturnCode.GENERAL_ERROR);
        }
        return fitStatus;
    }
    
    @Override
	@Transactional(value="tweets")
    public List<FitStatus> findPreviousFitStatus(long userId, long startingFitstatusId, int offset, int limit) {
    	// Includes active statuses at or before the starting status's timestamp, the starting one
    	// too, newest first. offset and limit then page through them.
    	TypedQuery<FitStatus> q = entityManager.createQuery(
    			"select ml from FitStatus ml where userId = :userId  and ml.timestamp <= (select m.timestamp from FitStatus m WHERE m.id= :startId) and ml.status=1 "
    					+ "ORDER BY timestamp DESC", FitStatus.class );
    	q.setParameter("userId", userId);
    	q.setParameter("startId", startingFitstatusId);
    	q.setFirstResult(offset);
    	q.setMaxResults(limit);
		return 	q.getResultList();
     }
}
