/*
 * Declares reads of a user's latest active motivation level, either singly or as one latest level
 * per user across a list.
 */
package com.ralberex.persistence.dao.motivation;

import com.ralberex.persistence.entities.motivation.MotivationLevel;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 *Motivation dao interface
 */

public interface IMotivationDao {
    public MotivationLevel getMotivationLevel(Long userId) throws PersistenceException;

    List<MotivationLevel> findById(List<Long> userIds);
}
