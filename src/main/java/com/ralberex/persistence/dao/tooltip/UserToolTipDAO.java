/*
 * Reads and writes ToolTip and UserToolTip entities through one injected JPA EntityManager,
 * building every lookup as a Criteria query with named parameters bound afterwards. The
 * single-entity finders turn a missing row into null and wrap other JPA exceptions in the
 * application PersistenceException with GENERAL_ERROR. Remove and update first call the matching
 * id finder, so they share its query path and its null-for-missing rule. Both list finders return
 * null rather than running a query when the user id is null.
 */
package com.ralberex.persistence.dao.tooltip;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.tooltip.ToolTip;
import com.ralberex.persistence.entities.tooltip.UserToolTip;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ParameterExpression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * DAO for the entities related with User Tooltips
 */
@Repository
public class UserToolTipDAO implements IUserToolTipDAO{
	/** {@link Logger} */
	private static final Logger log = LoggerFactory.getLogger(UserToolTipDAO.class);
	/**
	 * Injected from the persistence unit named mybb2; every query, persist, merge and remove in
	 * this class goes through this single package-private field.
	 */
	@PersistenceContext(unitName="mybb2")
	EntityManager entityManager;

	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findById(java.lang.Long)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ToolTip findById(final Long toolTipId)throws PersistenceException {
		ToolTip result = null;
		try{
			final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			final CriteriaQuery<ToolTip> query = cb.createQuery(ToolTip.class);
			// The name given here must match the one bound at setParameter below; an unknown name
			// makes setParameter throw IllegalArgumentException, which neither catch clause
			// handles, so it would leave this method unwrapped.
			final ParameterExpression<Long> tooltipId = cb.parameter(Long.class,"tooltipId");
			final Root<ToolTip> tooltip = query.from(ToolTip.class);
			query.select(tooltip).where(cb.equal(tooltip.get("id"), tooltipId));
			final TypedQuery<ToolTip> tq = this.entityManager.createQuery(query);
			tq.setParameter("tooltipId", toolTipId);
			// NoResultException is a subclass of javax.persistence.PersistenceException, so its
			// catch clause has to come before the broader one; the compiler rejects the reverse
			// order.
			result = tq.getSingleResult();
		}catch(NoResultException e){
			log.info("No entity was found for tooltip id: " +  toolTipId);
			result = null;
		}catch(javax.persistence.PersistenceException e){
			// The wrapper keeps the JPA exception as its cause and copies its message.
			throw new PersistenceException("Persistence Exception", e,e.getMessage(), ReturnCode.GENERAL_ERROR);
		}
		return result;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findToolTipByType(java.lang.String)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ToolTip findToolTipByType(final String type)throws PersistenceException {
		ToolTip result = null;
		try{
			final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			final CriteriaQuery<ToolTip> query = cb.createQuery(ToolTip.class);
			final Root<ToolTip> tooltip = query.from(ToolTip.class);
			// The type is matched exactly. Several tooltips of that type make getSingleResult throw
			// NonUniqueResultException, which is rethrown as GENERAL_ERROR.
			final Predicate equal = cb.equal(tooltip.<String>get("toolTipType"), cb.parameter(String.class, "tooltipType"));
			query.select(tooltip).where(equal);
			final TypedQuery<ToolTip> tq = this.entityManager.createQuery(query);
			tq.setParameter("tooltipType", type);
			result = tq.getSingleResult();
		}catch(NoResultException e){
			log.info("No entity was found for tooltip type: " +  type);
			result = null;
		}catch(javax.persistence.PersistenceException e){
			throw new PersistenceException("Persistence Exception", e,e.getMessage(), ReturnCode.GENERAL_ERROR);
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#save(com.ralberex.persistence.entities.tooltip.ToolTip)
	 */
	@Override
	public void save(final ToolTip toolTip)throws PersistenceException {
		// This check sits outside the try, so a null argument reaches the caller as this exception
		// directly with GENERAL_ERROR, while save(UserToolTip) uses PARAMETER_TYPE_IS_INVALID for
		// the same case.
		if(null == toolTip){
			throw new PersistenceException("Invalid ToolTip instance", ReturnCode.GENERAL_ERROR);
		}
		try{
			// JPA failures such as EntityExistsException are caught first; anything else, such as
			// IllegalArgumentException for a non-entity instance, falls to the second clause.
			entityManager.persist(toolTip);
		} catch (javax.persistence.PersistenceException e) {
			throw new PersistenceException(e,"Error persisting entity",ReturnCode.GENERAL_ERROR);
		}catch (Exception e) {
			throw new PersistenceException(e,"Error persisting entity. This could be related with an invalid instance or attributes (null attributes)",ReturnCode.GENERAL_ERROR);
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#remove(java.lang.Long)
	 */
	@Override
	public void remove(final Long toolTipId)throws PersistenceException {
		try{
			// An id with no matching row makes findById return null, so removal silently does
			// nothing instead of failing.
			final ToolTip tooltip = findById(toolTipId);
			if(null != tooltip){
				// EntityManager.remove needs a managed instance, and the one just loaded by the
				// query is managed in this persistence context.
				entityManager.remove(tooltip);
			}
		}catch (Exception e) {
			throw new PersistenceException(e, "Error during entity removal", ReturnCode.GENERAL_ERROR);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#update(com.ralberex.persistence.entities.tooltip.ToolTip)
	 */
	@Override
	public void update(final ToolTip toolTip)throws PersistenceException {
		try{
			// A null toolTip fails here with NullPointerException, which the catch-all below wraps
			// as GENERAL_ERROR. The PARAMETER_TYPE_IS_INVALID exception thrown on a missing row is
			// also caught and rewrapped, so callers only see it as the cause of a GENERAL_ERROR.
			if(null == findById(toolTip.getId())){
				throw new PersistenceException("Invalid or null ToolTip Entity", ReturnCode.PARAMETER_TYPE_IS_INVALID);
			}else{
				// merge copies the argument's state onto a managed instance and returns that
				// instance; the return value is not used, so the caller's object stays detached.
				entityManager.merge(toolTip);
			}
		}catch (Exception e) {
			throw new PersistenceException(e, "Error during entity update", ReturnCode.GENERAL_ERROR);
		}		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findUserToolTipById(java.lang.Long)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public UserToolTip findUserToolTipById(final Long userToolTipId)throws PersistenceException {
		UserToolTip result = null;
		try{
			final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			final CriteriaQuery<UserToolTip> query = cb.createQuery(UserToolTip.class);
			final ParameterExpression<Long> userTooltipId= cb.parameter(Long.class,"userTooltipId");
			final Root<UserToolTip> userTooltip = query.from(UserToolTip.class);
			query.select(userTooltip).where(cb.equal(userTooltip.get("id"), userTooltipId));
			final TypedQuery<UserToolTip> tq = this.entityManager.createQuery(query);
			tq.setParameter("userTooltipId", userToolTipId);
			result = tq.getSingleResult();
		}catch(NoResultException e){
			log.info("No entity was found for userToolTipId: " +  userToolTipId);
			result = null;
		}catch(javax.persistence.PersistenceException e){
			throw new PersistenceException("Persistence Exception", e,e.getMessage(), ReturnCode.GENERAL_ERROR);
		}
		return result;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#save(com.ralberex.persistence.entities.tooltip.UserToolTip)
	 */
	@Override
	public void save(final UserToolTip userToolTip)throws PersistenceException {
		if(null == userToolTip){
			// Checked before the try, so the caller receives this PARAMETER_TYPE_IS_INVALID
			// exception unwrapped.
			throw new PersistenceException("Invalid UserToolTip instance", ReturnCode.PARAMETER_TYPE_IS_INVALID);
		}
		try{
			entityManager.persist(userToolTip);
		} catch (javax.persistence.PersistenceException e) {
			throw new PersistenceException(e,"Error persisting entity",ReturnCode.GENERAL_ERROR);
		}catch (Exception e) {
			throw new PersistenceException(e,"Error persisting entity. This could be related with an invalid instance or attributes (null attributes)",ReturnCode.GENERAL_ERROR);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#removeUserToolTip(java.lang.Long)
	 */
	@Override
	public void removeUserToolTip(final Long userToolTipId)throws PersistenceException {
		try{
			// Same pattern as remove: a missing row gives null and nothing is deleted, and any
			// failure becomes GENERAL_ERROR.
			final UserToolTip userTooltip = findUserToolTipById(userToolTipId);
			if(null != userTooltip){
				entityManager.remove(userTooltip);
			}
		}catch (Exception e) {
			throw new PersistenceException(e, "Error during entity removal", ReturnCode.GENERAL_ERROR);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#update(com.ralberex.persistence.entities.tooltip.UserToolTip)
	 */
	@Override
	public void update(final UserToolTip userToolTip)throws PersistenceException {
		// Unlike update(ToolTip), a null argument is rejected before the try and reaches the
		// caller unwrapped.
		if(null == userToolTip){
			throw new PersistenceException("Invalid UserTooltip instance", ReturnCode.PARAMETER_TYPE_IS_INVALID);
		}
		try{
			// The MISSING_REQUIRED_PARAMETER exception thrown for a missing row is caught by the
			// catch-all below, so the caller gets a GENERAL_ERROR wrapping it.
			if(null == findUserToolTipById(userToolTip.getId())){
				throw new PersistenceException("Invalid or null UserToolTip Entity", ReturnCode.MISSING_REQUIRED_PARAMETER);
			}
			entityManager.merge(userToolTip);
		}catch (Exception e) {
			throw new PersistenceException(e, "Error during entity update", ReturnCode.GENERAL_ERROR);
		}		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findUserToolTipByUserIdAndType(java.lang.Long,java.lang.String)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public UserToolTip findUserToolTipByUserIdAndType(final Long userId, final String type)throws PersistenceException {
		UserToolTip result = null;
		try{
			// Both arguments must be non-null; the check runs before any query is built.
			if(null == userId || null == type){
				throw new PersistenceException("Invalid userId or type parameters", ReturnCode.MISSING_REQUIRED_PARAMETER);
			}
			final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			final CriteriaQuery<UserToolTip> query = cb.createQuery(UserToolTip.class);
			final Root<UserToolTip> userTooltip = query.from(UserToolTip.class);
			// The inner join excludes user tooltips with no tooltip. The type is compared with
			// equality, as in findToolTipByType.
			final Join<UserToolTip, ToolTip> toolTipJoin = userTooltip.join("toolTip", JoinType.INNER);
			query.select(userTooltip);
			// cb.conjunction() is an always-true predicate, so each cb.and adds exactly one
			// condition; for userId 7 and type X the filter becomes true AND userId = 7 AND
			// toolTipType = X.
			Predicate criteria = cb.conjunction();
			final ParameterExpression<Long> userIdParameter = cb.parameter(Long.class,"userId");
			final ParameterExpression<String> toolTipType = cb.parameter(String.class,"toolTipType");
			criteria = cb.and(criteria,(cb.equal(userTooltip.get("userId"), userIdParameter)));
			criteria = cb.and(criteria,(cb.equal(toolTipJoin.get("toolTipType"), toolTipType)));
			query.where(criteria);
			final TypedQuery<UserToolTip> tq = this.entityManager.createQuery(query);
			tq.setParameter("userId", userId);
			tq.setParameter("toolTipType", type);
			// If the user has more than one user tooltip of that type, getSingleResult throws
			// NonUniqueResultException, which falls to the second catch and becomes GENERAL_ERROR.
			result = tq.getSingleResult();
		}catch(NoResultException e){
			log.info("No entity was found for userId: " +  userId + " and type: " + type);
			result = null;
		}catch(javax.persistence.PersistenceException e){
			throw new PersistenceException("Persistence Exception", e,e.getMessage(), ReturnCode.GENERAL_ERROR);
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findUserToolTipByUserId(java.lang.Long)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<UserToolTip> findUserToolTipByUserId(final Long userId)throws PersistenceException {
		List<UserToolTip> result = null;
		try{
			// A null userId skips the query entirely, so the method returns null rather than an
			// empty list; callers need to check for null.
			if(null != userId){
				final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
				final CriteriaQuery<UserToolTip> query = cb.createQuery(UserToolTip.class);
				final Root<UserToolTip> userTooltip = query.from(UserToolTip.class);
				query.select(userTooltip);
				Predicate criteria = cb.conjunction();
				final ParameterExpression<Long> userIdParameter = cb.parameter(Long.class,"userId");
				criteria = cb.and(criteria,(cb.equal(userTooltip.get("userId"), userIdParameter)));
				query.where(criteria);
				// Ascending id order makes the list order stable; rows stored with ids 3, 1, 2
				// come back as 1, 2, 3.
				query.orderBy(cb.asc(userTooltip.get("id")));
				final TypedQuery<UserToolTip> tq = this.entityManager.createQuery(query);
				tq.setParameter("userId", userId);
				// getResultList returns an empty list when nothing matches, so a null result from
				// this method only arises from a null userId.
				result = tq.getResultList();
			}
		} catch(Exception e){
			// Unlike the single-entity finders, any exception here, IllegalArgumentException
			// included, is wrapped as GENERAL_ERROR.
			throw new PersistenceException(e,"Persistence exception finding UserToolTips by userId",ReturnCode.GENERAL_ERROR);
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralberex.persistence.dao.tooltip.IUserToolTipDAO#findUserToolTipByUserId(java.lang.Long,boolean)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<UserToolTip> findUserToolTipByUserId(final Long userId, final boolean closed)throws PersistenceException {
		List<UserToolTip> result = null;
		try{
			if(null != userId){
				final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
				final CriteriaQuery<UserToolTip> query = cb.createQuery(UserToolTip.class);
				final Root<UserToolTip> userTooltip = query.from(UserToolTip.class);
				query.select(userTooltip);
				Predicate criteria = cb.conjunction();
				final ParameterExpression<Long> userIdParameter = cb.parameter(Long.class,"userId");
				// closed is matched by equality, so the list holds only the rows whose closed flag
				// equals the argument; the primitive boolean is autoboxed when bound below.
				final ParameterExpression<Boolean> toolTipClosed = cb.parameter(Boolean.class,"toolTipClosed");
				criteria = cb.and(criteria,(cb.equal(userTooltip.get("userId"), userIdParameter)));
				criteria = cb.and(criteria,(cb.equal(userTooltip.get("closed"), toolTipClosed)));
				query.where(criteria);
				// The same id ordering is used as in the single-argument overload, so both lists
				// come back in the same relative order.
				query.orderBy(cb.asc(userTooltip.get("id")));
				final TypedQuery<UserToolTip> tq = this.entityManager.createQuery(query);
				tq.setParameter("userId", userId);
				tq.setParameter("toolTipClosed",closed);
				result = tq.getResultList();
			}
		} catch(Exception e){
			throw new PersistenceException(e,"Persistence exception finding UserToolTips by userId",ReturnCode.GENERAL_ERROR);
		}
		return result;
	}
}
