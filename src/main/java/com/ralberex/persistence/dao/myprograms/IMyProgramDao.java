/*
 * Declares storage operations for a user's MyProgram, all keyed by user id and all reporting
 * failures as the application's PersistenceException.
 */
package com.ralberex.persistence.dao.myprograms;

import com.ralberex.persistence.entities.myprograms.MyProgram;
import com.ralberex.persistence.exceptions.PersistenceException;

public interface IMyProgramDao {

	public abstract MyProgram findByUserId(Long userId) throws PersistenceException;

	public abstract void create(MyProgram myProgram) throws PersistenceException;

	public abstract void delete(Long userId) throws PersistenceException;

	public abstract void update(MyProgram myProgram) throws PersistenceException;

}
