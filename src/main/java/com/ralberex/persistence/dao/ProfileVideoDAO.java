/*
 * Implements profile video storage with JPQL over the mybb2 persistence unit. Each listing pairs
 * with a count that uses the same filter, so callers can page: the popularity list goes with
 * getNumTotalVideos, and findAllByUserIdAndType with findCountByUserIdAndType. Only
 * deleteByUserAndId and save run in a mybb2 transaction.
 */
package com.ralberex.persistence.dao;

import com.ralberex.api.type.ProfileVideoType;
import com.ralberex.persistence.entities.ProfileVideo;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("profileVideoDAO")
public class ProfileVideoDAO implements IProfileVideoDAO{
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Override
	public List<ProfileVideo> getMostPopularVideos(int startRow, int limit) {
		Query q = entityManager.createQuery("select v from ProfileVideo v order by v.played desc");
		q.setFirstResult(startRow);
		q.setMaxResults(limit);
		return q.getResultList();
	}

	@Override
	public Long getNumTotalVideos() {
		Query q = entityManager.createQuery("select count(*) from ProfileVideo");
		return (Long)q.getSingleResult();
	}

	@Override
	public ProfileVideo findById(long id) {
		// Reads the result list rather than calling getSingleResult, so an unknown id returns null
		// instead of throwing.
		Query q = this.entityManager.createQuery("SELECT v FROM ProfileVideo v WHERE v.id = :id");
		q.setParameter("id", id);
		List<ProfileVideo> profileVideoList = q.getResultList();
		if (profileVideoList == null || profileVideoList.isEmpty()) {
			return null;
		} else {
			return profileVideoList.get(0);
		}
	}

	@Override
	public List<ProfileVideo> findAllByUserIdAndType(long userId, ProfileVideoType type, int offset, int limit) {
		// Newest first by timeLine; offset and limit page through the same rows that
		// findCountByUserIdAndType counts.
		Query q = this.entityManager.createQuery("SELECT v FROM ProfileVideo v WHERE v.userId = :userId and v.VideoType = :videoType ORDER BY v.timeLine DESC");
		q.setMaxResults(limit);
		q.setFirstResult(offset);
		q.setParameter("userId", userId);
		q.setParameter("videoType", type);
		return q.getResultList();	
	}
	
	@Override
	public long findCountByUserIdAndType(long userId, ProfileVideoType type) {
		Query q =this.entityManager.createQuery("SELECT count(v) FROM ProfileVideo v WHERE v.userId = :userId and v.VideoType = :videoType");
		q.setParameter("userId", userId);
		q.setParameter("videoType", type);
		return (Long) q.getSingleResult();
	}
	
	@Override
	@Transactional(value = "mybb2")
	public boolean deleteByUserAndId(long userId, long id) {
		// Matching on userId as well as id means a video owned by another user is left untouched,
		// and the method then returns false.
		Query q = this.entityManager.createQuery("DELETE FROM ProfileVideo v WHERE v.userId = :userId  and v.id = :id");
		q.setParameter("userId", userId);
		q.setParameter("id", id);
		int num = q.executeUpdate();
		return (num > 0);
	}
	
	@Override
	@Transactional(value = "mybb2")
	public void save(ProfileVideo profileVideo) {
		entityManager.persist(profileVideo);
	}
	
	
}
