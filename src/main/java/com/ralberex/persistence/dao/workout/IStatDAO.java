/*
 * Contract for stored workout statistics. Current stats, exercise stats, one-rep maxes, targets,
 * user stats, workout stats and template stats each have lookups plus save, update and delete, and
 * getStatTypes lists the stat types. Exercise records and targets are found by an exercise id or a
 * custom exercise id. Bulk deletes by segment ids, workout, template, user or stat type return an
 * int, and the count methods return a long. Only getExerciseOneRepMax for one exercise pair
 * declares PersistenceException.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.api.entity.workout.Template;
import com.ralberex.api.entity.workout.Workout;
import com.ralberex.persistence.entities.workout.CurrentStat;
import com.ralberex.persistence.entities.workout.ExerciseStat;
import com.ralberex.persistence.entities.workout.OneRepMax;
import com.ralberex.persistence.entities.workout.StatType;
import com.ralberex.persistence.entities.workout.Target;
import com.ralberex.persistence.entities.workout.TemplateStat;
import com.ralberex.persistence.entities.workout.UserStat;
import com.ralberex.persistence.entities.workout.WorkoutStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Date;
import java.util.List;

public interface IStatDAO {

    public CurrentStat getCurrentStat(long userId, long statTypeId);

    public List<CurrentStat> getCurrentStats(long userId);

    public CurrentStat save(CurrentStat stat);

    public CurrentStat update(CurrentStat stat);

    public void delete(CurrentStat stat);

    public int deleteWorkoutExerciseStatsBySegmentIds(List<String> segmentIds);

    /**
     * exerciseId and customExerciseId are boxed, so a caller may pass null for either, while
     * statTypeId is a primitive long here and must always be given.
     */
    public List<ExerciseStat> getExerciseStats(long userId, long statTypeId, Long exerciseId, Long customExerciseId);

    /**
     * This overload boxes statTypeId, orderDesc and maxRows, so each of them can be null, and it
     * adds a start and end Date.
     */
    public List<ExerciseStat> getExerciseStats(long userId, Long statTypeId, Long exerciseId, Long customExerciseId, Date startDate, Date endDate, Boolean orderDesc, Integer maxRows);

    public List<ExerciseStat> getExerciseStatsForSegmentExercise(String segmentExerciseId);

    public ExerciseStat save(ExerciseStat stat);

    public ExerciseStat update(ExerciseStat stat);

    public void delete(ExerciseStat stat);

    public List<OneRepMax> getExerciseOneRepMax(long userId);

    public OneRepMax getExerciseOneRepMax(long userId, Long exerciseId, Long customExerciseId) throws PersistenceException;

    /**
     * Takes a start Date and an end Date for the recorded day.
     */
    public List<OneRepMax> getOneRepMax(long userId, Date dayRecorded, Date dayRecordedEnd);

    public OneRepMax save(OneRepMax stat);

    public List<OneRepMax> save(List<OneRepMax> stats);

    public OneRepMax update(OneRepMax stat);

    public void delete(OneRepMax stat);

    public List<Target> getTarget(long userId, Long exerciseId, Long customExerciseId);

    public Target save(Target stat);

    public Target update(Target stat);

    public void delete(Target stat);

    public UserStat getUserStat(long userId, long statTypeId, Date createDate);

    public List<UserStat> getUserStats(long userId, long statTypeId);

    public UserStat save(UserStat stat);

    public UserStat update(UserStat stat);

    public void delete(UserStat stat);

    public WorkoutStat getWorkoutStat(String workoutId, long statTypeId);

    public List<WorkoutStat> getWorkoutStats(String workoutUuid);

    public WorkoutStat save(WorkoutStat stat);

    public WorkoutStat update(WorkoutStat stat);

    /**
     * Workout and Template here come from com.ralberex.api.entity, not from the persistence entity
     * package.
     */
    public int deleteWorkoutStats(Workout workout);

    public void delete(WorkoutStat stat);

    public TemplateStat getTemplateStat(String templateId, long statTypeId);

    public List<TemplateStat> getTemplateStats(String templateId);

    public TemplateStat save(TemplateStat stat);

    public TemplateStat update(TemplateStat stat);

    public int deleteTemplateStats(Template template);

    public void delete(TemplateStat stat);

    public List<StatType> getStatTypes();

    /**
     * Here one exerciseId comes with an isCustom flag, where getExerciseStats takes separate
     * exercise and custom exercise ids.
     */
    public List<ExerciseStat> getExerciseStatHistory(Long userId, Long exerciseId, boolean isCustom, Long statTypeId, Date startDate, Date endDate, Integer maxResults);

    public long getExerciseStatsCount(Long userId, Long statTypeId, Long exerciseId, Boolean isCustom, String segmentExerciseId);

    public long getExerciseStatsCount(Long userId);

    public int deleteExerciseStats(Long userId);

    public int deleteExerciseStats(Long userId, Long statTypeId);

    /**
     * Takes the same arguments as getExerciseStatHistory, but with a list of exercise ids in place
     * of one id.
     */
    public List<ExerciseStat> getExerciseStatHistoryByExerciseList(Long userId, List<Long> exerciseIds, boolean isCustom, Long statTypeId, Date startDate, Date endDate, Integer maxResults);
}
