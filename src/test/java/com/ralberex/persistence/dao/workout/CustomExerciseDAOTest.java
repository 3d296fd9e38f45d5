/*
 * Runs a custom exercise through save, read, update, listing, search, count and delete, along with
 * its images and videos. One random number is used as the muscle id, the equipment id and the
 * creator. That way the creator argument and the muscle and equipment filters of search narrow
 * results to this run's rows. The muscle and equipment rows are inserted directly through
 * JdbcTemplate on the workout data source before the DAOs load them.
 */
package com.ralberex.persistence.dao.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.exercises.IEquipmentDAO;
import com.ralberex.persistence.dao.exercises.IMuscleDAO;
import com.ralberex.persistence.dao.workout.ICustomExerciseDAO.SortOptions;
import com.ralberex.persistence.entities.workout.CustomExercise;
import com.ralberex.persistence.entities.workout.CustomExerciseImage;
import com.ralberex.persistence.entities.workout.CustomExerciseVideo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class CustomExerciseDAOTest extends ContextTest {

    @Autowired
    ICustomExerciseDAO customExerciseDAO;
    @Autowired
    IMuscleDAO muscleDAO;
    @Autowired
    IEquipmentDAO equipmentDAO;
    @Autowired
    @Qualifier("workoutDataSource")
    DataSource workout;

    @Test
    public void customExercisesAreCreatedReadUpdatedListedAndDeletedWithTheirImagesAndVideos() {
        // Ranges from 1 to 1,000,000,000; the (long) casts below pass it as the creator.
        int id = 1 + new Random().nextInt(1_000_000_000);
        // The insert is positional, so its three values follow the table's column order.
        new JdbcTemplate(workout).update("INSERT INTO Muscle VALUES (?, 'Biceps', 1)", id);
        new JdbcTemplate(workout).update("INSERT INTO Equipment VALUES (?, 'Cable', 1)", id);
        CustomExercise curl = exercise(id, "Curl");
        curl.setMainMuscle(muscleDAO.get(id));
        curl.setEquipment(equipmentDAO.get(id));
        // The image and video go into collections the new entity already holds, and are stored
        // together with the exercise by the one save.
        curl.getImages().add(new CustomExerciseImage());
        curl.getVideos().add(new CustomExerciseVideo());
        curl.getVideos().iterator().next().setUrl("https://video.example/" + id);
        customExerciseDAO.save(curl);
        // Zottman is saved with no muscle or equipment, which is what separates it in the searches
        // below.
        CustomExercise zottman = customExerciseDAO.save(exercise(id, "Zottman"));

        CustomExercise read = customExerciseDAO.getCustomExercise(curl.getId());
        assertEquals("Biceps", read.getMainMuscle().getName());
        assertEquals(1, read.getImages().size());
        assertEquals("https://video.example/" + id, read.getVideos().iterator().next().getUrl());
        read.setName("Hammer Curl");
        // Clearing the image collection and updating must remove the stored image, checked at 483.
        read.getImages().clear();
        customExerciseDAO.update(read);
        assertTrue(customExerciseDAO.getCustomExercise(curl.getId()).getImages().isEmpty());

        // Listing by creator is expected to return Hammer Curl, then Zottman.
        assertEquals(Arrays.asList("Hammer Curl", "Zottman"), names(customExerciseDAO.getCustomExercisesByUser(id)));
        // Sorting by muscle puts Zottman, which has no muscle, before Hammer Curl.
        assertEquals(Arrays.asList("Zottman", "Hammer Curl"), names(customExerciseDAO.search((long) id, null, null, null, SortOptions.muscle)));
        // With the extra arguments 0 and 1, only the first row of that same order comes back.
        assertEquals(Arrays.asList("Zottman"), names(customExerciseDAO.search((long) id, null, null, null, SortOptions.muscle, 0, 1)));
        // The name filter "Hammer" together with the muscle and equipment ids matches only the
        // renamed curl.
        assertEquals(Arrays.asList("Hammer Curl"), names(customExerciseDAO.search((long) id, "Hammer", id, id, SortOptions.name)));
        // "Curl" matches "Hammer Curl" by part of its name, and Zottman fails the muscle and
        // equipment filters, giving a count of 1.
        assertEquals(Long.valueOf(1), customExerciseDAO.getTotalCount((long) id, "Curl", id, id));
        assertEquals(2, customExerciseDAO.get(Arrays.asList(curl.getId(), zottman.getId())).size());

        // delete takes the entity read and updated earlier, and the exercise is then no longer
        // found by id.
        customExerciseDAO.delete(read);
        assertNull(customExerciseDAO.getCustomExercise(curl.getId()));
    }

    private static CustomExercise exercise(long creator, String name) {
        CustomExercise exercise = new CustomExercise();
        exercise.setCreator(creator);
        exercise.setName(name);
        exercise.setCreateDate(new Date());
        return exercise;
    }

    private static List<String> names(List<CustomExercise> exercises) {
        return exercises.stream().map(CustomExercise::getName).collect(Collectors.toList());
    }
}
