/*
 * Seeds a complete exercise graph with positional JDBC inserts into the workout database, all
 * keyed from one random id. The graph holds a type, a level, an active and a retired muscle,
 * equipment, two exercises, a male image, a short male video and a related-exercise link. It then
 * checks that the exercise DAO assembles this graph, including its derived URLs, and that the
 * equipment, level and muscle DAOs read the separate parts.
 */
package com.ralberex.persistence.dao.exercises;

import static com.ralberex.api.entity.exercise.ExerciseURLType.EQUIPMENT;
import static com.ralberex.api.entity.exercise.ExerciseURLType.THUMB_IMAGE_FEMALE1;
import static com.ralberex.api.entity.exercise.ExerciseURLType.THUMB_IMAGE_MALE1;
import static com.ralberex.api.entity.exercise.ExerciseURLType.VIDEO_FEMALE_SHORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.exercise.Exercise;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class ExerciseDAOTest extends ContextTest {

    @Autowired
    ExerciseDAO exerciseDAO;
    @Autowired
    IEquipmentDAO equipmentDAO;
    @Autowired
    ILevelDAO levelDAO;
    @Autowired
    IMuscleDAO muscleDAO;
    @Autowired
    @Qualifier("workoutDataSource")
    DataSource workout;

    @Test
    public void exercisesComeBackWithMusclesEquipmentLevelImagesVideosAndRelatedExercises() {
        // Ids run from 1 to 1 000 000 000, so id + 1 is still valid and the negative -id never
        // matches a row.
        long id = 1 + new Random().nextInt(1_000_000_000);
        JdbcTemplate jdbc = new JdbcTemplate(workout);
        jdbc.update("INSERT INTO ExerciseType VALUES (?, 'Strength')", id);
        jdbc.update("INSERT INTO Level VALUES (?, 'Beginner', 1)", id);
        // Muscle id + 1 has 0 instead of 1 in its last column; it is expected to be missing from
        // getMuscleList but present in muscleDAO.getAll.
        jdbc.update("INSERT INTO Muscle VALUES (?, ?, 1), (?, ?, 0)", id, "Lower Back " + id, id + 1, "Retired " + id);
        jdbc.update("INSERT INTO Equipment VALUES (?, ?, 1)", id, "Barbell " + id);
        // Exercises id and id + 1 share the same type, level, main muscle and equipment.
        for (long e = id; e <= id + 1; e++) {
            jdbc.update("INSERT INTO Exercise (exerciseID, exerciseName, exerciseNameSEO, exerciseTypeID, levelID)"
                    + " VALUES (?, ?, ?, ?, ?)", e, "Squat " + e, "squat" + e, id, id);
            jdbc.update("INSERT INTO ExerciseMainMuscle VALUES (?, ?)", e, id);
            jdbc.update("INSERT INTO ExerciseEquipment VALUES (?, ?)", e, id);
        }
        // Only a male image is stored, yet the female thumbnail URL is expected to equal the male
        // one.
        jdbc.update("INSERT INTO Image VALUES (?, ?, 1, 'Male')", id, id);
        // The only video is male and short, yet the female short video URL is expected to resolve;
        // it is built from the video's number and a lowercase, hyphenated form of the exercise
        // name.
        jdbc.update("INSERT INTO Video VALUES (?, ?, 42, 'Male', 'Short')", id, id);
        // Links exercise id to id + 1, which getAlternativeExercise is expected to return.
        jdbc.update("INSERT INTO RelatedExercise VALUES (?, ?, ?)", id, id, id + 1);

        Exercise exercise = exerciseDAO.get(id);
        assertEquals("Beginner", exercise.getLevel().getName());
        assertEquals(id, exercise.getMainMuscle().getId());
        assertEquals(1, exercise.getImages().size());
        assertEquals(exercise.getExerciseURL(THUMB_IMAGE_MALE1), exercise.getExerciseURL(THUMB_IMAGE_FEMALE1));
        assertEquals("http://videos.workout-site.example/watch/42/squat-" + id, exercise.getExerciseURL(VIDEO_FEMALE_SHORT).toString());
        // The equipment URL ends with the exercise id and a lowercase, hyphenated form of "Barbell
        // " + id.
        assertTrue(exercise.getExerciseURL(EQUIPMENT).toString().endsWith("/id/" + id + "/equipment/barbell-" + id));
        assertEquals(2, exerciseDAO.get(Arrays.asList(id, id + 1)).size());
        assertNull(exerciseDAO.get(-id));
        assertEquals(id + 1, exerciseDAO.getAlternativeExercise(id).get(0).getId());
        // "Back " + id matches only the muscle name, not the exercise names, yet both exercises
        // come back because they share that main muscle.
        assertEquals(new HashSet<>(Arrays.asList(id, id + 1)), new HashSet<>(exerciseDAO.getExerciseIdsWithNameOrMuscle("Back " + id)));
        assertTrue(exerciseDAO.getEquipmentList().stream().anyMatch(e -> e.getId() == id));
        assertFalse(exerciseDAO.getMuscleList().stream().anyMatch(m -> m.getId() == id + 1));
        assertTrue(muscleDAO.getAll().stream().anyMatch(m -> m.getId() == id + 1));

        assertEquals("Barbell " + id, equipmentDAO.get(id).getName());
        assertNull(equipmentDAO.get(-id));
        assertTrue(equipmentDAO.getAll().stream().anyMatch(e -> e.getId() == id));
        assertEquals("Beginner", levelDAO.get(id).getName());
        assertTrue(levelDAO.getAll().stream().anyMatch(l -> l.getId() == id));
        assertEquals("Lower Back " + id, muscleDAO.get(id).getName());
        assertNull(muscleDAO.get(-id));
    }
}
