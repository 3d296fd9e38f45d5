/*
 * Contract for reading, paging, counting, saving and deleting users' fit statuses. findById
 * declares the application's own PersistenceException.
 */
package com.ralberex.persistence.dao.fitstatus;

import com.ralberex.persistence.entities.fitstatus.FitStatus;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IFitStatusDao {
	/**
	 * Returns the user's newest active status, or null.
	 */
	FitStatus findByUserId(long userId);
	List<FitStatus> findByUserId(List<Long> userIds);
	List<FitStatus> findAllByUserId(long userId, int startRow, int limit);
	boolean deleteByUserAndId(long userId, long fitstatusId);
	long findCountByUserId(long userId);
	FitStatus save(FitStatus fitStatus);
	FitStatus findById(long eventId) throws PersistenceException;
	List<FitStatus> findPreviousFitStatus(long userId, long startingFitstatusId, int offset, int limit);
}
