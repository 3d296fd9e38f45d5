/*
 * Stores and queries profile goals through a JPA entity manager bound to the mybb2 persistence
 * unit, mixing JPQL with native SQL on the profilegoal table. Writes run in mybb2 transactions and
 * flush at once. Before writing, save and update pass the category through isValidCategory; when
 * it fails they skip the write, leaving only a log line. Deletes are soft: they set the void flag,
 * and most reads exclude void rows. The latest-goal reads share getLatestGoalsForUserByType, which
 * picks one row per category and drops rows whose category is invalid.
 */
package com.ralberex.persistence.dao.user;

import com.ralberex.api.entity.stat.BodyStatType;
import com.ralberex.api.entity.stat.LiftingStatType;
import com.ralberex.persistence.entities.user.ProfileGoal;
import com.ralberex.persistence.entities.user.ProfileGoalGroup;
import com.ralberex.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository( "ProfileGoalDAO" )
public class ProfileGoalDAO implements IProfileGoalDAO {
	
	private static Logger log = LoggerFactory.getLogger(ProfileGoalDAO.class);	
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;
	
	@Override
	public ProfileGoal findById(Long id) {
		return entityManager.find(ProfileGoal.class, id);
	}
	
	@Override
	public List<ProfileGoal> findByEntityIds(List<String> entityIds) {
		// A non-numeric id makes Long.valueOf throw NumberFormatException, so the query never
		// runs.
		List<Long> ids = new ArrayList<Long>();
		// Convert ids in string to long before setting them for query param.
		for (String str : entityIds) {
			ids.add(Long.valueOf(str));
		}
		Query query = entityManager.createQuery("select pg from ProfileGoal as pg "
				+ "where pg.id in (:idlist)").setParameter("idlist", ids);
		return (List<ProfileGoal>) query.getResultList();	
	}
	
	@Override
	@Transactional("mybb2")
	public ProfileGoal save(ProfileGoal profileGoal) {

		// do not save invalid categories
		if (this.isValidCategory(profileGoal.getCategory())) {
            entityManager.persist(profileGoal);
            entityManager.flush();
		} else {
			log.error("Invalid category " + profileGoal.getCategory());
		}
		return profileGoal;
	}
	
	/**
	 * Rejects null, empty and whitespace-only text, and "all" in any letter case after trimming;
	 * for example, " All " fails.
	 */
	private boolean isValidCategory(String category) {
		
		return (category != null && !category.trim().equals("") && !category.trim().equalsIgnoreCase("all"));
	}

	@Override
	@Transactional("mybb2")
	public ProfileGoal update(ProfileGoal profileGoal) {
		
		// do not save invalid categories
		if (this.isValidCategory(profileGoal.getCategory())) {
            entityManager.merge(profileGoal);
            entityManager.flush();
		} else {
			log.error("Invalid category " + profileGoal.getCategory());
		}
		return profileGoal;
	}

	@Override
	public ProfileGoalGroup findGoalGroup(Long id) {
		return entityManager.find(ProfileGoalGroup.class, id);
	}

	@Override
	@Transactional("mybb2")
	public ProfileGoalGroup save(ProfileGoalGroup profileGoalGroup) {
		entityManager.persist(profileGoalGroup);
		entityManager.flush();
		return profileGoalGroup;
	}

	@Override
	@Transactional("mybb2")
	public boolean delete(Long goalId) {
		// Soft delete: the row stays and only its void flag is set. As a bulk update it bypasses
		// the persistence context, so goals already loaded keep their old flag. Returns true when
		// at least one row matched.
		Query q = entityManager.createQuery("UPDATE ProfileGoal g SET g.isVoid = 1 WHERE g.id = :id");
		q.setParameter("id", goalId);
		return q.executeUpdate() > 0;
	}

	@Override
	@Transactional("mybb2")
	public boolean delete(Long userId, String type) {
		// Voids every goal of the user in that category at once, not only the latest one.
		Query q = entityManager.createQuery("UPDATE ProfileGoal g SET g.isVoid = 1 WHERE g.userId = :userId and g.category = :category");
		q.setParameter("userId", userId);
		q.setParameter("category", type);
		return q.executeUpdate() > 0;
	}

	@Override
	public List<ProfileGoal> getGoalsByGroupId(Long groupId) {
		Query q = entityManager.createQuery("SELECT g FROM ProfileGoal g WHERE g.group.id = :groupid AND g.isVoid = :void");
		q.setParameter("groupid", groupId);
		q.setParameter("void", 0);
		return q.getResultList();	
	}

	@Override
	@Transactional("mybb2")
	public int deleteGoalsForUser(Long userId) {
		// Native SQL naming the mybb2 schema and raw column names; returns how many rows were
		// voided, or 0 when the user has none.
		String queryStr = "UPDATE mybb2.profilegoal SET void = 1 WHERE userid = :userid";
		Query q = entityManager.createNativeQuery(queryStr);
		q.setParameter("userid", userId);
		return q.executeUpdate(); 
	}
	
	@Override
	public ProfileGoal getLatestEntryForType(Long userId, String type) {
		// Takes the newest goal by goal date and fetches only one row; returns null when the user
		// has no non-void goal in the category.
		String queryStr = "SELECT g FROM ProfileGoal g WHERE g.userId = :userId AND g.category = :category AND g.isVoid <> 1 ORDER BY g.goalDate DESC";
		Query q = entityManager.createQuery(queryStr, ProfileGoal.class);
		q.setMaxResults(1);
		q.setParameter("userId", userId);
		q.setParameter("category", type);
		List<ProfileGoal> results = q.getResultList();
		
		// Detach results so later changes to them are not written back.
		for(ProfileGoal result : results) {
			entityManager.detach(result);
		}

		ProfileGoal result = null;
		if(results != null && !results.isEmpty()) {
			result = results.get(0);
		}
			
		
		return result;
	}
	
	@Override
	public List<ProfileGoal> findGoalsForUser(Long userId, Boolean active, Integer startRow, Integer numRows) {
		// For each category, the inner query finds the newest start date on or before now among
		// the user's rows with the requested void flag. Joining back on category and that date
		// yields the full rows, so two goals that share the newest date in one category both come
		// back. Paging applies to this joined result.
		String queryStr = "SELECT * FROM profilegoal goal1 JOIN"
				+ " (SELECT max(start_date) as maxtimeline, category FROM profilegoal"
				+ " WHERE userid=:user AND start_date <= :current_date AND void = :void"
				+ " GROUP BY category) AS goal2"
				+ " ON goal1.category = goal2.category AND goal1.start_date = maxtimeline"
				+ " WHERE goal1.userid=:user ORDER BY timeline desc";
		Query q = entityManager.createNativeQuery(queryStr, ProfileGoal.class);
		q.setParameter("user", userId);
		// true maps to void = 0 and false to void = 1; a null active throws NullPointerException
		// on unboxing.
		q.setParameter("void", active.booleanValue() ? 0 : 1);
		q.setParameter("current_date", new Date());
		if (startRow != null) {
			q.setFirstResult(startRow);
		}
		if (numRows != null) {
			q.setMaxResults(numRows);	
		}
		return q.getResultList();
	}
	
	@Override
 	public List<ProfileGoal> findGoalsForUser(Long userId, Boolean active) {		
		return findGoalsForUser(userId, active, null, null);
 	}
	
	@Override
	public List<ProfileGoal> getLatestGoals(long userId) {
		return getLatestGoalsForUserByType(userId, BodyStatType.getAllTypes(), null);
	}

	@Override
	public List<ProfileGoal> getLatestGoals(long userId, Date timeline){
		return getLatestGoalsForUserByType(userId, BodyStatType.getAllTypes(), timeline);
	}
	
	@Override
	public List<ProfileGoal> getLatestLiftingStatsGoals(long userId) {
		return getLatestGoalsForUserByType(userId, LiftingStatType.getAllTypes(), null);
	}
	
	@Override
	public List<ProfileGoal> getLatestLiftingStatsGoals(long userId, Date timeline) {
		return getLatestGoalsForUserByType(userId, LiftingStatType.getAllTypes(), timeline);
	}
	
	/**
	 * Gets the latest goals for the specified user and stat types.
	 * @param userId	User id.
	 * @param categoryList	List of body stat types (eg. UPPER, LOWER) or lifting stat types (eg. benchpress, squat)
	 * @param timeline	Timeline that the goals should have, or null to get the latest.
	 * @return Profile goals with a valid category, one per category
	 */
	private List<ProfileGoal> getLatestGoalsForUserByType(long userId, List<String> categoryList, Date timeline) {
		
		// Building sub query string to narrow previous goals
		StringBuilder subqueryStr = new StringBuilder();
		// The inner query keeps the user's non-void goals in the given categories, newest start
		// date first. The outer query joins each back to its full row and groups by category, so
		// one row per category is returned.
		subqueryStr.append("SELECT s2.* FROM profilegoal s2 WHERE");
		subqueryStr.append(" s2.void != 1 AND s2.userId = :userId AND s2.category IN (:categories)");

		// With a timeline, only goals whose start_date equals that day's start, as computed by
		// DateUtils.toStartOfDay, are kept.
		if(timeline != null){
			subqueryStr.append(" and start_date = :date");
		}

		subqueryStr.append(" ORDER BY s2.start_date DESC");
		
		// Building, combining INNER query with sub query to create complete query
		StringBuilder queryStr = new StringBuilder();
		queryStr.append("SELECT s1.* FROM profilegoal s1");
		queryStr.append(" INNER JOIN (").append(subqueryStr).append(") a");
		queryStr.append(" ON (s1.profilegoalid = a.profilegoalid)");
		queryStr.append(" GROUP BY s1.category");
		
		
		Query goalQuery = entityManager.createNativeQuery(queryStr.toString(), ProfileGoal.class);
		goalQuery.setParameter("userId", userId);
		goalQuery.setParameter("categories", categoryList);

		if(timeline != null){
			Date midnight = DateUtils.toStartOfDay(timeline);
			goalQuery.setParameter("date", midnight);
		}

		List<ProfileGoal> results = goalQuery.getResultList();
		
		// Drops any returned row whose stored category is blank or "all".
		ArrayList<ProfileGoal> goodGoals = new ArrayList<ProfileGoal>(results.size());
		for (ProfileGoal goal : results) {
			String category = goal.getCategory();
			if (isValidCategory(category)) {
				goodGoals.add(goal);
			}
		}
		return goodGoals;
	}

	@Override
	public List<ProfileGoal> getFullLatestGoals(Long userId) {
		
		// Keeps non-void goals whose goal date is still in the future, grouped to one row per
		// category and ordered by start date, newest first.
		Query q = entityManager.createQuery("SELECT g FROM ProfileGoal g"
				+ " WHERE g.userId = :user AND g.goalDate > :today AND g.isVoid <> 1"
				+ " GROUP BY g.category"
				+ " ORDER BY g.startDate DESC");
		
		q.setParameter("user", userId);
		q.setParameter("today", new Date());
		
		return q.getResultList();
	}
	
	@Override
	public List<ProfileGoal> getGoalHistoryForUser(Long userId, BodyStatType category, Date fromDate, Date toDate) {
		return getGoalHistoryForUser(userId, category.toString(), fromDate, toDate);
	}
	
	@Override
	public List<ProfileGoal> getGoalHistoryForUser(Long userId, LiftingStatType category, Date toDate) {
		// The window runs from now to toDate, so it matches only goals that start or are due
		// between the present and that date. A toDate earlier than now gives an empty list,
		// because BETWEEN needs from <= to.
		return getGoalHistoryForUser(userId, category.toString(), new Date(), toDate);
	}
	
	@Override
	public List<ProfileGoal> getGoalHistoryForUser(Long userId) {
		Query q = entityManager.createQuery("SELECT g FROM ProfileGoal g WHERE g.userId = :user AND g.isVoid = :void ORDER BY g.startDate DESC");
		q.setParameter("user", userId);
		q.setParameter("void", 0);
		return q.getResultList();		
	}

	private List<ProfileGoal> getGoalHistoryForUser(Long userId, String category, Date fromDate, Date toDate) {

		// A goal matches when either its start date or its goal date falls in the inclusive range,
		// so a goal that spans the whole range with both dates outside it is left out.
		Query q = entityManager.createQuery("SELECT g FROM ProfileGoal g WHERE g.userId = :user AND g.category = :category"
				+ " AND (g.startDate BETWEEN :fromDate AND :toDate OR g.goalDate BETWEEN :fromDate AND :toDate)"
				+ " AND g.isVoid <> 1"
				+ " ORDER BY g.startDate DESC");
		
		q.setParameter("user", userId);
		q.setParameter("category", category);
		q.setParameter("fromDate", fromDate);
		q.setParameter("toDate", toDate);
		
		return q.getResultList();
		
	}
	
}
