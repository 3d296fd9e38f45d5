/*
 * Reads and writes per-user goal statistics through JPA in the named persistence unit. The write
 * methods run in that unit's transaction manager and flush at once, so database errors surface
 * inside the call rather than at commit.
 */
package com.ralberex.persistence.dao.goals;

import com.ralberex.persistence.entities.user.ProfileGoalStat;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO for the ProfileGoalStats entity.
 * 
 */
@Repository("ProfileGoalStatsDAO")
public class ProfileGoalStatsDAO implements IProfileGoalStatsDAO {

	@PersistenceContext(unitName = "mybb2")
	EntityManager em;
	
	/**
	* {@inheritDoc}
	*/
	@Override
	@SuppressWarnings("unchecked")
	public ProfileGoalStat getByUser(final Long userId) {
		String jpql = "SELECT s FROM ProfileGoalStat s WHERE s.userId = :userId";

		Query query = em.createQuery(jpql);
		query.setParameter("userId", userId);
		List<ProfileGoalStat> profileGoalStatList = (List<ProfileGoalStat>) query.getResultList();

		// With no row the result stays null; with several rows the first is used, and the query
		// sets no order.
		ProfileGoalStat profileGoalStat = null;
		if (profileGoalStatList.size() > 0) {
			profileGoalStat = profileGoalStatList.get(0);
		}
		return profileGoalStat;
	}

	@Override
	@Transactional("mybb2")
	public ProfileGoalStat saveProfileGoalStat(final ProfileGoalStat stat) {
		em.persist(stat);
		em.flush();
		
		return stat;
	}

	@Override
	@Transactional("mybb2")
	public ProfileGoalStat updateProfileGoalStat(final ProfileGoalStat stat) {
		
		// The managed copy that merge returns is dropped, so later changes to the returned object
		// are not tracked.
		em.merge(stat);
		em.flush();
		
		return stat;
	}

	@Override
	@Transactional("mybb2")
	public void resetProfileGoalStatForUser(final Long userId) {
		// A bulk update bypasses the persistence context, so stats already loaded there keep their
		// old counts.
		Query q = em.createQuery("UPDATE ProfileGoalStat s SET s.achieved = 0, s.total = 0 "
				+ " WHERE s.userId = :userid");
		q.setParameter("userid", userId);
		q.executeUpdate();
	}
}
