package com.ralberex.persistence.dao.tooltip;

import com.ralberex.persistence.entities.tooltip.ToolTip;
import com.ralberex.persistence.entities.tooltip.UserToolTip;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 * Data access for tooltips and per-user tooltip records. In UserToolTipDAO, single-result finders
 * return null when nothing matches. The list finders return null for a null user id and an empty
 * list when the user has no rows. Failures come back as the project's PersistenceException
 * carrying a ReturnCode. Removes of a missing id do nothing. Updates of an id that is not stored
 * fail rather than insert.
 */
public interface IUserToolTipDAO {
	/**
	 * Retrieve a tooltip by its id
	 * @param toolTipId {@link Long}
	 * @return {@link ToolTip}
	 * @throws PersistenceException
	 */
	ToolTip findById(final Long toolTipId)throws PersistenceException;
	/**
	 * Retrieve a tooltip by its type
	 * @param type {@link String}
	 * @return {@link ToolTip}
	 * @throws PersistenceException
	 */
	ToolTip findToolTipByType(final String type)throws PersistenceException;
	/**
	 * Save a tooltip to database
	 * @param toolTip {@link ToolTip}
	 * @throws PersistenceException
	 */
	void save(final ToolTip toolTip)throws PersistenceException;
	/**
	 * Remove a tooltip from database using its id
	 * @param toolTipId {@link Long}
	 * @throws PersistenceException
	 */
	void remove(final Long toolTipId)throws PersistenceException;
	/**
	 * Update a tooltip to database
	 * @param toolTip {@link ToolTip}
	 * @throws PersistenceException
	 */	
	void update(final ToolTip toolTip)throws PersistenceException;
	/**
	 * Retrieve a user tooltip by its id
	 * @param userToolTipId {@link Long}
	 * @return {@link UserToolTip}
	 * @throws PersistenceException
	 */
	UserToolTip findUserToolTipById(final Long userToolTipId)throws PersistenceException;
	/**
	 * Save a user tooltip to database
	 * @param userToolTip {@link UserToolTip}
	 * @throws PersistenceException
	 */	
	void save(final UserToolTip userToolTip)throws PersistenceException;
	/**
	 * Remove a UserToolTip from database using its id
	 * @param userToolTipId {@link Long}
	 * @throws PersistenceException
	 */
	void removeUserToolTip(final Long userToolTipId)throws PersistenceException;
	/**
	 * Update a UserToolTip to database
	 * @param userToolTip {@link UserToolTip}
	 * @throws PersistenceException
	 */	
	void update(final UserToolTip userToolTip)throws PersistenceException;
	/**
	 * Retrieve the UserToolTips of a user id with the given closed flag
	 * @param userId {@link Long}
	 * @param closed boolean
	 * @return {@link List} of {@link UserToolTip}
	 * @throws PersistenceException
	 */
	List<UserToolTip> findUserToolTipByUserId(final Long userId, final boolean closed)throws PersistenceException;
	/**
	 * Retrieve the UserToolTips of a user id
	 * @param userId {@link Long}
	 * @return {@link List} of {@link UserToolTip}
	 * @throws PersistenceException
	 */
	List<UserToolTip> findUserToolTipByUserId(final Long userId)throws PersistenceException;
	/**
	 * Find a UserToolTip by its user id and tooltip type
	 * @param userId {@link Long}
	 * @param type {@link String}
	 * @return {@link UserToolTip}
	 * @throws PersistenceException
	 */
	UserToolTip findUserToolTipByUserIdAndType(final Long userId, final String type)throws PersistenceException;
}
