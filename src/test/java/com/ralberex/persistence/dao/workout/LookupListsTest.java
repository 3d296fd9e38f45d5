/*
 * Inserts one random block of lookup rows directly through JdbcTemplate on the workout data
 * source: demographics, goals, an energy level and a difficulty level. It then checks each DAO's
 * list and single lookups. Demographic and Goal rows get 2 in the third column for id and 1 for
 * id+1, and getAll is expected to list id+1 first, so those lists are not in id order.
 */
package com.ralberex.persistence.dao.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.exercise.Level;
import com.ralberex.persistence.entities.workout.Demographic;
import com.ralberex.persistence.entities.workout.Goal;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class LookupListsTest extends ContextTest {

    @Autowired
    IDemographicDAO demographicDAO;
    @Autowired
    IEnergyLevelDAO energyLevelDAO;
    @Autowired
    IGoalDAO goalDAO;
    @Autowired
    IDifficultyLevelDAO difficultyLevelDAO;
    @Autowired
    @Qualifier("workoutDataSource")
    DataSource workout;

    @Test
    public void demographicsEnergyLevelsGoalsAndDifficultyLevelsAllAndById() {
        // The upper bound keeps id+1 within int: at most 1,000,000,001.
        int id = 1 + new Random().nextInt(1_000_000_000);
        JdbcTemplate jdbc = new JdbcTemplate(workout);
        jdbc.update("INSERT INTO Demographic VALUES (?, 'Seniors', 2), (?, 'Teens', 1)", id, id + 1);
        jdbc.update("INSERT INTO Goal VALUES (?, 'Fat loss', 2), (?, 'Strength', 1)", id, id + 1);
        jdbc.update("INSERT INTO EnergyLevel VALUES (?, 'High')", id);
        jdbc.update("INSERT INTO Level VALUES (?, 'Expert', 1)", id);

        assertTrue(sortedBefore(demographicDAO.getAll().stream().map(Demographic::getId), id + 1, id));
        assertEquals("Seniors", demographicDAO.get(id).getName());
        assertTrue(sortedBefore(goalDAO.getAll().stream().map(Goal::getId), id + 1, id));
        assertEquals("Fat loss", goalDAO.get(id).getName());
        assertTrue(energyLevelDAO.getEnergyLevels().stream().anyMatch(l -> l.getId() == id));
        assertEquals("High", energyLevelDAO.getEnergyLevel(id).getName());
        // No row has the negative id, so the lookup is expected to return null.
        assertNull(energyLevelDAO.getEnergyLevel(-id));

        List<Level> levels = difficultyLevelDAO.getAll();
        // The difficulty list is expected to end with an entry named "All", and get with 0 or with
        // null returns an entry of that name as well.
        assertEquals("All", levels.get(levels.size() - 1).getName());
        // The null check comes before the == comparison, which would otherwise throw on a null id.
        assertTrue(levels.stream().anyMatch(l -> l.getId() != null && l.getId() == id));
        assertEquals("Expert", difficultyLevelDAO.get((long) id).getName());
        assertEquals("All", difficultyLevelDAO.get(0L).getName());
        assertEquals("All", difficultyLevelDAO.get((Long) null).getName());
    }

    /**
     * True only when first is present and sits before second. If first is missing, indexOf gives
     * -1 and the check fails; for example, ids [.., id+1, id] at indexes 4 and 5 give true.
     */
    private static boolean sortedBefore(Stream<Long> ids, long first, long second) {
        List<Long> list = ids.collect(Collectors.toList());
        return list.indexOf(first) >= 0 && list.indexOf(first) < list.indexOf(second);
    }
}
