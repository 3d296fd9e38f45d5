package com.ralberex.persistence.dao.goals;

import com.ralberex.persistence.entities.user.ProfileGoalStat;

/**
* DAO interface for the ProfileGoalStats entity.
* 
*/
public interface IProfileGoalStatsDAO {

	/**
	 * Returns the ProfileGoalStat for a user.
	 * @param userId ID of the user
	 * @return the ProfileGoalStat for the user if existing
	 */
	public ProfileGoalStat getByUser(Long userId);
	
	/**
	 * Saves a new ProfileGoalStat in the database.
	 * @param stat
	 * @return the saved ProfileGoalStat
	 */
	public ProfileGoalStat saveProfileGoalStat(ProfileGoalStat stat);
	
	/**
	 * Updates an existing ProfileGoalStat in the database.
	 * @param stat
	 * @return the updated ProfileGoalStat
	 */
	public ProfileGoalStat updateProfileGoalStat(ProfileGoalStat stat);
	
	/**
	 * Resets all Goal counts for a user to (0, 0)
	 * @param userId the user's ID
	 */
	public void resetProfileGoalStatForUser(Long userId);
	
}
