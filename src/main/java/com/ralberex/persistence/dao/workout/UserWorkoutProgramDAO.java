/*
 * Data access for two entity types, UserWorkoutProgram and SavedWorkoutProgram, through one
 * EntityManager bound to the "workout" persistence unit. Single lookups build a JPQL query and
 * return its first row or null. List methods take optional paging and a caller-supplied ORDER BY
 * clause, and a regex check decides whether that clause is used or replaced by a default. Active
 * programs are those whose endDate is after the start of today in UTC, and "previously applied"
 * ones ended before a cutoff date with startDate before endDate. Saved programs can be limited to
 * completed ones, and the count methods run matching COUNT queries.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.SavedWorkoutProgram;
import com.ralberex.persistence.entities.workout.UserWorkoutProgram;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("userWorkoutProgramDAO")
public class UserWorkoutProgramDAO implements IUserWorkoutProgramDAO {

	/**
	 * Defaults for the short overloads: start at row 0 and return at most 25 rows.
	 */
	final int DEFAULT_START_ROW = 0;
	final int MAX_NUM_ROWS = 25;

	@PersistenceContext(unitName = "workout")
	EntityManager em;

	@Transactional( value="workout")
	public UserWorkoutProgram getUserWorkoutProgram(long id) {

		Query q = em.createQuery("SELECT uwp from UserWorkoutProgram uwp WHERE uwp.id = :id");
		q.setParameter("id", id);

		// Each getResultList call runs the query; when several rows match, only the first is
		// returned, and none gives null.
		if (q.getResultList() != null && q.getResultList().size() > 0) {
			return (UserWorkoutProgram) q.getResultList().get(0);
		}
		return null;
	}

	@Transactional( value="workout")
	public UserWorkoutProgram getUserWorkoutProgramByProgramId(String id) {

		// Matches on the program field rather than the primary key, so several rows can match; the
		// first one wins.
		Query q = em.createQuery("SELECT uwp from UserWorkoutProgram uwp WHERE uwp.program = :id");
		q.setParameter("id", id);

		if (q.getResultList() != null && q.getResultList().size() > 0) {
			return (UserWorkoutProgram) q.getResultList().get(0);
		}
		return null;
	}

	@Transactional( value="workout")
	public UserWorkoutProgram save(UserWorkoutProgram program) {
		// persist makes the given instance managed, so the returned reference is the caller's own
		// object.
		em.persist(program);
		return program;
	}
	
	@Transactional( value="workout")
	public UserWorkoutProgram update(UserWorkoutProgram program) {
		// merge copies state onto a managed instance, but that instance is discarded; the caller
		// gets back the object it passed in.
		em.merge(program);
		return program;
	}

	@Transactional( value="workout")
	public void delete(UserWorkoutProgram program) {
		// remove only accepts managed instances, so a detached one is reloaded by id first; if no
		// row has that id, nothing is deleted.
		if (em.contains(program)) {
			em.remove(program);
		} else {
			UserWorkoutProgram deleteThis = em.find(UserWorkoutProgram.class, program.getId());
			if (deleteThis != null) {
				em.remove(deleteThis);
			}
		}

	}

	public List<UserWorkoutProgram> getUserPrograms(long userId, Integer startRow, Integer numRows, String sortBy) {

		// sortBy is appended to the query text, so only word characters, dots, commas and
		// whitespace are accepted: "name, startDate DESC" passes, but "name;" fails and, like
		// null, falls back to startDate DESC.
		if (sortBy == null || !sortBy.matches("[\\w.,\\s]+")) { // default sort order
			sortBy = "startDate DESC";
		}

		Query q = em.createQuery("SELECT uwp FROM UserWorkoutProgram uwp WHERE user = :user and endDate > :today ORDER BY " + sortBy);
		q.setParameter("user", userId);
		
		// Midnight at the start of the current UTC day, bound as a DATE, so programs ending later
		// than today's date count as active.
		Date today = new DateTime().withZone(DateTimeZone.UTC).toDateMidnight().toDate();
		
		q.setParameter("today", today, TemporalType.DATE);

		// A null startRow or numRows leaves that side of the paging unset.
		if (startRow != null) {
			q.setFirstResult(startRow);
		}
		if (numRows != null) {
			q.setMaxResults(numRows);
		}
		return q.getResultList();
	}

	public List<UserWorkoutProgram> getUserPrograms(long userId) {
		return getUserPrograms(userId, DEFAULT_START_ROW, MAX_NUM_ROWS, null);
	}

	public Long getUserProgramCount(Long userId) {
		// Unlike getUserPrograms, this also drops programs whose endDate equals startDate, so the
		// count can be lower than the number of rows that list returns.
		Query q = em.createQuery("SELECT COUNT(uwp) FROM UserWorkoutProgram uwp WHERE user = :user and endDate > :today and endDate != startDate");
		q.setParameter("user", userId);
		Date today = new DateTime().withZone(DateTimeZone.UTC).toDateMidnight().toDate();
		q.setParameter("today", today, TemporalType.DATE);
		return (Long) q.getSingleResult();
	}
	
	public List getPreviouslyAppliedUserPrograms(long userId, Date endDate)
	{
		return getPreviouslyAppliedUserPrograms(userId, endDate, DEFAULT_START_ROW, MAX_NUM_ROWS, null);
	}
	
	public List getPreviouslyAppliedUserPrograms(long userId, Date endDate, Integer startRow, Integer numRows, String sortBy) {

		// Same sort check and startDate DESC fallback as getUserPrograms.
		if (sortBy == null || !sortBy.matches("[\\w.,\\s]+")) { // default sort order
			sortBy = "startDate DESC";
		}

		// A program counts as previously applied if it ended before the cutoff and its startDate
		// is strictly before its endDate.
		Query q = em.createQuery("SELECT uwp FROM UserWorkoutProgram uwp " +
				"WHERE user = :user AND endDate < :today AND startDate < endDate " +
				"ORDER BY " + sortBy);
		q.setParameter("user", userId);
		
		// With no cutoff given, the current UTC instant is used, and it is bound as a DATE.
		if (endDate == null) {
			endDate = new DateTime().withZone(DateTimeZone.UTC).toDate();
		}
		
		q.setParameter("today", endDate, TemporalType.DATE);

		if (startRow != null) {
			q.setFirstResult(startRow);
		}
		if (numRows != null) {
			q.setMaxResults(numRows);
		}
		return q.getResultList();
	}
	
	// SavedWorkoutProgramDAO
		@Transactional( value="workout")
		public SavedWorkoutProgram getSavedWorkoutProgram(long id) {

			Query q = em.createQuery("SELECT uwp from SavedWorkoutProgram uwp WHERE uwp.id = :id");
			q.setParameter("id", id);

			if (q.getResultList() != null && q.getResultList().size() > 0) {
				return (SavedWorkoutProgram) q.getResultList().get(0);
			}
			return null;
		}

		@Transactional( value="workout")
		public SavedWorkoutProgram getSavedWorkoutProgramByProgramId(long userId, String id) {

			// Scoped to one user, so the same program id saved by different users gives different
			// rows.
			Query q = em.createQuery("SELECT uwp from SavedWorkoutProgram uwp WHERE uwp.user = :user and program = :id");
			q.setParameter("id", id);
			q.setParameter("user", userId);

			if (q.getResultList() != null && q.getResultList().size() > 0) {
				return (SavedWorkoutProgram) q.getResultList().get(0);
			}
			return null;
		}

		@Transactional(value="workout")
		public SavedWorkoutProgram save(SavedWorkoutProgram program) {
			// Same persist semantics as the UserWorkoutProgram save.
			em.persist(program);
			return program;
		}
		
		@Transactional( value="workout")
		public SavedWorkoutProgram update(SavedWorkoutProgram program) {
			// As with the UserWorkoutProgram update, the passed object is returned and not the
			// managed copy.
			em.merge(program);
			return program;
		}

		@Transactional( value="workout")
		public void delete(SavedWorkoutProgram program) {
			// A detached instance is reloaded by id before removal, and a missing row is ignored.
			if (em.contains(program)) {
				em.remove(program);
			} else {
				SavedWorkoutProgram deleteThis = em.find(SavedWorkoutProgram.class, program.getId());
				if (deleteThis != null) {
					em.remove(deleteThis);
				}
			}

		}

		@Transactional( value="workout")
		public List<SavedWorkoutProgram> getSavedPrograms(long userId, Integer startRow, Integer numRows, String sortBy) {
		    
		    // Defaults showIncomplete to true, so saved programs are returned whether completed or
		    // not.
		    return getSavedPrograms(userId, startRow, numRows, sortBy, true);
		}

        @Transactional( value="workout")
        public List<SavedWorkoutProgram> getSavedPrograms(long userId, Integer startRow, Integer numRows, String sortBy, Boolean showIncomplete) {

            // Saved programs sort by name when no acceptable sortBy is given.
            if (sortBy == null || !sortBy.matches("[\\w.,\\s]+")) { // default sort order
                sortBy = "name";
            }

            Query q;

            // showIncomplete must not be null, because it is unboxed here.
            if (showIncomplete){          
                q = em.createQuery("SELECT a FROM SavedWorkoutProgram a WHERE user = :user ORDER BY " + sortBy);
            }
            else {
                // Only rows with completed = true.
                q = em.createQuery("SELECT a FROM SavedWorkoutProgram a WHERE user = :user and completed = true ORDER BY " + sortBy);
            }

            q.setParameter("user", userId);

            if (startRow != null) {
                q.setFirstResult(startRow);
            }
            if (numRows != null) {
                q.setMaxResults(numRows);
            }
            
            return q.getResultList();
        }

		public Long getSavedProgramCount(Long userId) {
		    return getSavedProgramCount(userId, true);
		}

		public Long getSavedProgramCount(Long userId, boolean showIncomplete) {
		    Query q;
		    
		    // Counts distinct program values, so several saved rows for one program count once;
		    // the count can therefore be lower than the number of rows getSavedPrograms returns.
		    if (showIncomplete)
		        q = em.createQuery("SELECT COUNT(DISTINCT uwp.program) FROM SavedWorkoutProgram uwp WHERE user = :user");
		    else
		        q = em.createQuery("SELECT COUNT(DISTINCT uwp.program) FROM SavedWorkoutProgram uwp WHERE user = :user and completed = true");
		    
			q.setParameter("user", userId);
			return (Long) q.getSingleResult();
		}

		
	public Long getPreviouslyAppliedUserProgramCount(long userId, Date endDate)
	{
		// Uses the same filter as getPreviouslyAppliedUserPrograms, so it gives that list's total
		// before paging.
		Query q = em.createQuery("SELECT COUNT(uwp) FROM UserWorkoutProgram uwp " +
				"WHERE user = :user AND endDate < :today AND startDate < endDate");
		q.setParameter("user", userId);
		
		if (endDate == null) {
			endDate = new DateTime().withZone(DateTimeZone.UTC).toDate();
		}
		
		q.setParameter("today", endDate, TemporalType.DATE);
		
		return (Long) q.getSingleResult();
	}
	
	@Transactional( value="workout")
	public Long getAppliedProgramCount(String program) {
		Query q = em.createQuery("SELECT count(uwp) FROM UserWorkoutProgram uwp WHERE program = :program AND endDate < :today Group by program");
		q.setParameter("program", program);
		// Current time as a plain Date, bound as a DATE without the UTC conversion the other
		// queries use.
		Date endDate = new Date();
		q.setParameter("today", endDate, TemporalType.DATE);

		List results = q.getResultList();
		// Grouping by the one bound program gives at most one row, so an empty list means no
		// finished applications and the result is 0; getSingleResult runs the query again.
		if (!results.isEmpty()) {
			return (Long) q.getSingleResult();
		}
		return 0l;
	}
	
}
