/*
 * Loads Exercise, Muscle, Equipment and related-exercise data from the "workout" persistence unit.
 * The methods that return Exercise entities call populateExerciseURLs on each non-null one before
 * returning it. getMuscleList and getEquipmentList keep only rows whose active flag is 1, sorted
 * by name. The name-or-muscle search returns ids only, and those ids can then be passed to the
 * list overload of get.
 */
package com.ralberex.persistence.dao.exercises;

import com.ralberex.persistence.entities.exercise.Equipment;
import com.ralberex.persistence.entities.exercise.Exercise;
import com.ralberex.persistence.entities.exercise.Muscle;
import com.ralberex.persistence.entities.exercise.RelatedExercise;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("exerciseDAO")
public class ExerciseDAO{

	@PersistenceContext(unitName = "workout")
	EntityManager em;

	public Exercise get(long id){
		Exercise result = em.find(Exercise.class, id);
		// em.find yields null for an unknown id, so URL population is skipped and null is
		// returned.
		if (result != null) {
			result.populateExerciseURLs();
		}
		return result;

	}

	public List<Exercise> get(List<Long> ids) {
		// An empty or null list returns early, so the IN clause is never built from an empty
		// collection.
		if (null == ids || ids.size() < 1) {
			return new ArrayList<Exercise>();
		}
		Query q = em
				.createQuery("select e from Exercise e where e.id in (:ids)");
		q.setParameter("ids", ids);
		List<Exercise> exercises = q.getResultList();
		if (null != exercises) {
			for (Exercise exercise : exercises) {
				exercise.populateExerciseURLs();
			}
			return exercises;
		} else {
			return new ArrayList<Exercise>();
		}
	}
	public List<Muscle> getMuscleList(){
		Query q = em.createQuery("select m from Muscle m where m.active = 1 order by (m.name)");
		return q.getResultList();
	}
	public List<Equipment> getEquipmentList(){
		Query q = em.createQuery("select e from Equipment e where e.active = 1 order by (e.name)");
		return q.getResultList();
	}
	/**
	 * Find all Exercise IDs where the Exercise name OR the "primary muscle'
	 * have the searchTerm contained in the name.
	 */
	@Deprecated
	public List<Long> getExerciseIdsWithNameOrMuscle(String searchTerm){
		// The inner join on mainMuscles drops exercises that have no main muscle. An exercise that
		// matches through several muscles yields its id once per matching row.
		Query q = em.createQuery("SELECT e.id FROM Exercise e JOIN e.mainMuscles m WHERE (e.name LIKE :searchTerm1 OR m.name LIKE :searchTerm2)", Long.class);
		// The term is wrapped in % wildcards for a contains match, so "curl" becomes "%curl%" in
		// both parameters.
		q.setParameter("searchTerm1", "%" + searchTerm + "%");
		q.setParameter("searchTerm2", "%" + searchTerm + "%");
		return q.getResultList();
	}
	/**
	 * Return the exercises related to the given exerciseId
	 * @param exerciseId
	 * @return List<Exercise>
	 */
	public List<Exercise> getAlternativeExercise(long exerciseId) {
		Query query = em.createQuery("SELECT e FROM RelatedExercise e where e.exerciseID = :exerciseId", RelatedExercise.class)
				.setParameter("exerciseId", exerciseId);
		List<RelatedExercise> results = query.getResultList();
		List<Exercise> alternativeExercises = new ArrayList<Exercise>();
		for (RelatedExercise relatedExercise : results) {
			// A null related exercise is still added to the list, so callers may see null
			// elements.
			if (relatedExercise.getRelatedExercise() != null) {
				relatedExercise.getRelatedExercise().populateExerciseURLs();
			}
			alternativeExercises.add(relatedExercise.getRelatedExercise());
		}
		return alternativeExercises;
	}
}
