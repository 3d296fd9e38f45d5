/*
 * Contract for storing, loading, counting and searching custom exercises, with optional filters
 * and paging. It also declares the SortOptions enum, which search takes to choose name, main
 * muscle or equipment order.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.CustomExercise;

import java.util.List;

public interface ICustomExerciseDAO {

    public Long getTotalCount(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId);

    public CustomExercise getCustomExercise(long id);

   	public List<CustomExercise> getCustomExercisesByUser(long userId);

    public List<CustomExercise> getCustomExercisesByUser(long userId, Integer startRow, Integer numRows);

    public CustomExercise save(CustomExercise exercise);

    public CustomExercise update(CustomExercise exercise);

    public void delete(CustomExercise exercise);

    public List<CustomExercise> search(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId, SortOptions sort);

    public List<CustomExercise> search(Long userId, String searchTerm, Integer mainMuscleId, Integer equipmentId, SortOptions sort, Integer startRow, Integer numRows);

    public List<CustomExercise> get(List<Long> ids);

    /**
     * Each constant carries a fixed string in queryString, but CustomExerciseDAO.search switches
     * on the constant itself and treats null as name.
     */
    public enum SortOptions {

        name("exerciseName"),
        muscle("muscleName"),
        equipment("equipmentName");
        public final String queryString;

        SortOptions(String queryString) {
            this.queryString = queryString;
        }
    }
}
