/*
 * Keeps at most one MyProgram row per user through the "mybb2" JPA entity manager. findByUserId
 * runs a criteria query on the userId attribute, and create, update and delete each call it first:
 * create refuses when a row already exists, while update and delete refuse when none exists. JPA
 * exceptions are wrapped in the application's PersistenceException with a ReturnCode, and bad
 * arguments raise that type directly.
 */
package com.ralberex.persistence.dao.myprograms;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.myprograms.MyProgram;
import com.ralberex.persistence.exceptions.PersistenceException;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.QueryTimeoutException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.ParameterExpression;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class MyProgramDao implements IMyProgramDao {

	private static Logger logger = LoggerFactory.getLogger(MyProgramDao.class);

	/**
	 * Container-managed entity manager for the "mybb2" persistence unit, shared by every method
	 * here.
	 */
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Transactional
	@Override
	public MyProgram findByUserId(Long userId) throws PersistenceException{
		// Stays null for a null userId or when no row matches, so callers must treat null as "no
		// program" rather than as an error.
		MyProgram result = null;
		if (null != userId){
			try{
				CriteriaBuilder cb = entityManager.getCriteriaBuilder();
				// set query
				CriteriaQuery<MyProgram> query = cb.createQuery(MyProgram.class);
				// querying by user id
				ParameterExpression<Long> aUserId = cb.parameter(Long.class, "aUserId");
				// search entity
				Root<MyProgram> program = query.from(MyProgram.class);
				// Compares the entity's userId attribute with the named parameter; the name
				// "aUserId" must match the one bound two lines below.
				query.select(program).where(cb.equal(program.<Long>get("userId"), aUserId));
				TypedQuery<MyProgram> tq = entityManager.createQuery(query);
				tq.setParameter("aUserId", userId);
				// Throws NoResultException for zero rows and NonUniqueResultException for more
				// than one; both are handled below.
				result = tq.getSingleResult();
			}catch(NoResultException nre){
				// userId has no program
				logger.warn("No myProgram entity was found for userId = " + userId);
				result = null;
			}catch(NonUniqueResultException nure){
				logger.error("There is more than one program for userId = " + userId);
				throw new PersistenceException(nure, "There is more than one program for userId = " + userId, ReturnCode.GENERAL_ERROR);
			}catch(QueryTimeoutException qte){
				logger.error("Query timeout exception finding program by userId");
				throw new PersistenceException(qte, "Query timeout exception finding program by userId", ReturnCode.GENERAL_ERROR);
			}catch (javax.persistence.PersistenceException pe) {
				logger.error("Persistence Exception finding program by userId");
				throw new PersistenceException(pe, "Persistence Exception finding program by userId", ReturnCode.GENERAL_ERROR);
			}
		}

		return result;
	}

	@Transactional("mybb2")
	@Override
	public void create(MyProgram myProgram) throws PersistenceException {
		// A null argument is rejected with PARAMETER_TYPE_IS_INVALID before any database access.
		if(null != myProgram){
			try {
				// check if program exists and if not persist the program entity
				if(null != findByUserId(myProgram.getUserId())){
					// A duplicate is reported as PARAMETER_TYPE_IS_INVALID, not GENERAL_ERROR, so
					// callers can tell it from a database failure.
					logger.error("program for userId = " + myProgram.getUserId() + " already exists on table");
					throw new PersistenceException("program for userId = " + myProgram.getUserId() + " already exists on table",
							ReturnCode.PARAMETER_TYPE_IS_INVALID);
				}
				entityManager.persist(myProgram);
				logger.debug("MyProgram created succesfully");
			}catch (javax.persistence.PersistenceException pe) {
				logger.error("Persistence Exception persisting new myProgram");
				throw new PersistenceException(pe, "Persistence Exception persisting new myProgram", ReturnCode.GENERAL_ERROR);
			}
		}else{
			// trying to persist null argument
			throw new PersistenceException("myProgram argument is null",
					ReturnCode.PARAMETER_TYPE_IS_INVALID);
		}
	}

	@Transactional("mybb2")
	@Override
	public void delete(Long userId) throws PersistenceException {
		if(null != userId){
			// The instance removed is the one this entity manager just loaded, not a
			// caller-supplied object; a missing row gives GENERAL_ERROR and a null id gives
			// MISSING_REQUIRED_PARAMETER.
			MyProgram aMyProgram = findByUserId(userId);
			if(aMyProgram != null){
				try {
					entityManager.remove(aMyProgram);
				}catch (javax.persistence.PersistenceException pe) {
					logger.error("Persistence Exception removing entity");
					throw new PersistenceException(pe, "Persistence Exception removing entity", ReturnCode.GENERAL_ERROR);
				}
			}else{
				// trying to delete null object
				throw new PersistenceException("myProgram with id =" + userId + " doesn't exists on table",
						ReturnCode.GENERAL_ERROR);
			}
		}else{
			throw new PersistenceException("Invalid userId",
					ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
	}

	@Transactional("mybb2")
	@Override
	public void update(MyProgram myProgram) throws PersistenceException {
		if(null != myProgram){
			// The existence check uses the argument's userId, so a program whose userId has no row
			// is refused even if its other fields are valid.
			if(null !=  findByUserId(myProgram.getUserId())){
				try {	
					// merge copies the argument's state onto the managed instance; its returned
					// copy is not kept, so the caller's object stays detached.
					entityManager.merge(myProgram);
				}catch (javax.persistence.PersistenceException pe) {
					logger.error("Persistence exception merging program");
					throw new PersistenceException(pe, "Persistence exception merging program", ReturnCode.GENERAL_ERROR);
				}catch (RuntimeException e) {
					// Other runtime exceptions from merge are logged and rethrown as GENERAL_ERROR.
					logger.debug("constraint violation");
					e.printStackTrace();
					throw new PersistenceException(e, "constraint violation", ReturnCode.GENERAL_ERROR);
				}
			}else{
				// trying to update a non existing program
				throw new PersistenceException("program doesn't exists on table",
						ReturnCode.GENERAL_ERROR);					
			}
		}else{
			// trying to update null object
			throw new PersistenceException("Object is null, can't update",
					ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
	}
}
