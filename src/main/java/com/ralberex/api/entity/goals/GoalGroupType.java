/*
 * The two kinds of goal group: body statistics and lifts.
 */
package com.ralberex.api.entity.goals;

/**
 * The kinds of goal a group gathers, as ProfileGoal stores them: body stats or lifts.
 */
public enum GoalGroupType {
    BODY, LIFT
}
