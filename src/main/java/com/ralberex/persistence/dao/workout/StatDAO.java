package com.ralberex.persistence.dao.workout;

import com.ralberex.api.entity.workout.Template;
import com.ralberex.api.entity.workout.Workout;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.workout.CurrentStat;
import com.ralberex.persistence.entities.workout.ExerciseStat;
import com.ralberex.persistence.entities.workout.OneRepMax;
import com.ralberex.persistence.entities.workout.StatType;
import com.ralberex.persistence.entities.workout.Target;
import com.ralberex.persistence.entities.workout.TemplateStat;
import com.ralberex.persistence.entities.workout.UserStat;
import com.ralberex.persistence.entities.workout.WorkoutStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("statDao")
public class StatDAO implements IStatDAO {
	
	@PersistenceContext(unitName="workout")
	EntityManager em;
	
	/**
	 * Gets CurrentStat by User and Type
	 */
	@Override
	@Transactional("workout")
	public CurrentStat getCurrentStat(long user, long type) {
		TypedQuery<CurrentStat> q = em.createQuery("SELECT s FROM CurrentStat s WHERE user = :user AND type = :type", CurrentStat.class);
		q.setParameter("user", user);
		q.setParameter("type", type);
		// With no ORDER BY, "first" is whichever matching row the database returns first. Returns
		// null when none match.
		if( q.getResultList() != null && q.getResultList().size() > 0 ) {
			return q.getResultList().get(0);
		}
		return null;
	}
	
	/**
	 * Gets list of CurrentStats by User
	 */
	@Override
	public List<CurrentStat> getCurrentStats(long user) {
		TypedQuery<CurrentStat> q = em.createQuery("SELECT s FROM CurrentStat s WHERE user = :user", CurrentStat.class);
		q.setParameter("user", user);
		return q.getResultList();
	}
	/**
	 * Saves CurrentStat
	 */
	@Override
	@Transactional("workout")
	public CurrentStat save(CurrentStat stat) {
		em.persist(stat);
		return stat;
	}

	/**
	 * Updates CurrentStat
	 */
	@Override
	@Transactional("workout")
	public CurrentStat update(CurrentStat stat) {
		// merge copies the state onto a managed instance, but the argument is returned, so later
		// changes to it are not tracked.
		em.merge(stat);
		return stat;
	}
	/**
	 * Deletes CurrentStat
	 */
	@Override
	@Transactional("workout")
	public void delete(CurrentStat stat) {
		// If the row was already deleted, find returns null and remove then throws
		// IllegalArgumentException.
		if (em.contains(stat)) { 
			em.remove(stat); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			CurrentStat removeMe = em.find(CurrentStat.class, stat.getId());	
			em.remove(removeMe);
		}
	}
	
	
	/**
	 * Gets History of ExerciseStats by User, Type, and Exercise/CustomExercise
	 */
	@Override
	public List<ExerciseStat> getExerciseStats(long user, long type, Long exercise, Long customExercise) {
		return getExerciseStats(user, type, exercise, customExercise, null, null, null, null);
	}
	
	@Override
	public List<ExerciseStat> getExerciseStats(long user, Long type, Long exercise, Long customExercise, Date startDate, Date endDate, Boolean orderDesc, Integer maxRows) {
		StringBuilder queryString = new StringBuilder("SELECT s FROM ExerciseStat s WHERE user = :user");
		
		if(type != null) {
			queryString.append(" AND type = :type");
		}
		
		// When both ids are given, exercise wins and customExercise is ignored. When both are
		// null, results are not filtered by exercise.
		if (exercise != null) {
			queryString.append(" AND exercise = :exercise");
		} else if(customExercise != null) {
			queryString.append(" AND customExercise = :customExercise");
		}
		
		if (null != startDate) {
			queryString.append(" AND date >= :startDate");
		}
		
		if (null != endDate) {
			queryString.append(" AND date <= :endDate");
		}
		
		// A null orderDesc means newest first.
		if (null == orderDesc) {
			orderDesc = Boolean.TRUE;
		}
		queryString.append(" ORDER BY date ").append(orderDesc ? "DESC" : "ASC");
		
		// Each named parameter below must be set exactly when its clause was appended above.
		// Setting a parameter the query does not contain, or leaving one unset, fails when the
		// query runs.
		TypedQuery<ExerciseStat> q = em.createQuery(queryString.toString(), ExerciseStat.class);
				
		
		
		q.setParameter("user", user);
		if(type != null) {
			q.setParameter("type", type);
		}
		
		if(exercise != null) {
			q.setParameter("exercise", exercise);
		} else if(customExercise != null) {
			q.setParameter("customExercise", customExercise);
		}
		
		if (null != startDate) {
			q.setParameter("startDate", startDate);
		}
		
		if (null != endDate) {
			q.setParameter("endDate", endDate);
		}
		
		if (null != maxRows) {
			q.setMaxResults(maxRows);
		}
		
		return q.getResultList();
	}
	
	
	/**
	 * Gets List of ExerciseStat by SegmentExerciseId
	 */
	@Override
	public List<ExerciseStat> getExerciseStatsForSegmentExercise(String segmentExerciseId) {
		
		// A null or empty id returns a new empty list without querying.
		if (StringUtils.isEmpty(segmentExerciseId)) {
			return new ArrayList<ExerciseStat>();
		}
		TypedQuery<ExerciseStat> q = em.createQuery("SELECT s FROM ExerciseStat s WHERE segmentExerciseId = :segmentExerciseId", ExerciseStat.class);
		q.setParameter("segmentExerciseId", segmentExerciseId);
		return q.getResultList();
	}
	
	protected final Object getElementFromList(List list, int index){
		Object value = null;
		// A null list or an index at or past the end gives null. A negative index still throws.
		if(null != list && index < list.size() )
			value = list.get(index);
		
		return value;
	}

	
	/**
	 * Inserts an ExerciseStat
	 */
	@Override
	@Transactional("workout")
	public ExerciseStat save(ExerciseStat stat) {
		em.persist(stat);
		return stat;
	}
	

	/**
	 * Updates an ExerciseStat
	 */
	@Override
	@Transactional("workout")
	public ExerciseStat update(ExerciseStat stat) {
		em.merge(stat);
		return stat;
	}
	
	
	/**
	 * Deletes an ExerciseStat
	 */
	@Override
	@Transactional("workout")
	public void delete(ExerciseStat stat) {
		if (em.contains(stat)) { 
			em.remove(stat); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			ExerciseStat removeMe = em.find(ExerciseStat.class, stat.getId());	
			em.remove(removeMe);
		}
	}
	
	
	@Override
	@Transactional("workout")
	public int deleteWorkoutExerciseStatsBySegmentIds(List<String> segmentIdList) {
		
		// A null or empty list returns 0 without a query, since an empty IN list is not valid on
		// many databases. This bulk delete bypasses the persistence context, so stats already
		// loaded in it stay there unchanged.
		if(segmentIdList != null && !segmentIdList.isEmpty()) {
			Query q = em.createQuery("DELETE from ExerciseStat es where es.segmentExerciseId in (:segmentIdList)");
			q.setParameter("segmentIdList", segmentIdList);
			 
			return q.executeUpdate();
		} else {
			return 0;	
		}
		
	}
	
	
	/**
	 * Gets OneRepMax History by User (all exercises)
	 */
	@Override
	public List<OneRepMax> getExerciseOneRepMax(long user) {
		TypedQuery<OneRepMax> q = em.createQuery("SELECT m FROM OneRepMax m WHERE user = :user", OneRepMax.class);
		q.setParameter("user", user);
		return q.getResultList();
	}
	
	/**
	 * Gets OneRepMax by User and Exercise/CustomExercise
	 */
	@Override
	@Transactional("workout")
	public OneRepMax getExerciseOneRepMax(long user, Long exercise, Long customExercise) {
		OneRepMax oneRepMax = null;
		StringBuilder queryString = new StringBuilder("SELECT m FROM OneRepMax m WHERE user = :user");
		
		// At least one id is required. When both are given, exercise wins, as in the other
		// lookups.
		if(exercise == null && customExercise == null) {
			throw new PersistenceException("One of exercise or customExercise is required", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		else {
			if (exercise != null) {
				queryString.append(" AND exercise = :exercise");
			} else if(customExercise != null) {
				queryString.append(" AND customExercise = :customExercise");
			}
	
			TypedQuery<OneRepMax> q = em.createQuery(queryString.toString(), OneRepMax.class);
			q.setParameter("user", user);
	
			if(exercise != null) {
				q.setParameter("exercise", exercise);
			} else if(customExercise != null) {
				q.setParameter("customExercise", customExercise);
			}
	
			// getSingleResult throws NonUniqueResultException if more than one row matches. Only
			// the no-row case is turned into a null return.
			try {
				oneRepMax = q.getSingleResult();
			} catch (NoResultException nre) {
				//If no result found will return null
			}
		}
		
		return oneRepMax;	
	}
	
	
	/**
	 * Gets list of OneRepMax by User and dates between start & end
	 * Note: Get's all One rep max's, no sorting by number or date
	 */
	@Override
	public List<OneRepMax> getOneRepMax(long user, Date fromDate, Date toDate) {
		// BETWEEN includes both fromDate and toDate.
		Query q = em.createQuery("SELECT s FROM OneRepMax s WHERE s.user = :user AND s.date BETWEEN :fromDate AND :toDate");
		q.setParameter("user", user);
		q.setParameter("fromDate", fromDate);
		q.setParameter("toDate", toDate);
		return q.getResultList();
	}
	
	
	/**
	 * Inserts an OneRepMax
	 */
	@Override
	@Transactional("workout")
	public OneRepMax save(OneRepMax oneRepMax) {
		em.persist(oneRepMax);
		return oneRepMax;
	}
	
	
	/**
	 * Inserts a list of OneRepMax
	 */
	@Override
	@Transactional("workout")
	public List<OneRepMax> save(List<OneRepMax> oneRepMaxList) {
		
		// Every 20th insert, counting from index 0, sends pending inserts to the database and
		// empties the persistence context, so memory stays bounded for long lists. For 45 items
		// the flushes come after indices 0, 20 and 40, and indices 41 to 44 are written at commit.
		// Entities cleared this way are detached, so the returned list can hold detached
		// instances.
		for (int i = 0; i < oneRepMaxList.size(); ++i) {
             em.persist(oneRepMaxList.get(i));
            //periodically flush and clear the entity manager
			if( i % 20 == 0 ){ 
                em.flush();
                em.clear();
           }
        }
		
		return oneRepMaxList;
	}
	
	
	/**
	 * Updates an OneRepMax
	 */
	@Override
	@Transactional("workout")
	public OneRepMax update(OneRepMax oneRepMax) {
		// merge copies the state onto a managed instance, but the argument is returned, so later
		// changes to it are not tracked.
		em.merge(oneRepMax);
		return oneRepMax;
	}
	
	
	/**
	 * Deletes an OneRepMax
	 */
	@Override
	@Transactional("workout")
	public void delete(OneRepMax oneRepMax) {
		if (em.contains(oneRepMax)) { 
			em.remove(oneRepMax); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			OneRepMax removeMe = em.find(OneRepMax.class, oneRepMax.getId());	
			em.remove(removeMe);
		}
	}

	
	/**
	 * Gets list of Targets by User and Exercise
	 */
	@Override
	public List<Target> getTarget(long user, Long exercise, Long customExercise) {
		StringBuilder queryString = new StringBuilder("SELECT t FROM Target t WHERE user = :user");
		
		if (exercise != null) {
			queryString.append(" AND exercise = :exercise");
		} else if(customExercise != null) {
			queryString.append(" AND customExercise = :customExercise");
		}
		TypedQuery<Target> q = em.createQuery(queryString.toString(), Target.class);
		q.setParameter("user", user);
		
		if(exercise != null) {
			q.setParameter("exercise", exercise);
		} else if(customExercise != null) {
			q.setParameter("customExercise", customExercise);
		}
		
		return q.getResultList();
		
	}

	
	/**
	 * Inserts a Target
	 */
	@Override
	@Transactional("workout")
	public Target save(Target target) {
		em.persist(target);
		return target;
	}
	

	/** 
	 * Updates a Target
	 */
	@Override
	@Transactional("workout")
	public Target update(Target target) {
		em.merge(target);
		return target;
	}

	
	/**
	 * Deletes a Target
	 */
	@Override
	@Transactional("workout")
	public void delete(Target target) {
		if (em.contains(target)) { 
			em.remove(target); 
		} else { 
			// A detached target is fetched into this persistence context before removal. If the
			// row is gone, find returns null and remove throws.
			Target removeMe = em.find(Target.class, target.getId());	
			em.remove(removeMe);
		}
	}
	
	
	
	/** 
	 * Gets UserStat by User, Type and Date
	 */
	@Override
	@Transactional("workout")
	public UserStat getUserStat(long user, long type, Date date) {
		TypedQuery<UserStat> q = em.createQuery("SELECT s FROM UserStat s WHERE user = :user AND type = :type AND date = :date", UserStat.class);
		q.setParameter("user", user);
		q.setParameter("type", type);
		q.setParameter("date", date);
		// With no ORDER BY, "first" is whichever matching row the database returns first. Returns
		// null when none match.
		if( q.getResultList() != null && q.getResultList().size() > 0 ) {
			return q.getResultList().get(0);
		}
		return null;
	}
	
	
	/**
	 * Gets List of UserStats by User and Type
	 */
	@Override
	public List<UserStat> getUserStats(long user, long type) {
		TypedQuery<UserStat> q = em.createQuery("SELECT s FROM UserStat s WHERE user = :user AND type = :type", UserStat.class);
		q.setParameter("user", user);
		q.setParameter("type", type);
		return q.getResultList();
	}
	
	
	
	/**
	 * Inserts a UserStat
	 */
	@Override
	@Transactional("workout")
	public UserStat save(UserStat stat) {
		em.persist(stat);
		return stat;
	}
	
	
	/**
	 * Updates a UserStat
	 */
	@Override
	@Transactional("workout")
	public UserStat update(UserStat stat) {
		em.merge(stat);
		return stat;
		
	}
	
	
	/**
	 * Deletes a UserStat
	 */
	@Override
	@Transactional("workout")
	public void delete(UserStat stat) {
		if (em.contains(stat)) { 
			em.remove(stat); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			UserStat removeMe = em.find(UserStat.class, stat.getId());	
			em.remove(removeMe);
		}
	}
	

	/** 
	 * Gets WorkoutStat by Workout and Type
	 */
	@Override
	@Transactional("workout")
	public WorkoutStat getWorkoutStat(String workout, long type) {
		TypedQuery<WorkoutStat> q = em.createQuery("SELECT s FROM WorkoutStat s WHERE workout = :workout AND type = :type", WorkoutStat.class);
		q.setParameter("workout", workout);
		q.setParameter("type", type);
		// With no ORDER BY, "first" is whichever matching row the database returns first. Returns
		// null when none match.
		if( q.getResultList() != null && q.getResultList().size() > 0 ) {
			return q.getResultList().get(0);
		}
		return null;
	}
	
	
	/**
	 * Gets List of WorkoutStats by Workout
	 */
	@Override
	public List<WorkoutStat> getWorkoutStats(String workout) {
		TypedQuery<WorkoutStat> q = em.createQuery("SELECT s FROM WorkoutStat s WHERE workout = :workout", WorkoutStat.class);
		q.setParameter("workout", workout);
		return q.getResultList();
	}
	
	
	
	/**
	 * Inserts a WorkoutStat
	 */
	@Override
	@Transactional("workout")
	public WorkoutStat save(WorkoutStat stat) {
		em.persist(stat);
		return stat;
	}
	
	
	/**
	 * Updates a WorkoutStat
	 */
	@Override
	@Transactional("workout")
	public WorkoutStat update(WorkoutStat stat) {
		em.merge(stat);
		return stat;
		
	}
	
	
	/**
	 * Deletes a WorkoutStat
	 */
	@Override
	@Transactional("workout")
	public void delete(WorkoutStat stat) {
		if (em.contains(stat)) { 
			em.remove(stat); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			WorkoutStat removeMe = em.find(WorkoutStat.class, stat.getId());	
			em.remove(removeMe);
		}
	}
	
	@Override
	@Transactional("workout")
	public int deleteWorkoutStats(Workout workout) {
		
		// A null workout or an empty id deletes nothing and returns 0. The bulk delete does not
		// update WorkoutStat entities already loaded.
		if(workout != null && !StringUtils.isEmpty(workout.getId())) {
			Query q = em.createQuery("DELETE FROM WorkoutStat ws WHERE ws.workout = :workout");
			q.setParameter("workout", workout.getId());
			
			
			return q.executeUpdate();
		} else {
			return 0;	
		}
		
	}


	
	/**
	 * Gets TemplateStat by Template and Type
	 */
	@Override
	@Transactional("workout")
	public TemplateStat getTemplateStat(String template, long type) {
		TypedQuery<TemplateStat> q = em.createQuery("SELECT s FROM TemplateStat s WHERE template = :template AND type = :type", TemplateStat.class);
		q.setParameter("template", template);
		q.setParameter("type", type);
		// With no ORDER BY, "first" is whichever matching row the database returns first. Returns
		// null when none match.
		if( q.getResultList() != null && q.getResultList().size() > 0 ) {
			return q.getResultList().get(0);
		}
		return null;
	}
	
	/**
	 * Gets List of TemplateStats by Template
	 */
	@Override
	public List<TemplateStat> getTemplateStats(String template) {
		TypedQuery<TemplateStat> q = em.createQuery("SELECT s FROM TemplateStat s WHERE template = :template", TemplateStat.class);
		q.setParameter("template", template);
		return q.getResultList();
	}
	
	/**
	 * Inserts a TemplateStat
	 */
	@Override
	@Transactional("workout")
	public TemplateStat save(TemplateStat stat) {
		em.persist(stat);
		return stat;
	}
	
	
	/**
	 * Updates a TemplateStat
	 */
	@Override
	@Transactional("workout")
	public TemplateStat update(TemplateStat stat) {
		em.merge(stat);
		return stat;
		
	}
	
	
	/**
	 * Deletes a TemplateStat
	 */
	@Override
	@Transactional("workout")
	public void delete(TemplateStat stat) {
		if (em.contains(stat)) { 
			em.remove(stat); 
		} else { 
			//If stat passed in has been detached, fetch it into this persistence context and delete it
			TemplateStat removeMe = em.find(TemplateStat.class, stat.getId());	
			em.remove(removeMe);
		}
	}
	
	
	@Override
	@Transactional("workout")
	public int deleteTemplateStats(Template template) {
		
		// A null template or an empty id deletes nothing and returns 0. The bulk delete does not
		// update TemplateStat entities already loaded.
		if(template != null && !StringUtils.isEmpty(template.getId())) {
			Query q = em.createQuery("DELETE from TemplateStat ws where ws.template = :template");
			q.setParameter("template", template.getId());
			
			
			return q.executeUpdate();
		} else {
			return 0;	
		}
		
	}
	
	
	/**
	 * Gets all Stat Types
	 */
	@Override
	public List<StatType> getStatTypes(){
		// Loads every StatType row, with no filter or order.
		TypedQuery<StatType> q = em.createQuery("SELECT t FROM StatType t", StatType.class);
		return q.getResultList() ;
	}

	/**
	 * Gets the stat history for a given user and exercise
	 * 
	 * @param userId
	 * @param exerciseId
	 * @return List<ExerciseStat>
	 */
	@Override
	public List<ExerciseStat> getExerciseStatHistory(Long userId, Long exerciseId, boolean isCustom, Long type, Date start, Date end, Integer maxResults) {
		List<ExerciseStat> exerciseStats;
		// Both userId and exerciseId are required, or this throws.
		if(null != userId && null != exerciseId){ 
			StringBuilder queryString = new StringBuilder("SELECT m FROM ExerciseStat m WHERE user = :user");
			// The placeholder is named :exercise whichever column isCustom selects.
			queryString.append(" AND ").append(isCustom ? "customExercise" : "exercise").append(" = :exercise");
			
			if(type != null) {
				queryString.append(" AND type = :type");
			}
			if (start != null) {
				queryString.append(" AND date >= :start");
			}
			if(end != null)
				queryString.append(" AND date <= :end");
			
			// Oldest first, unlike getExerciseStats, which defaults to newest first.
			queryString.append(" ORDER BY date ASC");
			
			TypedQuery<ExerciseStat> q = em.createQuery(queryString.toString(), ExerciseStat.class);
			q.setParameter("user", userId);
			q.setParameter("exercise", exerciseId );
			if(type != null) {
				q.setParameter("type", type);
			}
	
			if (start != null) {
				q.setParameter("start", start );
			}
			if (end != null) {
				q.setParameter("end", end);
			}
			if (maxResults != null) {
				q.setMaxResults(maxResults);
			}
		
			try {
				exerciseStats = q.getResultList();
			} catch (NoResultException nre) {
				//Ignore this because a null is returned
				exerciseStats = null;
			}
		} else{
			throw new PersistenceException("One of user and exercise or customExercise is required", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		return exerciseStats;
	}
	
	
	
	/**
	 * Gets total count of exercise stats by
	 * 
	 * User, Type, Exercise, Custom Exercise, SegmentExerciseId.
	 * 
	 * If isCustom is null it will default to FALSE, meaning exerciseId will be looked at as a regular exercise.
	 * 
	 * @param userId - Query by userId
	 * @param type - If provided, additional filter by Type
	 * @param exerciseId - Query by either exercise or custom exercise based on isCustom parameter
	 * @param isCustom - Flag indicating if exercise id is custom or not
	 * @param segmentExerciseId - If provided, additional filter by segment exercise id
	 * 
	 * @return Total count of all relevant exercise stats
	 */
	@Override
	public long getExerciseStatsCount(Long userId, Long type, Long exerciseId, Boolean isCustom, String segmentExerciseId) {
		
		// A null isCustom counts exerciseId against regular exercises.
		if (null == isCustom) {
			isCustom = false;
		}
		
		CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
		CriteriaQuery<Long> criteriaQuery = criteriaBuilder.createQuery(Long.class);
		Root<ExerciseStat> exerciseStatRoot = criteriaQuery.from(ExerciseStat.class);
		criteriaQuery.select(criteriaBuilder.count(exerciseStatRoot));
		
		List<Predicate> predicateList = new ArrayList<Predicate>();
		if (null != userId) {
			predicateList.add(criteriaBuilder.equal(exerciseStatRoot.<Long>get("user"), userId));
		}
		if (null != type) {
			predicateList.add(criteriaBuilder.equal(exerciseStatRoot.<Long>get("type"), type));
		}
		if(null != exerciseId) {
			predicateList.add(criteriaBuilder.equal(exerciseStatRoot.<Long>get(isCustom ? "customExercise" : "exercise"), exerciseId));
		}
		if (null != segmentExerciseId) {
			predicateList.add(criteriaBuilder.equal(exerciseStatRoot.<String>get("segmentExerciseId"), segmentExerciseId));
		}
		
		// With every filter null, the AND of no predicates is always true, so this counts every
		// ExerciseStat row.
		criteriaQuery.where(criteriaBuilder.and(predicateList.toArray(new Predicate[predicateList.size()])));
		Long count = em.createQuery(criteriaQuery).getSingleResult();
		
		// COUNT always yields a row, and the null check covers a provider returning null.
		return null != count ? count.longValue() : 0L;
	}


	/**
	 * Gets total count of exercise stats for user
	 * 
	 * @param userId - Query by userId
	 * @return Total count of all relevant exercise stats
	 */
	@Override
	public long getExerciseStatsCount(Long userId){
		
		return getExerciseStatsCount(userId, null, null, null, null);
	}
	
	
	/**
	 * Deletes exercise stats for user
	 * 
	 * @param userId - User id of exercise stats to delete
	 * 
	 * @return Number of deleted exercise stats
	 */
	@Override
	@Transactional("workout")
	public int deleteExerciseStats(Long userId) {
		return deleteExerciseStats(userId, null);
	}
	
	
	/**
	 * Deletes exercise stats for user
	 * 
	 * @param userId - User id of exercise stats to delete
	 * 
	 * @return Number of deleted exercise stats
	 */
	@Override
	@Transactional("workout")
	public int deleteExerciseStats(Long userId, Long type) {
		
		// A null user is rejected so the delete can never run without a user filter.
		if (null == userId) {
			throw new PersistenceException("User id is required", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
	
		// This is a native SQL query, so ExerciseStat and user are taken as table and column
		// names, not entity names. Placeholders are positional: 1 is the user and 2 the type.
		StringBuilder queryString = new StringBuilder("DELETE FROM ExerciseStat WHERE user = ?");
		if(type != null) {
			queryString.append(" AND type = ?");
		}
		Query q = em.createNativeQuery(queryString.toString());
		
		q.setParameter(1, userId);
		if (type != null) {
			q.setParameter(2, type);
		}
		 
		return q.executeUpdate();
	}
	
	
	/**
	 * Gets the stats for a list of exercises
	 * 
	 * @param userId
	 * @param exerciseIdList
	 * @return List<ExerciseStat>
	 */
	@Override
	public List<ExerciseStat> getExerciseStatHistoryByExerciseList(Long userId, List<Long> exerciseIdList, boolean isCustom, Long type, Date start, Date end, Integer maxResults) {
		List<ExerciseStat> exerciseStats = new ArrayList<ExerciseStat>();
		// A null user or a null list throws. A non-null list is sent to IN as given, with no check
		// for being empty.
		if (null != userId && null != exerciseIdList) { 
			
			StringBuilder sb = new StringBuilder();
			// Each row is an Object[] of the stat and the maximum value for its exercise (or custom
			// exercise) and date group. Only the stat in slot 0 is kept, and the maximum is
			// dropped. maxResults limits grouped rows, not raw stats.
			sb.append("SELECT m, Max(m.value) FROM ExerciseStat m WHERE user = :user");
			sb.append(" AND ").append(isCustom ? "customExercise" : "exercise").append(" IN (:exercise)");
			if (type != null) {
				sb.append(" AND type = :type");
			}
			if (start != null) {
				sb.append(" AND date >= :start");
			}
			if (end != null) {
				sb.append(" AND date <= :end");
			}
			
			sb.append(" GROUP BY ").append(isCustom ? "customExercise" : "exercise").append(", date ORDER BY date desc");

			Query q = em.createQuery(sb.toString());
			q.setParameter("user", userId);
			q.setParameter("exercise", exerciseIdList);
			if (type != null) {
				q.setParameter("type", type);
			}
			
			if (start != null) {
				q.setParameter("start", start );
			}
			
			if (end != null) {
				q.setParameter("end", end);
			}
			
			if (maxResults != null) {
				q.setMaxResults(maxResults);
			}
		
			List<Object> resultSet = q.getResultList();

			Object row;
			Object result[];

			// Each row is cast to Object[] because the query selects two values and is untyped.
			for (Iterator<Object> it = resultSet.iterator(); it.hasNext();) {
				row = it.next();
				result = (Object[]) row;
				ExerciseStat stat = (ExerciseStat) result[0];
				exerciseStats.add(stat);
			}
		} else{
			throw new PersistenceException("One of user and exercise or customExercise is required", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		return exerciseStats;
	}

}
