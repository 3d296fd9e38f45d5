/*
 * Holds only a workout's string id. The setter and getter pass it through unchanged, and a null id
 * stays null.
 */
package com.ralberex.api.entity.workout;

import java.io.Serializable;

/**
 * The API's workout; its stats are kept under its id.
 */
public class Workout implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
