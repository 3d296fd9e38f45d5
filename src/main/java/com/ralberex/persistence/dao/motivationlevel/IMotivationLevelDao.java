/*
 * Declares reads and writes of motivation level records: lookups by record or user id, counts, the
 * previous entry, pages of history, a date range, and save, update and delete.
 */
package com.ralberex.persistence.dao.motivationlevel;

import com.ralberex.persistence.entities.motivation.MotivationLevel;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Date;
import java.util.List;

public interface IMotivationLevelDao {
    public MotivationLevel findById(long id);

    List<MotivationLevel> findById(List<Long> userIds);

    public MotivationLevel findByUserId(long userId);

    public long findCountByUserId(long userId);

    public MotivationLevel findPreviousMotivationLevel(long userId, boolean activeOnly);

    public List<MotivationLevel> findPreviousMotivationLevels(long userId, int startRow, int numRows);

    /**
     * Paging starts at the timestamp of the record whose id is given, and offset and limit apply
     * after that.
     */
    public List<MotivationLevel> findPreviousMotivationLevels(long userId, long startingMotivationId, int offset, int limit);

    public MotivationLevel save(MotivationLevel newMotivation);

    public MotivationLevel update(MotivationLevel updatedMotivationLevel);

    public boolean delete(Long motivationLevelId);

    public List<MotivationLevel> getHistoryByRange(Long userId, Date startDate, Date endDate) throws PersistenceException;
}
