/*
 * Contract for a user's workout programs and saved workout programs: loading by id, saving,
 * updating, deleting, paged and sorted listing, and counts. getPreviouslyAppliedUserPrograms
 * returns a raw List, so callers must cast its elements themselves.
 * getUserWorkoutProgramByProgramId is marked deprecated.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.SavedWorkoutProgram;
import com.ralberex.persistence.entities.workout.UserWorkoutProgram;

import java.util.Date;
import java.util.List;

public interface IUserWorkoutProgramDAO {

    public UserWorkoutProgram getUserWorkoutProgram(long userWorkoutProgramId);

    public UserWorkoutProgram save(UserWorkoutProgram program);

    public UserWorkoutProgram update(UserWorkoutProgram program);

    public void delete(UserWorkoutProgram program);

    /**
     * startRow and numRows are boxed Integers, so either can be null, and sortBy is passed as a
     * String.
     */
    public List<UserWorkoutProgram> getUserPrograms(long userId, Integer startRow, Integer numRows, String sortBy);

    /**
     * The result is an untyped List, unlike the typed listings around it.
     */
    public List getPreviouslyAppliedUserPrograms(long userId, Date appliedDate, Integer startRow, Integer numRows, String sortBy);

    public List getPreviouslyAppliedUserPrograms(long userId, Date appliedDate);

    /**
     * Return a user's workout programs
     * @param userId
     * @return
     */
    public List<UserWorkoutProgram> getUserPrograms(long userId);
    
    public Long getUserProgramCount(Long userId);

    /**
     * Get user workout program using program ID
     *
     * @deprecated
     *
     * @param programId
     *
     * @return
     */
    @Deprecated
    public UserWorkoutProgram getUserWorkoutProgramByProgramId(String programId);

    /**
     * Get saved user workout program using Id
     *
     * @param savedWorkoutProgramId
     *
     * @return
     */
    public SavedWorkoutProgram getSavedWorkoutProgram(long savedWorkoutProgramId);

    /**
     * Get saved user workout program using program ID
     *
     * @param userId
     * @param programId
     *
     * @return
     */
    public SavedWorkoutProgram getSavedWorkoutProgramByProgramId(long userId, String programId);

    public SavedWorkoutProgram save(SavedWorkoutProgram program);

    public SavedWorkoutProgram update(SavedWorkoutProgram program);

    public void delete(SavedWorkoutProgram program);

    public List<SavedWorkoutProgram> getSavedPrograms(long userId, Integer startRow, Integer numRows, String sortBy);

    /**
     * Adds a Boolean showIncomplete to the four-argument form.
     */
    public List<SavedWorkoutProgram> getSavedPrograms(long userId, Integer startRow, Integer numRows, String sortBy, Boolean showIncomplete);
    
    public Long getSavedProgramCount(Long userId);
    
    /**
     * Here showIncomplete is a primitive boolean, while getSavedPrograms takes a boxed Boolean.
     */
    public Long getSavedProgramCount(Long userId, boolean showIncomplete);
    
    public Long getPreviouslyAppliedUserProgramCount(long userId, Date appliedDate);

    /**
     * Keyed by a String program id rather than by a user.
     */
    public Long getAppliedProgramCount(String programId);
}
