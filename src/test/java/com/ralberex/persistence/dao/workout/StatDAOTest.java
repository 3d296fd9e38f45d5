/*
 * Works IStatDAO across its stat kinds: exercise stats, one-rep maxes, targets, user stats,
 * current stats, workout stats and template stats. Each is saved, changed, read back and deleted,
 * and the guard that refuses calls missing required keys is also checked. Each test instance draws
 * its own random user, which also serves as a stat type id and as the suffix of workout, template
 * and segment ids. Exercise stats use type 3 and exercise 7 throughout, and two fixed days one DAY
 * apart give the date windows.
 */
package com.ralberex.persistence.dao.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralberex.api.entity.workout.Template;
import com.ralberex.api.entity.workout.Workout;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.workout.CurrentStat;
import com.ralberex.persistence.entities.workout.ExerciseStat;
import com.ralberex.persistence.entities.workout.OneRepMax;
import com.ralberex.persistence.entities.workout.Stat;
import com.ralberex.persistence.entities.workout.Target;
import com.ralberex.persistence.entities.workout.TemplateStat;
import com.ralberex.persistence.entities.workout.UserStat;
import com.ralberex.persistence.entities.workout.WorkoutStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class StatDAOTest extends ContextTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86_400_000L;

    @Autowired
    IStatDAO statDao;
    @Autowired
    @Qualifier("workoutDataSource")
    DataSource workout;

    /**
     * From 1 to 1,000,000,000, drawn anew for each test method because JUnit 4 builds a new
     * instance per test.
     */
    final long user = 1 + new Random().nextInt(1_000_000_000);
    /**
     * A fixed instant rather than the current time, so the date windows compare against known
     * values; day2 is exactly one DAY after it.
     */
    final Date day1 = new Date(1_600_000_000_000L), day2 = new Date(day1.getTime() + DAY);

    @Test
    public void exerciseStatsOneRepMaxesAndTargetsAreSavedReadUpdatedAndDeleted() {
        String segment = "seg" + user;
        ExerciseStat first = statDao.save(exerciseStat(day1, 100, segment));
        ExerciseStat second = statDao.save(exerciseStat(day2, 110, segment));
        // Latest exercise stats come newest first: 110 on day2, then 100 on day1.
        assertEquals(Arrays.asList(110.0, 100.0), values(statDao.getExerciseStats(user, 3L, 7L, null)));
        // History comes oldest first, the reverse of the list above.
        assertEquals(Arrays.asList(100.0, 110.0), values(statDao.getExerciseStatHistory(user, 7L, false, 3L, null, null, null)));
        // The day1 to day2 window includes both ends, so both stats are returned.
        assertEquals(2, statDao.getExerciseStatHistoryByExerciseList(user, Arrays.asList(7L), false, 3L, day1, day2, null).size());
        assertEquals(2, statDao.getExerciseStatsForSegmentExercise(segment).size());
        second.setValue(120);
        statDao.update(second);
        // The longer overload, given day2 and 1, returns only the updated day2 stat at 120.
        assertEquals(Arrays.asList(120.0), values(statDao.getExerciseStats(user, 3L, 7L, null, day2, null, null, 1)));
        statDao.delete(first);
        assertEquals(1, statDao.getExerciseStatsCount(user));
        // Returns the number of rows removed: only second is left on the segment after first was
        // deleted.
        assertEquals(1, statDao.deleteWorkoutExerciseStatsBySegmentIds(Arrays.asList(segment)));
        // This stat has no segment, so only the per-user delete at 708 can remove it.
        statDao.save(exerciseStat(day1, 90, null));
        assertEquals(1, statDao.getExerciseStatsCount(user, 3L, 7L, false, null));
        assertEquals(1, statDao.deleteExerciseStats(user, 3L));
        for (long custom = 8; custom <= 9; custom++) {
            ExerciseStat stat = exerciseStat(day1, 50, null);
            // Custom-exercise stats clear exercise and set a custom id. They are queried with the
            // flag true, where exercise 7 was queried with false.
            stat.setExercise(null);
            stat.setCustomExercise(custom);
            statDao.save(stat);
        }
        assertEquals(2, statDao.getExerciseStatHistoryByExerciseList(user, Arrays.asList(8L, 9L), true, 3L, null, null, null).size());

        OneRepMax max = new OneRepMax();
        max.setUser(user);
        max.setExercise(7L);
        max.setDate(day1);
        max.setValue(140);
        // The one-rep max is stored through the list form of save and then changed through update.
        statDao.save(Collections.singletonList(max));
        max.setValue(150);
        statDao.update(max);
        assertEquals(150.0, statDao.getExerciseOneRepMax(user, 7L, null).getValue(), 0);
        assertEquals(1, statDao.getOneRepMax(user, day1, day2).size());
        statDao.delete(max);
        // The one-argument overload returns a list, which is empty once the max is deleted.
        assertTrue(statDao.getExerciseOneRepMax(user).isEmpty());

        Target target = new Target();
        target.setUser(user);
        target.setCustomExercise(8L);
        target.setValue(200);
        statDao.save(target);
        target.setValue(210);
        statDao.update(target);
        // getTarget is called with a null exercise and custom exercise 8, matching how the target
        // was saved.
        assertEquals(Arrays.asList(210.0), values(statDao.getTarget(user, null, 8L)));
        statDao.delete(target);
        assertTrue(statDao.getTarget(user, null, 8L).isEmpty());
    }

    @Test
    public void userCurrentWorkoutAndTemplateStatsAreSavedReadUpdatedAndDeleted() {
        // Positional insert of a stat type whose id equals user, so it can be found in the full
        // list at 745.
        new JdbcTemplate(workout).update("INSERT INTO StatType VALUES (?, 'Volume')", user);
        assertTrue(statDao.getStatTypes().stream().anyMatch(type -> type.getId() == user));

        UserStat userStat = stat(new UserStat(), 80);
        userStat.setUser(user);
        // User, current, workout and template stats here all use type 2, with the workout and
        // template loops also adding type 1.
        userStat.setType(2);
        userStat.setDate(day1);
        statDao.save(userStat);
        userStat.setValue(79);
        statDao.update(userStat);
        assertEquals(79.0, statDao.getUserStat(user, 2, day1).getValue(), 0);
        statDao.delete(userStat);
        assertTrue(statDao.getUserStats(user, 2).isEmpty());

        CurrentStat current = stat(new CurrentStat(), 12);
        current.setUser(user);
        current.setType(2);
        statDao.save(current);
        current.setValue(13);
        statDao.update(current);
        assertEquals(13.0, statDao.getCurrentStat(user, 2).getValue(), 0);
        statDao.delete(current);
        assertTrue(statDao.getCurrentStats(user).isEmpty());

        Workout workout = new Workout();
        workout.setId("w" + user);
        Template template = new Template();
        template.setId("t" + user);
        for (long type = 1; type <= 2; type++) {
            WorkoutStat workoutStat = stat(new WorkoutStat(), 30);
            workoutStat.setWorkout(workout.getId());
            workoutStat.setType(type);
            statDao.save(workoutStat);
            TemplateStat templateStat = stat(new TemplateStat(), 45);
            templateStat.setTemplate(template.getId());
            templateStat.setType(type);
            statDao.save(templateStat);
        }
        WorkoutStat workoutStat = statDao.getWorkoutStat(workout.getId(), 2);
        workoutStat.setValue(31);
        statDao.update(workoutStat);
        assertEquals(31.0, statDao.getWorkoutStat(workout.getId(), 2).getValue(), 0);
        statDao.delete(workoutStat);
        // After type 2 is deleted, only the type 1 workout stat remains, so deleteWorkoutStats
        // removes and reports 1.
        assertEquals(1, statDao.getWorkoutStats(workout.getId()).size());
        assertEquals(1, statDao.deleteWorkoutStats(workout));

        TemplateStat templateStat = statDao.getTemplateStat(template.getId(), 2);
        templateStat.setValue(46);
        statDao.update(templateStat);
        assertEquals(46.0, statDao.getTemplateStat(template.getId(), 2).getValue(), 0);
        statDao.delete(templateStat);
        // The same holds for templates: the type 1 stat is the one removed, and the list is then
        // empty.
        assertEquals(1, statDao.deleteTemplateStats(template));
        assertTrue(statDao.getTemplateStats(template.getId()).isEmpty());
    }

    @Test
    public void lookupsWithoutTheirRequiredKeysAreRefused() {
        // Each call leaves out a key the DAO needs and must throw PersistenceException with
        // MISSING_REQUIRED_PARAMETER. fail throws an AssertionError, which this catch does not
        // take, so a call that returns normally fails the test.
        for (Runnable call : Arrays.<Runnable>asList(
                () -> statDao.getExerciseOneRepMax(user, null, null),
                () -> statDao.deleteExerciseStats(null),
                () -> statDao.getExerciseStatHistory(user, null, false, null, null, null, null),
                () -> statDao.getExerciseStatHistoryByExerciseList(null, Arrays.asList(7L), false, null, null, null, null))) {
            try {
                call.run();
                fail();
            } catch (PersistenceException expected) {
                assertEquals(ReturnCode.MISSING_REQUIRED_PARAMETER, expected.getReturnCode());
            }
        }
        // A workout with no id and an empty segment list are not refused; they delete nothing and
        // return 0.
        assertEquals(0, statDao.deleteWorkoutStats(new Workout()));
        assertEquals(0, statDao.deleteWorkoutExerciseStatsBySegmentIds(Collections.<String>emptyList()));
    }

    private ExerciseStat exerciseStat(Date date, double value, String segment) {
        ExerciseStat stat = stat(new ExerciseStat(), value);
        stat.setUser(user);
        stat.setType(3);
        stat.setExercise(7L);
        stat.setDate(date);
        stat.setSegmentExerciseId(segment);
        return stat;
    }

    /**
     * Sets the value and returns the same object typed as its own subclass, so callers keep the
     * subclass setters without a cast.
     */
    private static <S extends Stat> S stat(S stat, double value) {
        stat.setValue(value);
        return stat;
    }

    /**
     * Values in the order the DAO returned the stats, so ordering is asserted along with content.
     */
    private static List<Double> values(List<? extends Stat> stats) {
        return stats.stream().map(Stat::getValue).collect(Collectors.toList());
    }
}
