/*
 * Declares lookup, save and soft-delete operations for a user's profile goals and goal groups.
 * Goals are keyed by user and category, where a category is a body stat or lifting stat type name.
 * The implementation marks goals void rather than removing rows, and most reads skip voided goals.
 */
package com.ralberex.persistence.dao.user;

import com.ralberex.api.entity.stat.BodyStatType;
import com.ralberex.api.entity.stat.LiftingStatType;
import com.ralberex.persistence.entities.user.ProfileGoal;
import com.ralberex.persistence.entities.user.ProfileGoalGroup;

import java.util.Date;
import java.util.List;

public interface IProfileGoalDAO {

	ProfileGoal findById(Long id);

	List<ProfileGoal> findByEntityIds(List<String> markerIds);

	/**
	 * Returns the goal with the newest start date per category. When active is true it considers
	 * non-void goals, and when false it considers void ones. A null startRow or numRows leaves
	 * paging off.
	 */
	List<ProfileGoal> findGoalsForUser(Long userId, Boolean active, Integer startRow, Integer numRows);

	List<ProfileGoal> findGoalsForUser(Long userId, Boolean active);
	
	List<ProfileGoal> getLatestGoals(long userId);

	List<ProfileGoal> getLatestGoals(long userId, Date timeline);
	
	List<ProfileGoal> getLatestLiftingStatsGoals(long userId);
	
	List<ProfileGoal> getLatestLiftingStatsGoals(long userId, Date timeline);
	
	List<ProfileGoal> getFullLatestGoals(Long userId);
	
	List<ProfileGoal> getGoalHistoryForUser(Long userId, BodyStatType category, Date startDate, Date endDate);
	
	List<ProfileGoal> getGoalHistoryForUser(Long userId, LiftingStatType category, Date targetDate);
	
	/**
	 * Gets all active goals for this user.
	 * @param userId
	 * @return All active profile goals for this user, newest start date first.
	 */
	List<ProfileGoal> getGoalHistoryForUser(Long userId);

	ProfileGoal save(ProfileGoal profileGoal);

	ProfileGoal update(ProfileGoal profileGoal);

	ProfileGoalGroup findGoalGroup(Long groupId);

	ProfileGoalGroup save(ProfileGoalGroup goalGroup);
	
	boolean delete(Long goalId);

	boolean delete(Long userId, String type);

	List<ProfileGoal> getGoalsByGroupId(Long groupId);
	
	int deleteGoalsForUser(Long userId);
	
	ProfileGoal getLatestEntryForType(Long userId, String type);
}
