/*
 * Reads and writes CustomExercise entities through the EntityManager of the "workout" persistence
 * unit. getTotalCount and search build their queries the same way: each non-null filter adds one
 * condition, the conditions are joined with WHERE and then AND, and only the name filter is bound
 * as a parameter. When search sorts by name, or has no sort, it orders and pages in the query
 * itself. For a muscle or equipment sort it loads every match, sorts the list in memory and then
 * pages it with getSubSet.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.dao.exercises.IEquipmentDAO;
import com.ralberex.persistence.dao.exercises.IMuscleDAO;
import com.ralberex.persistence.entities.workout.CustomExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("customExerciseDAO")
public class CustomExerciseDAO implements ICustomExerciseDAO {

    /**
     * The container injects this EntityManager, and each call works in the persistence context of
     * the current transaction.
     */
    @PersistenceContext(unitName = "workout")
    EntityManager em;

    @Autowired
    IEquipmentDAO equipmentDAO;
    @Autowired
    IMuscleDAO muscleDAO;

    /**
     * Counts the rows that search returns for the same four filters, ignoring sort and paging.
     */
    @Override
    public Long getTotalCount(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId) {
        //  Add the where clause based on the existence of the various method args.  Each individual
        //   where clause will end with something like, "name like :searchTerm".
        List<String> wheres = new ArrayList<String>();
        if (userId != null) {
            // The id filters are written into the query text as numbers; only searchTerm goes
            // through setParameter.
            wheres.add(" creator = " + userId);
        }
        if (searchTerm != null) {
            wheres.add(" name like :searchTerm");
        }
        if (mainMuscleId != null) {
            wheres.add(String.format(" mainMuscle = " + mainMuscleId));
        }
        if (equipmentId != null) {
            wheres.add(" equipment = " + equipmentId);
        }

        //  Build the entire query string here, looping over all the above wheres and appending it to
        //   the full query string.
        StringBuilder sql = new StringBuilder("SELECT count(ce) FROM CustomExercise ce ");
        // useWhere is true only until the first condition is written, so the first condition gets
        // WHERE and the rest get AND. With no filters every row is counted; userId 7 with a
        // searchTerm gives "... WHERE  creator = 7 AND  name like :searchTerm".
        boolean useWhere = true;
        for (String where : wheres) {
            if (useWhere) {
                sql.append(" WHERE ");
                useWhere = false;
            } else {
                sql.append(" AND ");
            }
            sql.append(where);
        }
        //  Create the query.
        Query q = em.createQuery(sql.toString());
        // The parameter is bound exactly when the name condition was added, because binding a name
        // the query lacks, or leaving one unbound, makes the query fail. The % on both sides turns
        // it into a substring match, so "curl" matches "Hammer curl".
        if (searchTerm != null) {
            q.setParameter("searchTerm", "%" + searchTerm + "%");
        }
        //  Do the actual search and get the count.
        return (Long) q.getSingleResult();
    }

    @Override
    public List<CustomExercise> get(List<Long> ids) {
        // Null or empty ids return a new empty list without running a query, which keeps an empty
        // IN list out of the JPQL.
        if (ids == null || ids.size() < 1) {
            return new ArrayList<CustomExercise>();
        }

        Query q = em.createQuery("SELECT ce from CustomExercise ce WHERE ce.id in (:ids)");
        q.setParameter("ids", ids);
        // There is no ORDER BY, so the results need not follow the order of ids; an id with no row
        // is simply absent.
        List<CustomExercise> exercises = q.getResultList();

        return exercises != null ? exercises : new ArrayList<CustomExercise>();
    }

    /**
     * Get the custom exercise with this id.
     *
     * @param id customExercise id
     *
     * @return the custom exercise, or null if none was found.
     */
    @Override
    public CustomExercise getCustomExercise(long id) {
        Query q = em.createQuery("SELECT ce from CustomExercise ce WHERE ce.id = :id");
        q.setParameter("id", id);

        // getResultList is used rather than getSingleResult, so an unknown id yields null instead
        // of an exception.
        List results = q.getResultList();
        if (results != null && results.size() > 0) {
            return (CustomExercise) results.get(0);
        } else {
            return null;
        }
    }

    /**
     * Get all of the custom exercises for a user.
     *
     * @param userId the ID of the user we want to make a query for.
     *
     * @return a List of Custom Exercises.
     */
    @Override
    @Transactional("workout")
    public List<CustomExercise> getCustomExercisesByUser(long userId) {
        // Null paging means every exercise of the user is returned.
        return getCustomExercisesByUser(userId, null, null);
    }

    /**
     * Get all of the custom exercises for a user.
     *
     * @param userId the ID of the user we want to make a query for.
     *
     * @return a List of Custom Exercises.
     */
    @Override
    @Transactional("workout")
    public List<CustomExercise> getCustomExercisesByUser(long userId, Integer startRow, Integer numRows) {
        Query q = em.createQuery("SELECT ce FROM CustomExercise ce WHERE ce.creator = :user ORDER BY name");
        q.setParameter("user", userId);
        // A null startRow or numRows leaves that limit off; startRow 20 with numRows 10 returns
        // the 21st to 30th exercises in name order.
        if (startRow != null) {
            q.setFirstResult(startRow);
        }
        if (numRows != null) {
            q.setMaxResults(numRows);
        }

        return (List<CustomExercise>) q.getResultList();
    }

    /**
     * Save a newly created CustomExercise.
     *
     * @param exercise the CustomExercise to save to the DB.
     *
     * @return the CustomExercise saved, with updated ID.
     */
    @Override
    @Transactional("workout")
    public CustomExercise save(CustomExercise exercise) {
        // The argument itself is returned, and after persist it is managed by this transaction's
        // persistence context.
        em.persist(exercise);
        return exercise;
    }

    /**
     * Update an existing CustomExercise.
     *
     * @param exercise the CustomExercise to merge into the DB.
     *
     * @return the CustomExercise passed in.
     */
    @Override
    @Transactional("workout")
    public CustomExercise update(CustomExercise exercise) {
        // merge copies the state onto a managed instance, but the argument is returned and stays
        // detached, so later changes to it need another update.
        em.merge(exercise);
        return exercise;
    }

    /**
     * Delete a custom exercise
     *
     * @param exercise the exercise to delete
     */
    @Override
    @Transactional("workout")
    public void delete(CustomExercise exercise) {
        // remove accepts only a managed entity, so a detached exercise is first loaded by its id
        // in this transaction and that instance is removed.
        if (em.contains(exercise)) {
            em.remove(exercise);
        } else {
            CustomExercise deleteThis = em.find(CustomExercise.class, exercise.getId());
            em.remove(deleteThis);
        }
    }

    @Override
    @Transactional("workout")
    public List<CustomExercise> search(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId, SortOptions sort) {
        // Null paging, so every match comes back.
        return search(userId, searchTerm, mainMuscleId, equipmentId, sort, null, null);
    }

    /**
     * Search for CustomExercises using optional criteria.
     *
     * @param userId the ID of the user to search
     * @param searchTerm the search term
     * @param mainMuscleId main muscle ID to limit search result to, but can be null
     * @param equipmentId equipment ID to limit search result to,
     * @param sort
     * @param startRow the starting row of the paging set.
     * @param numRows the number of rows in the paging set
     *
     * @return a List of custom exercises that matched the filters.
     */
    @Override
    @Transactional("workout")
    public List<CustomExercise> search(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId, SortOptions sort, Integer startRow, Integer numRows) {

        //  Add the where clause based on the existence of the various method args.  Each individual
        //   where clause will end with something like, "name like :searchTerm".
        List<String> wheres = new ArrayList<String>();
        // These are the same filters as getTotalCount, so that count equals the size of this
        // result before paging.
        if (userId != null) {
            wheres.add(" creator = " + userId);
        }
        if (searchTerm != null) {
            wheres.add(" name like :searchTerm");
        }
        if (mainMuscleId != null) {
            wheres.add(String.format(" mainMuscle = " + mainMuscleId));
        }
        if (equipmentId != null) {
            wheres.add(" equipment = " + equipmentId);
        }

        //  Build the entire query string here, looping over all the above wheres and appending it to
        //   the full query string.
        StringBuilder sql = new StringBuilder("SELECT ce FROM CustomExercise ce ");
        boolean useWhere = true;
        for (String where : wheres) {
            if (useWhere) {
                sql.append(" WHERE ");
                useWhere = false;
            } else {
                sql.append(" AND ");
            }
            sql.append(where);
        }

        //  If sorting by name, append that to the end of the query string.
        if (sort == null || sort == SortOptions.name) {
            // A null sort counts as name order, both here and for the paging below.
            sql.append(" ORDER BY name ASC");
        }

        //  Create the query.
        Query q = em.createQuery(sql.toString());

        //  Set the search term parameter.
        if (searchTerm != null) {
            q.setParameter("searchTerm", "%" + searchTerm + "%");
        }

        // Database paging applies only to name order. Muscle and equipment sorts need every match
        // first, and getSubSet applies the same startRow and numRows after sorting.
        if (sort == null || sort == SortOptions.name) {
            //  If brought over a paging set, set it.
            if (startRow != null) {
                q.setFirstResult(startRow);
            }
            if (numRows != null) {
                q.setMaxResults(numRows);
            }
        }

        //  Execute the query.
        List<CustomExercise> results = q.getResultList();

        //  If we needed to sort the results...
        if (sort != null) {
            // For name order no case matches, so the query's own paged result is returned
            // unchanged.
            switch (sort) {
                case muscle:
                    Collections.sort(results, new Comparator<CustomExercise>() {
                        @Override
                        public int compare(CustomExercise customExercise1, CustomExercise customExercise2) {
                            // Exercises with no main muscle sort first, and two such exercises
                            // compare equal; main muscles named Back, none and Chest end up in the
                            // order none, Back, Chest.
                            if ((customExercise1.getMainMuscle() == null) && (customExercise2.getMainMuscle() == null)) {
                                return 0;
                            }
                            if (customExercise1.getMainMuscle() == null) {
                                return -1;
                            } else if (customExercise2.getMainMuscle() == null) {
                                return 1;
                            } else {
                                // String.compareTo orders by character code, so uppercase letters
                                // come before lowercase ones.
                                return customExercise1.getMainMuscle().getName().compareTo(customExercise2.getMainMuscle().getName());
                            }
                        }
                    });
                    // The sorted full list is paged in memory with the caller's startRow and
                    // numRows.
                    return getSubSet(results, startRow, numRows);
                case equipment:
                    Collections.sort(results, new Comparator<CustomExercise>() {
                        @Override
                        public int compare(CustomExercise customExercise1, CustomExercise customExercise2) {
                            // Same rule for equipment: exercises without any come first.
                            if ((customExercise1.getEquipment() == null) && (customExercise2.getEquipment() == null)) {
                                return 0;
                            }
                            if (customExercise1.getEquipment() == null) {
                                return -1;
                            } else if (customExercise2.getEquipment() == null) {
                                return 1;
                            } else {
                                return customExercise1.getEquipment().getName().compareTo(customExercise2.getEquipment().getName());
                            }
                        }
                    });
                    return getSubSet(results, startRow, numRows);
            }
        }

        return results;
    }

    /**
     * Pages a list held in memory the way setFirstResult and setMaxResults would: skip startRow
     * items, then keep at most numRows. With 12 results, startRow 10 and numRows 5, lastRow 15 is
     * cut to 12, so indices 10 and 11 are returned; startRow 15 gives an empty list.
     */
    private List<CustomExercise> getSubSet(List<CustomExercise> sourceList, Integer startRow, Integer numRows) {
        if (sourceList == null || (startRow == null && numRows == null)) {
            return sourceList;
        }
        if (startRow == null) {
            startRow = 0;
        }
        int lastRow = numRows == null ? sourceList.size() : startRow + numRows;
        if (lastRow > sourceList.size()) {
            lastRow = sourceList.size();
        }
        if (startRow >= lastRow) {
            return new ArrayList<CustomExercise>();
        }
        // subList returns a view backed by sourceList, not a separate copy.
        return sourceList.subList(startRow, lastRow);
    }
}
