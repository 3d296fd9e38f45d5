/*
 * Declares storage and queries for a user's recorded lifting stats, each with a name, a
 * measurement date and an optional link to a profile goal by id. Callers can read the latest value
 * per lift, the values on one day, the values over a date range or a recent window, or a capped
 * history per lift type.
 */
package com.ralberex.persistence.dao.user;

import com.ralberex.api.entity.stat.LiftingStatType;
import com.ralberex.persistence.entities.user.ProfileLiftingStat;

import java.util.Date;
import java.util.List;

public interface IProfileLiftingStatsDAO {

	ProfileLiftingStat save(ProfileLiftingStat stat);

	ProfileLiftingStat update(ProfileLiftingStat profileLiftingStat);

	boolean delete(Long statId);

	/**
	 * Unlinks every stat of the user from the given goal by resetting its goal id to 0; returns
	 * true when any row changed.
	 */
	boolean removeGoalIdForUser(Long goalId, Long userId);

	public boolean setGoalIdForStat(Long goalId, Long statId);

	List<ProfileLiftingStat> save(List<ProfileLiftingStat> stats);

	ProfileLiftingStat getById(Long statId);
	
	List<ProfileLiftingStat> getLatestByUser(Long userId);
	
	List<ProfileLiftingStat> getByUser(Long userId, Date timeline);
	
	ProfileLiftingStat getByLiftingStatType(Long userId, LiftingStatType liftingStatType, Date timeline);

	List<ProfileLiftingStat> getByUserBetweenDates(Long userId, Date startDate, Date endDate);

	/**
	 * Get {@link ProfileLiftingStat} history by userId per lifting stat type.
	 *
	 * @param userId userId for which lifting stats history needs to be obtained.
	 * @param resultsByType number of results needed for each lifting stats type.
	 * If null, then defaults to returning only two records.
	 * @return List of {@link ProfileLiftingStat}
	 */
	List<ProfileLiftingStat> getHistoryByUser(Long userId, Integer resultsByType);

	/**
	 * Matches the type name in lower case and the measurement date cut to midnight.
	 */
	List<ProfileLiftingStat> getBy(Long userId, String type, Date measurementDate);

	List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, LiftingStatType[] statTypes, int numDays);

	/**
	 * Gets {@link ProfileLiftingStat} history for the specified user of the given {@link LiftingStatType} in the specified
	 * number of days.
	 *
	 * @param userId - User id to get history for.
	 * @param statType - {@link LiftingStatType} Stat type to get history for.
	 * @param numDays - Number of days to pull history for; set to 0 for all history.
	 * @return {@link List<ProfileLiftingStat>} List of {@link ProfileLiftingStat} objects.
	 */
	List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, LiftingStatType statType, int numDays);

	/**
	 * Covers every lifting stat type; a numDays of 0 or less returns all history.
	 */
	List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, int numDays);
}
