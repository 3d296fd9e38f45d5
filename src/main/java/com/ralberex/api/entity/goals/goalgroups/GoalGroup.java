/*
 * Exposes only the id for reading, and userId and type for writing. Nothing in this class sets the
 * id, so it stays null until it is filled from outside.
 */
package com.ralberex.api.entity.goals.goalgroups;

import com.ralberex.api.entity.goals.GoalGroupType;

/**
 * A user's group of goals of one type, kept as a MongoDB document; the id is filled in on save.
 */
public class GoalGroup {

    private String id;

    private Long userId;

    private GoalGroupType type;

    public String getId() {
        return id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setType(GoalGroupType type) {
        this.type = type;
    }
}
